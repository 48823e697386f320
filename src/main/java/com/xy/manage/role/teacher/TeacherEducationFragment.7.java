package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {

    private Dialog mDialog_studentDialog001;
    private WindowManager windowManager;
    private Spinner sp_ledetail_shouldCount;
    private static int le_de_shouldCount = 0;//补课详情上课次数赋值
    private String scheduleName = "null";
    private Integer makeScheduleId = 0;
    private TextView class_selected_stateTime, class_selected_endTime;
    private Integer busyworkType;
    private IWXAPI iwxapi;
    private int makeCourseDateHtmlBYID;
    private String makeUpBeginTime;
    private String makeUpDate;
    private String makeUpEndTime;

    private void offlineMakeMissLesson(View view001, Integer makeTeacherLessonsId, String classRoom, String scheduleName) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//获取当前时间
        String dateString = sdf.format(date);
        Date nowTime = null;
        try {
            nowTime = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        EditText classRoom01 = (EditText) view001.findViewById(R.id.classRoom);
        TextView makeUpDate01 = (TextView) view001.findViewById(R.id.makeUpDate);
        Date b;
        // The labels "开始时间"/"结束时间" are the placeholder text shown before a time is picked; either
        // one still being present blocks submission. Both fields are expected to be non-null
        // before this is called.
        if (makeUpBeginTime.equals("开始时间") || makeUpEndTime.equals("结束时间")) {
            Toast.makeText(getContext(), "请选择开始时间和结束时间", Toast.LENGTH_LONG).show();
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//获取所选时间
            String dateString2 = makeUpDate01.getText() + " " + makeUpBeginTime;
            try {
                b = sdf2.parse(dateString2);
                // The start time has to be strictly later than now, compared at minute precision
                // because nowTime was truncated by the format-and-parse round trip above. If the
                // text can't be parsed, b isn't set, the check is skipped and validation goes on.
                if (nowTime.getTime() >= b.getTime()) {
                    Toast.makeText(getContext(), "请选择开始时间大于当前时间", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (classRoom01.getText().toString().equals("")) {
                Toast.makeText(getContext(), "请填写上课教室", Toast.LENGTH_LONG).show();
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");//获取所选时间
                Date end = null;
                Date b1 = null;
                try {
                    b1 = sdf1.parse(makeUpBeginTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    end = sdf1.parse(makeUpEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The end time must be strictly after the start time on the same day, compared as
                // HH:mm only, so a slot that crosses midnight is always rejected. If either value
                // fails to parse, the Date stays null and this line throws.
                if (b1.getTime() >= end.getTime()) {
                    Toast.makeText(activity, "补课日期结束时间不能早于等于补课日期开始时间", Toast.LENGTH_LONG).show();
                } else {
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//获取所选时间
                    try {
                        sdf3.parse(makeUpDate01.getText().toString() + " " + makeUpEndTime);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", activity.dataApp.getToken());
                    params.put("makeTeacherLessonsId", makeTeacherLessonsId.toString());
                    params.put("makeUpDate", makeUpDate01.getText().toString());
                    params.put("makeUpBeginTime", makeUpBeginTime);
                    params.put("makeUpEndTime", makeUpEndTime);
                    params.put("classRoom", classRoom01.getText().toString());
                    params.put("busyworkType", busyworkType.toString());
                    params.put("courseDateHtmlBYID", String.valueOf(makeCourseDateHtmlBYID));

                    // Both tests are reference comparisons against the literal "null".
                    // scheduleName starts out as that same interned literal, so the default is
                    // sent as "0". For the id, String.valueOf(Integer) makes a new string, so its
                    // value is always sent, and a null id becomes the text "null".
                    params.put("scheduleIdtemp", String.valueOf(makeScheduleId) == "null" ? "0" : String.valueOf(makeScheduleId));
                    params.put("scheduleNametemp", this.scheduleName != "null" ? this.scheduleName : "0");
                    params.put("type", busyworkType.toString());

                    TwitterRestClient.post(activity, "attendance/offlineMakeMissLesson", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                int status = response.getInt("status");
                                // 200 means success: the handler reloads the missed-class list.
                                // 105 means the login token has expired. Any other status shows
                                // the server's message text.
                                if (status == 200) {
                                    Message message = new Message();
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                    Toast.makeText(getContext(), "发布成功", Toast.LENGTH_LONG).show();
                                } else if (response.getInt("status") == 105) {
                                    toast("登录已过期");
                                } else {
                                    Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            try {
                                toast("请检查网络状况");
                                // errorResponse can be null here. The catch keeps the resulting
                                // exception from escaping the callback, but the two overloads
                                // below have no such guard.
                                Log.e("", errorResponse.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                            toast("请检查网络状况");
                            Log.e("", errorResponse.toString());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            toast("请检查网络状况");
                            Log.e("", responseString.toString());
                        }
                    });
                }
            }
        }
    }

    private WebView missLessonsDetailWebView;

    @JavascriptInterface
    public void contactParentHandler(final int studentId, String parentPhone, final int type) {
        // Called from page JavaScript on a WebView thread, so all dialog work is posted to the UI
        // thread. The null check below makes this a single-instance dialog: while any dialog held
        // in mDialog_studentDialog001 is open, including the lesson-detail one, further calls do
        // nothing until a close or phone click clears the field.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog_studentDialog001 != null) {
                        return;
                    }
                    int width = windowManager.getDefaultDisplay().getWidth();
                    int height = windowManager.getDefaultDisplay().getHeight();
                    mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                    mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View contactParentView = inflater.inflate(R.layout.contactparent_new_dialog, null);
                    //隐藏联系电话布局
                    View tv_telephoneTextView = contactParentView.findViewById(R.id.telephoneTextView);
                    tv_telephoneTextView.setVisibility(View.GONE);
                    TextView tv_contactparent_phone1 = (TextView) contactParentView.findViewById(R.id.tv_contactparent_phone1);
                    TextView tv_contactparent_phone2 = (TextView) contactParentView.findViewById(R.id.tv_contactparent_phone2);
                    View closeClassImageView = contactParentView.findViewById(R.id.closeDialog);
                    closeClassImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    // parentPhone is a comma-separated list of which only the first two entries
                    // are used. With one entry the second row is hidden. An empty string still
                    // yields one empty entry, so index 0 is always there.
                    if (parentPhone.split(",").length > 1) {
                        tv_contactparent_phone1.setText(parentPhone.split(",")[0]);
                        tv_contactparent_phone2.setText(parentPhone.split(",")[1]);
                    } else {
                        tv_contactparent_phone1.setText(parentPhone.split(",")[0]);
                        tv_contactparent_phone2.setVisibility(View.GONE);
                    }
                    final String phone01 = parentPhone.split(",")[0];
                    final String phone02 = parentPhone.split(",").length > 1 ? parentPhone.split(",")[1] : "";
                    tv_contactparent_phone1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.contactParent(studentId, -1, type);
                            activity.callPhone(phone01, 0);

                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    tv_contactparent_phone2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.contactParent(studentId, -1, type);
                            activity.callPhone(phone02, 0);

                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    mDialog_studentDialog001.setContentView(contactParentView);
                    WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams();
                    Window window = mDialog_studentDialog001.getWindow();
                    layoutParams1.copyFrom(window.getAttributes());
                    layoutParams1.width = new Double(width * 0.9).intValue();   //宽度为屏幕的90%
                    // The height is a fixed 500 pixels and does not scale with the screen, unlike
                    // the width, which is 90% of the screen width (1080 px wide gives 972).
                    layoutParams1.height = 500;
                    window.setAttributes(layoutParams1);
                    mDialog_studentDialog001.show();
                    // Not cancelable, so Back and outside touches don't dismiss it. The only way
                    // out is a click handler that also nulls the field, which keeps the
                    // single-instance check above working.
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void makeMissLessonsDetailHandler(final int classId, final int type, final String title, final String beginTime, final String endTime) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shares the same field and guard as contactParentHandler, so only one of the
                    // two dialogs can be open at a time.
                    if (mDialog_studentDialog001 != null) {
                        return;
                    }
                    int width = windowManager.getDefaultDisplay().getWidth();
                    int height = windowManager.getDefaultDisplay().getHeight();
                    mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                    mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View view = inflater.inflate(R.layout.makemisslessonsdetail_dialog, null);
                    TextView titleView = (TextView) view.findViewById(R.id.deail_title);
                    titleView.setText(title);
                    sp_ledetail_shouldCount = (Spinner) view.findViewById(R.id.sp_ledetail_shouldCount);
                    // Only type 0 ("should attend") shows the attendance-count spinner. Setting
                    // its adapter fires an initial selection of item 0, which reloads the page
                    // with shouldCount 0.
                    if (type == 0) {//0代表的是应上，需按上课次数筛选
                        sp_ledetail_shouldCount.setVisibility(View.VISIBLE);
                        initLessonsDetailsforShouldCount(view, classId, type, beginTime, endTime);
                    }
                    missLessonsDetailWebView = view.findViewById(R.id.missLessonsDetailWebView);
                    missLessonsDetailWebView.getSettings().setJavaScriptEnabled(true);
                    missLessonsDetailWebView.setWebViewClient(webViewClient);
                    // Registers this fragment again under the "teacherindex" name inside the
                    // dialog's WebView, so the detail page can call contactParentHandler and the
                    // other annotated methods.
                    missLessonsDetailWebView.addJavascriptInterface(TeacherEducationFragment.this, "teacherindex");
                    // le_de_shouldCount is static, so the last filter a user picked carries over
                    // into a new dialog, and into other instances of this fragment, until the
                    // spinner resets it.
                    makeMissLessonsDetail(view, classId, type, beginTime, endTime);
                    ImageView closeClassImageView = view.findViewById(R.id.closeDialog);
                    closeClassImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    ImageView shareImageView = view.findViewById(R.id.shareImageView);
                    shareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //注册微信
                            iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                            //判断是否安装微信
                            if (!iwxapi.isWXAppInstalled()) {
                                Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                            } else {
                                dialogShareType = 2;
                                dialogShareName = title;
                                showWeChatShare(v, title, missLessonsDetailWebView);
                            }
                        }
                    });
                    ImageView shareExcelImageView = view.findViewById(R.id.shareExcelImageView);
                    shareExcelImageView.setVisibility(View.VISIBLE);
                    shareExcelImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showWeChatShareExcel1(missLessonsDetailWebView, title, title, missLessonsDetailWebView.getUrl(), 1);
                        }
                    });
                    mDialog_studentDialog001.setContentView(view);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = mDialog_studentDialog001.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    // Width is 90% and height 80% of the screen. For example, 1080x1920 gives
                    // 972x1536.
                    layoutParams.width = new Double(width * 0.9).intValue();   //宽为屏幕的90%，高为80%
                    layoutParams.height = new Double(height * 0.8).intValue();
                    window.setAttributes(layoutParams);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeMissLessonsDetail(View view, Integer classId, int type, String beginTime, String endTime) {
        String path = TwitterRestClient.teacherTable + "teacher_schedule_tab4_pop1?";
        String require = "token=" + activity.dataApp.getToken() +
                "&classId=" + classId +
                "&type=" + type + "&beginTime=" + beginTime + "&endTime=" + endTime + "&shouldCount=" + le_de_shouldCount;
        wb_loadUrl(missLessonsDetailWebView, path + require, "补课详情");
    }

    //补课详情弹窗spinner赋值
    private void initLessonsDetailsforShouldCount(View view0, Integer classId, int type, String beginTime, String endTime) {
        final List<SpinnerItem> list;
        //数据
        list = new ArrayList<SpinnerItem>();
        list.add(new SpinnerItem(0, "全部"));
        list.add(new SpinnerItem(1, "出现1次"));
        list.add(new SpinnerItem(2, "出现2次"));
        list.add(new SpinnerItem(3, "出现3次"));
        list.add(new SpinnerItem(4, "出现4次"));
        list.add(new SpinnerItem(5, "出现5次及以上"));
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_ledetail_shouldCount.setAdapter(adapter);
        sp_ledetail_shouldCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner id is the count filter. 5 stands for "5 or more" and 0 for all. Each
                // selection reloads the detail page with the new value.
                int i = list.get(position).getId();
                le_de_shouldCount = i;
                makeMissLessonsDetail(view0, classId, type, beginTime, endTime);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Message 0 is sent after a make-up lesson is published, and reloads the missed-class WebView
     * on the main looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    missClassLayWebView.reload();
                    break;
            }
        }
    };
    private BrowserView makeUpLessonRecordWebView;
    private Integer dialogShareType = 1;
    private String dialogShareName = "";

    @JavascriptInterface
    //微信分享
    public void getImageUrl(final int makeTeacherLessonsId, String url, int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because methods called from JavaScript arrive on a WebView
                // background thread, and the TextViews and makeUpLessonRecordWebView may only be
                // touched from the main thread.
                String time = class_selected_stateTime.getText().toString() + " " + class_selected_endTime.getText().toString();
                Log.e("***", "javascript:createShareTwoImage(" + makeTeacherLessonsId + ",\"补课记录\"," + toJsStringLiteral(time) + "," + toJsStringLiteral(url) + ")");
                // Both the time range and the url go through toJsStringLiteral; the id and type
                // are ints, so nothing can break out of the call expression. The logged line above
                // leaves out the trailing type argument, so it doesn't show the exact script that
                // runs.
                makeUpLessonRecordWebView.loadUrl("javascript:createShareTwoImage(" + makeTeacherLessonsId + ",\"补课记录\"," + toJsStringLiteral(time) + "," + toJsStringLiteral(url) + "," + type + ")");
            }
        });

    }

    private static String toJsStringLiteral(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    private Dialog WeChatDialog;

    //微信分享
    public void showWeChatShare(View erCodeView, final String dataset, final WebView webView) {
        try {
            // Only one share dialog at a time: the field is cleared only by the close text, so
            // later calls are ignored while it is open.
            if (WeChatDialog != null) {
                return;
            }

            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            WeChatDialog = new Dialog(activity, R.style.error_dialog);

            WeChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.wechat_share, null);
            TextView closeTextView = view.findViewById(R.id.closeTextView);
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeChatDialog.dismiss();
                    WeChatDialog = null;
                }
            });
            ImageView friend = view.findViewById(R.id.friend);
            friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 and 2 pick the share target for createShareImage, WeChat friend and
                    // Moments respectively, as the view ids show.
                    createShareImage(1, dataset, webView);
                }
            });
            ImageView circleOfFriends = view.findViewById(R.id.circle_of_friends);
            circleOfFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createShareImage(2, dataset, webView);
                }
            });
            WeChatDialog.setContentView(view);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = WeChatDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the share sheet fills the screen
            // in both directions.
            layoutParams.width = -1;   //宽高设置为全屏
            layoutParams.height = -1;
            window.setAttributes(layoutParams);
            WeChatDialog.show();
            WeChatDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
