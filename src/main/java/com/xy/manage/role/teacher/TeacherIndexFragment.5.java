package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.event.BookListBean;
import com.xy.manage.main.ParentFragment;
import java.util.ArrayList;
import java.util.List;

/**
 * Teacher home screen. It offers homework type and schedule spinners, plus two pop-up dialogs that
 * show a web page: one for results and one for a homework preview.
 */
public class TeacherIndexFragment extends ParentFragment
        implements View.OnClickListener, XListView.IXListViewListener {
    private Spinner classHomeworkTypeTxt;
    private Spinner classScheduleTxt;
    // 布置作业 进度
    private String scheduleName;
    private Integer scheduleId;
    private String approvalscheduleName;
    private ImageView closeDialog;
    private WebView achievementsWebView, jobPreviewWebView;
    private Integer busyworkId;
    //分享dialog类型
    Integer dialogShareType;
    Dialog mDialog_studentDialog001;
    private Dialog mDialog_studentDialog002;
    private Button homework_view;
    //作业类型Id
    Integer[] busyworkTypeIds;
    private Integer type;
    String[] busyworkTypeNames;
    IWXAPI iwxapi;
    private MediaPlayer mediaPlayer;
    List<BookListBean> list;
    private WindowManager windowManager;

    /**
     * Fills the homework type spinner from the book id, then lets certain grades replace that
     * choice. Selecting a type rebuilds the schedule spinner for the given class.
     */
    public void onCreateTypeSpinner(
            Integer bookIdint,
            Integer classesIdint,
            Integer getGrade
    ) {
        // Only book ids 0 to 3 produce types. Any other id gives empty arrays, so the spinner has
        // no items and its selection listener never gets a position.
        switch (bookIdint) {
            case 0:
                busyworkTypeIds = new Integer[5];
                busyworkTypeIds[0] = 2;
                busyworkTypeIds[1] = 1;
                busyworkTypeIds[2] = 3;
                busyworkTypeIds[3] = 4; //外教课
                busyworkTypeIds[4] = 10; //复习课
                busyworkTypeNames = new String[5];
                busyworkTypeNames[0] = "任  务";
                busyworkTypeNames[1] = "看一看";
                busyworkTypeNames[2] = "练一练";
                busyworkTypeNames[3] = "外教课";
                busyworkTypeNames[4] = "复习课";
                break;
            case 1:
                busyworkTypeIds = new Integer[4];
                busyworkTypeIds[0] = 5;//单字句
                busyworkTypeIds[1] = 6;//课文课
                busyworkTypeIds[2] = 12; //外教课
                busyworkTypeIds[3] = 13; //复习课
                busyworkTypeNames = new String[4];
                busyworkTypeNames[0] = "单字句";
                busyworkTypeNames[1] = "课文课";
                busyworkTypeNames[2] = "外教课";
                busyworkTypeNames[3] = "复习课";
                break;
            case 2:
                busyworkTypeIds = new Integer[5];
                busyworkTypeIds[0] = 7;//自拼课
                busyworkTypeIds[1] = 8;//单字课
                busyworkTypeIds[2] = 9;//主体课
                busyworkTypeIds[3] = 12; //外教课
                busyworkTypeIds[4] = 13; //复习课
                busyworkTypeNames = new String[5];
                busyworkTypeNames[0] = "自拼课";
                busyworkTypeNames[1] = "单字课";
                busyworkTypeNames[2] = "主体课";
                busyworkTypeNames[3] = "外教课";
                busyworkTypeNames[4] = "复习课";
                break;
            case 3:
                busyworkTypeIds = new Integer[3];
                busyworkTypeIds[0] = 11;
                busyworkTypeIds[1] = 12;
                busyworkTypeIds[2] = 13;
                busyworkTypeNames = new String[3];
                busyworkTypeNames[0] = "课题目";
                busyworkTypeNames[1] = "外教课";
                busyworkTypeNames[2] = "复习课";
                break;
            default:
                busyworkTypeIds = new Integer[0];
                busyworkTypeNames = new String[0];
                break;
        }
        // 部分年级覆盖上面的作业类型
        if (getGrade == 5 || getGrade == 8) {
            busyworkTypeIds = new Integer[3];
            busyworkTypeIds[0] = 5;//单字句
            busyworkTypeIds[1] = 12; //外教课
            busyworkTypeIds[2] = 13; //复习课
            busyworkTypeNames = new String[3];
            busyworkTypeNames[0] = "单字句";
            busyworkTypeNames[1] = "外教课";
            busyworkTypeNames[2] = "复习课";
        }
        if (getGrade == 6 || getGrade == 7 || getGrade == 9) {
            busyworkTypeIds = new Integer[3];
            busyworkTypeIds[0] = 6;//课文课
            busyworkTypeIds[1] = 12; //外教课
            busyworkTypeIds[2] = 13; //复习课
            busyworkTypeNames = new String[3];
            busyworkTypeNames[0] = "课文课";
            busyworkTypeNames[1] = "外教课";
            busyworkTypeNames[2] = "复习课";
        }
        if (getGrade == 10) {
            busyworkTypeIds = new Integer[3];
            busyworkTypeIds[0] = 6;//课文课
            busyworkTypeIds[1] = 12; //外教课
            busyworkTypeIds[2] = 13; //复习课
            busyworkTypeNames = new String[3];
            busyworkTypeNames[0] = "课文课";
            busyworkTypeNames[1] = "外教课";
            busyworkTypeNames[2] = "复习课";
        }
        // busyworkTypeIds and busyworkTypeNames are parallel arrays. The spinner position of a
        // name is used as the index into the ids, so both must keep the same length and order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, busyworkTypeNames);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        classHomeworkTypeTxt.setAdapter(adapter);
        classHomeworkTypeTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This unboxes the stored id, and the chain below compares it as an int.
                type = busyworkTypeIds[position];
                //外教课 复习课
                if (type == 4 || type == 10 || type == 12 || type == 13) {
                    homework_view.setEnabled(false);
                    homework_view.setBackground(getResources().getDrawable(R.drawable.radius_button_gray));
                    List<SpinnerItem> list = new ArrayList<>();
                    list.add(new SpinnerItem(0, "无"));
                    ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, list);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    classScheduleTxt.setAdapter(adapter);
                    classScheduleTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            scheduleId = 0;
                            scheduleName = "无";

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    //自拼课
                } else if (type == 7) {
                    onCreateClassScheduleTxt(classesIdint, "自拼");
                    //单字课
                } else if (type == 8) {
                    onCreateClassScheduleTxt(classesIdint, "单字");
                    //主体课
                } else if (type == 9) {
                    onCreateClassScheduleTxt(classesIdint, "主体");
                } else {
                    // Every other type re-enables the preview button and loads the schedule with
                    // an empty filter.
                    homework_view.setEnabled(true);
                    homework_view.setBackground(getResources().getDrawable(R.drawable.radius_button_green));
                    onCreateClassScheduleTxt(classesIdint, "");
                }
                // This runs after every branch, including the no-schedule types.
                changeBusyworkPublishTime();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    /**
     * Sets up the results web view inside the dialog and loads the page for one homework id. The
     * id is also kept in the field for later use.
     */
    private void getAchievements(View view, Integer busyworkId) {
        this.busyworkId = busyworkId;
        RoundedBitmapDrawable drawable =
                RoundedBitmapDrawableFactory.create(
                        getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_webview)
                );
        drawable.setCornerRadius(10);
        achievementsWebView = (WebView) view.findViewById(R.id.achievementsWebView);
        // A transparent colour lets the rounded drawable set just below show through as the
        // background.
        achievementsWebView.setBackgroundColor(0);
        achievementsWebView.setBackground(drawable);
        achievementsWebView.getSettings().setJavaScriptEnabled(true);
        achievementsWebView.setWebViewClient(webViewClient03);
        // The fragment is exposed to page scripts under the name "teacherindex". The preview view
        // uses the same name.
        achievementsWebView.addJavascriptInterface(this, "teacherindex");
        achievementsWebView.getSettings().setSupportZoom(false);
        achievementsWebView.getSettings().setBuiltInZoomControls(false);
        achievementsWebView.getSettings().setUseWideViewPort(true);
        achievementsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        achievementsWebView.getSettings().setLoadWithOverviewMode(true);
        Log.e("***", TwitterRestClient.teacherTable + "teacher_index_tab1_pop1?busyworkId=" + busyworkId);
        // The request carries the session token and the homework id as query parameters. The log
        // line above prints the same address without the token.
        wb_loadUrl(achievementsWebView, TwitterRestClient.teacherTable + "teacher_index_tab1_pop1?token=" + activity.dataApp.getToken() + "&busyworkId=" + busyworkId, "");
    }
    private void getJobPreview(View view) {
        RoundedBitmapDrawable drawable =
                RoundedBitmapDrawableFactory.create(
                        getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_webview)
                );
        drawable.setCornerRadius(10);
        jobPreviewWebView = (WebView) view.findViewById(R.id.jobPreviewWebView);
        jobPreviewWebView.setBackgroundColor(0);
        jobPreviewWebView.setBackground(drawable);
        jobPreviewWebView.getSettings().setJavaScriptEnabled(true);
        jobPreviewWebView.setWebViewClient(webViewClient);
        jobPreviewWebView.getSettings().setJavaScriptEnabled(true);
        jobPreviewWebView.setWebViewClient(webViewClient);
        jobPreviewWebView.addJavascriptInterface(this, "teacherindex");
        // Before any spinner selection, scheduleId falls back to 0 and type falls back to 1.
        wb_loadUrl(jobPreviewWebView, TwitterRestClient.teacherTable + "teacher_index_tab2_pop1?token=" + activity.dataApp.getToken() + "&scheduleId=" + (scheduleId != null ? scheduleId : 0) + "&type=" + (type != null ? type : 1), "");
    }
    /**
     * Opens the results dialog for the homework id stored in the clicked view's tag.
     */
    private void onCreateAchievements(View view, String approvalscheduleName) {
        try {
            // Only one results dialog can exist at a time. The field is cleared only by the close
            // button, so a repeat click does nothing until that button is used.
            if (mDialog_studentDialog002 != null) {
                return;
            }
            this.approvalscheduleName = approvalscheduleName;
            // The tag must be a decimal integer string. Otherwise the parse throws and the catch
            // below swallows it before any dialog is created.
            String e = view.getTag().toString();
            this.busyworkId = new Integer(e);
            int width = windowManager.getDefaultDisplay().getWidth();    // 屏幕宽度
            int height = windowManager.getDefaultDisplay().getHeight();    // 屏幕高度
            mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view1 = LayoutInflater.from(activity).inflate(R.layout.achievements_dialog, null);
            closeDialog = (ImageView) view1.findViewById(R.id.closeDialog);
            closeDialog.setOnClickListener(v -> {
                mDialog_studentDialog002.dismiss();
                mDialog_studentDialog002 = null;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                // Stops audio that the page itself started. Stopping mediaPlayer does not cover
                // that.
                activity.stopAudioByH5(achievementsWebView);
            });
            ImageView achievementsShare = (ImageView) view1.findViewById(R.id.achievementsShare);
            achievementsShare.setOnClickListener(v -> {
                // WeChat is only reached on a tap. If the client is missing, a toast is shown and
                // nothing is shared.
                iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    // Share type 1 marks a share from the results dialog. The preview dialog uses
                    // 5.
                    dialogShareType = 1;
                    showWeChatShare(view, "teacherindex", achievementsWebView);
                }



            });
            // The same tag is parsed a second time here to pick the page to load.
            getAchievements(view1, new Integer(view.getTag().toString()));
            mDialog_studentDialog002.setContentView(view1);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = mDialog_studentDialog002.getWindow();
            params.copyFrom(window.getAttributes());

            //设置窗口宽度和高度为屏幕的0.9和0.8
            double wd = 0.9;
            double ht = 0.8;
            // This truncates toward zero. A 1080 x 1920 screen gives a 972 x 1536 dialog.
            params.width = new Double(width * wd).intValue();
            params.height = new Double(height * ht).intValue();
            window.setAttributes(params);
            mDialog_studentDialog002.show();
            //点击空白区域不消失
            mDialog_studentDialog002.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 作业预览弹窗
     */
    private void onCreateJobPreview(View view) {
        try {
            // Same single-instance guard as the results dialog, reset only by its close button.
            if (mDialog_studentDialog001 != null) {
                return;
            }

            int width = windowManager.getDefaultDisplay().getWidth();    // 屏幕宽度
            int height = windowManager.getDefaultDisplay().getHeight();    // 屏幕高度
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view1 = LayoutInflater.from(activity).inflate(R.layout.job_preview_dialog, null);
            closeDialog = (ImageView) view1.findViewById(R.id.closeDialog);
            closeDialog.setOnClickListener(v -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
                activity.stopAudioByH5(jobPreviewWebView);
            });
            // The preview loads before the dialog is shown. Its address reads the current type and
            // scheduleId fields at that moment.
            getJobPreview(view1);
            ImageView imageView = (ImageView) view1.findViewById(R.id.shareImageView);
            imageView.setOnClickListener(v -> {
                iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    // Share type 5 marks a share from the preview dialog.
                    dialogShareType = 5;
                    showWeChatShare(v, "teacherindex", jobPreviewWebView);
                }


            });
            mDialog_studentDialog001.setContentView(view1);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = mDialog_studentDialog001.getWindow();
            params.copyFrom(window.getAttributes());

            //设置窗口宽度和高度为屏幕的0.9和0.8
            double wd = 0.9;
            double ht = 0.8;
            // Uses the same 0.9 and 0.8 screen fractions as the results dialog.
            params.width = new Double(width * wd).intValue();
            params.height = new Double(height * ht).intValue();
            window.setAttributes(params);
            mDialog_studentDialog001.show();
            //点击空白区域不消失
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
