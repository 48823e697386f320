package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.annex.util.HttpDownloader;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherIndexFragment extends ParentFragment implements View.OnClickListener, XListView.IXListViewListener {
    private Integer shareType;

    private Integer busyworkId;

    Dialog mDialog_studentDialog001;

    private MediaPlayer mediaPlayer;

    private WindowManager windowManager;

    private Button homework_view;
    private Button homework_publish;

    private RadioButton allStudent;
    private RadioButton selectStudent;

    private ImageView lastButton;
    private ImageView nextButton;

    private TextView tv_sendbusywork_lastWeek;
    private TextView tv_sendbusywork_nextWeek;

    Button enlighten;

    Button basics;

    Button advance;

    Button highOrder;

    private LinearLayout tboayLinearLayout;

    private ImageView share;

    /**
     * This records which detail dialog started a share, so shareImageNew knows whether to end the
     * wait state.
     */
    Integer dialogShareType;



    private Dialog WeChatDialog;

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fragment's inflated view, so these ids must be
        // unique within it.
        if (v == view.findViewById(R.id.tea_tab_btn1)) {
            share.setVisibility(View.VISIBLE);
            shareType = 1;
            showHomeworkSurvey(view);
        } else if (v == view.findViewById(R.id.tea_tab_btn2)) {
            share.setVisibility(View.VISIBLE);
            shareType = 2;
            showPublishing(view);
        } else if (v == view.findViewById(R.id.tea_tab_btn3)) {
            share.setVisibility(View.VISIBLE);
            shareType = 3;
            showHomeworkList(view);
        } else if (v == view.findViewById(R.id.tea_tab_btn4)) {
            // Tab 4 hides the share icon but leaves shareType unchanged from the last tab.
            share.setVisibility(View.INVISIBLE);
            bookList(view);
        } else if (v == view.findViewById(R.id.img_hint)) {
            // shareType must have been set by one of the first three tabs. The hint bubble appears
            // only while tab 3 is selected.
            if (shareType == 3) {
                onBubbleOnClick(activity, v, "[本月发布]：统计本月（系统时间所在月）发布的作业数量" + "\n" +
                        "[累计发布]：从开班日期截止至目前的发布数量");
            }
        } else if (v == enlighten) {
            // Switching to another level list restarts paging at the first page.
            page = 1;
            showEnlightenList(view);
        } else if (v == basics) {
            page = 1;
            showBasicsList(view);
        } else if (v == advance) {
            page = 1;
            showAdvanceList(view);
        } else if (v == highOrder) {
            page = 1;
            showHighOrderList(view);
        } else if (v == homework_view) {
            onCreateJobPreview(v);
        } else if (v == allStudent) {
            selectAllStudent(v);
        } else if (v == selectStudent) {
            selectStudent(v);
        } else if (v == homework_publish) {
           yesSaveBusywork(v);
        } else if (v == lastButton) {
            getLastBusywork();
        } else if (v == nextButton) {
            getNextBusyWork();
        } else if (v == tv_sendbusywork_lastWeek) {
            getLastBusywork();
        } else if (v == tv_sendbusywork_nextWeek) {
            getNextBusyWork();
        } else if (v == share) {
            // Sharing from the top icon is offered only for tabs 1 and 3. Tab 2 shows the icon but
            // ignores taps on it, and tab 4 hides it.
            if (shareType == 1 || shareType == 3) {
                // The WeChat API is created and registered again on every share tap, before the
                // install check. Without an installed client, only a toast is shown.
                iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    showWeChatShare(v, null, null);
                }
            }
        }
    }

    IWXAPI iwxapi;

    /**
     * The error-student names are loaded into the studentName view found inside v, so v must
     * contain that view.
     */
    private void showErrorStudent(View v, Integer errorId) {
        try {
            TextView tv_studentName = (TextView) v.findViewById(R.id.studentName);
            HashMap<String, String> data = new HashMap<>();
            data.put("token", activity.dataApp.getToken());
            // busyworkId must already be set; calling toString on a null value throws, and the
            // outer catch only prints it.
            data.put("busyworkId", busyworkId.toString());
            data.put("questionId",errorId.toString());
            TwitterRestClient.post(activity, "busywork/showErrorStudent", data, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    try {
                        // Status 200 fills the names and 105 logs the user out. Any other status
                        // shows the server's message.
                        if(response.getInt("status")==200){
                            JSONArray array = response.getJSONArray("result");
                            String nameContent = "";
                            for (int i = 0; i < array.length(); i ++) {
                                JSONObject object = array.getJSONObject(i);
                                nameContent = nameContent + object.getString("userName")+",";
                            }
                            // The loop leaves a trailing comma, which is removed here. If the
                            // result array is empty, the name stays "" and the text view is
                            // cleared.
                            if(!nameContent.isEmpty() && nameContent.substring(nameContent.length() - 1).equals(",")){
                                nameContent =  nameContent.substring(0,nameContent.length() - 1);
                            }
                            tv_studentName.setText(nameContent);
                        }else if(response.getInt("status")==105){
                            loginOut();
                        }
                        else{
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        // errorResponse may be null for some failures; the try keeps a null here
                        // from escaping the callback.
                        Log.e("", errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", responseString.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int page;

    @JavascriptInterface
    public void playAudioHandler(String url){
        try {
            Log.e("***",url);
            // MediaPlayer must be returned to its idle state by reset() before setDataSource
            // accepts a new source. stop() first ends any clip already playing.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(activity, Uri.parse(url));
            // prepare() is synchronous, so a remote url blocks the calling bridge thread until
            // enough data is buffered.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void trAudioPlay(String url,int curriculumId) {
        // 类型为1时先下载并转换为MP3再播放
        if(curriculumId == 1) {
            Log.e("***",url);
            // The local file name is the text after the last slash. For example, ".../files/a.ext"
            // is saved as "a.ext", so two urls ending in the same name overwrite one file.
            String filename = url.substring(url.lastIndexOf("/") + 1);

            HttpDownloader httpDownloader = new HttpDownloader();
            Integer fileResult = null;

            String path = "ManageSound/";

            // The download runs on the calling thread. A null result skips conversion and playback
            // without notice to the page.
            fileResult = httpDownloader.downlaodFile(url, path, filename);
            if (fileResult != null) {
                // This path must match the folder and name passed to downlaodFile, or the
                // converter will not find the file.
                File armSouce = new File(Environment.getExternalStorageDirectory() + "/"
                        + path + filename);
                AndroidAudioConverter.with(getContext())
                        // Your current audio file
                        .setFile(armSouce)
                        // Your desired audio format
                        .setFormat(AudioFormat.MP3)
                        // An callback to know when conversion is finished
                        .setCallback(new IConvertCallback() {
                            @Override
                            public void onSuccess(File convertedFile) {
                                try {
                                    // The converted file is handed over as a file descriptor
                                    // rather than a Uri.
                                    FileInputStream f = new FileInputStream(convertedFile);
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(f.getFD());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Exception error) {
                                // A failed conversion is only logged; nothing is played and the
                                // page is not told.
                                Log.e("***","转MP3格式失败");
                            }

                        })

                        // Start conversion
                        .convert();
            }
        }else{
            try {
                Log.e("***",url);
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(activity, Uri.parse(url));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void audioListenHandler(String realName,int recordFinalId,int studentId){
        // Methods called from page script through addJavascriptInterface do not run on the main
        // thread, so all dialog and view work is posted to the UI thread here.
        activity.runOnUiThread(() -> {
            try {
                // Only one detail dialog may be open at a time. A second call from the page while
                // this field is set is ignored until the close button clears it.
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.audiolisten_dialog, null);
                tboayLinearLayout = (LinearLayout)contentView.findViewById(R.id.tboayLinearLayout);
                TextView scheduleNameTextView = (TextView)contentView.findViewById(R.id.scheduleNameTextView);
                scheduleNameTextView.setText(realName);
                WebView audioListenWebView = (WebView)contentView.findViewById(R.id.getRecordInfoByRecordFinalIdWebView);
                WebSettings webSettings = audioListenWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                audioListenWebView.setWebViewClient(webViewClient);
                audioListenWebView.addJavascriptInterface(this, "teacherindex");
                // The page needs the token, busyworkId, studentId and recordfinalId from this call
                // to load the recording details.
                wb_loadUrl(audioListenWebView, TwitterRestClient.teacherTable + "teacher_index_tab1_pop2_4?token=" + activity.dataApp.getToken()+"&busyworkId="+busyworkId
                +"&studentId="+studentId+"&recordfinalId="+recordFinalId, "");

                ImageView cancel_button = (ImageView) contentView.findViewById(R.id.closeDialog);
                cancel_button.setOnClickListener((view) -> {
                    // Clearing the field after dismiss lets the next audioListenHandler,
                    // speakErrorHandler or sumErrorHandler call open a new dialog.
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    // Playback started through playAudioHandler or trAudioPlay shares the one
                    // mediaPlayer, so it is stopped here along with the page's own audio.
                    mediaPlayer.stop();
                    activity.stopAudioByH5(audioListenWebView);
                });
                ImageView shareImageView = (ImageView) contentView.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener((view) -> {
                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                    if (!iwxapi.isWXAppInstalled()) {
                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogShareType = 4;
                        // The share uses this.view, the fragment's view, because the lambda
                        // parameter named view is the tapped icon.
                        showWeChatShare(this.view, "teacherindex", audioListenWebView);
                    }
                });
                mDialog_studentDialog001.setContentView(contentView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window w = mDialog_studentDialog001.getWindow();
                params.copyFrom(w.getAttributes());
                // 设置宽度
                try {
                    // The dialog takes 90% of the display width, truncated to int. For example,
                    // 1080 px gives 972 px.
                    params.width = new Double(width * 0.90).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 设置高度
                try {
                    // The dialog takes 80% of the display height. For example, 1920 px gives 1536
                    // px. The window attributes must be set before show() for the size to apply on
                    // first display.
                    params.height = new Double(height * 0.80).intValue();
                    w.setAttributes(params);
                    mDialog_studentDialog001.show();
                    // The dialog cannot be cancelled with back or an outside tap, so the close
                    // button is the only way out. That button is also the only place that resets
                    // mDialog_studentDialog001 to null; any other dismissal would leave the field
                    // set and block later dialogs.
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void speakErrorHandler(String classGroupName, String dataIndex) {
        activity.runOnUiThread(() -> {
            try {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.attendancedetails_dialog, null);
                TextView classGroupNameTextView = contentView.findViewById(R.id.classGroupNameTextView);
                classGroupNameTextView.setText(classGroupName);
                WebView attendanceDetailsWebView = (WebView)contentView.findViewById(R.id.attendanceDetailsWebView);
                WebSettings webSettings = attendanceDetailsWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                attendanceDetailsWebView.setWebViewClient(webViewClient);
                attendanceDetailsWebView.addJavascriptInterface(this, "teacherindex");
                Log.e("***",TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=1&dataIndex="+dataIndex);
                // The same page serves both dialogs. type=1 selects the speaking-error view and
                // type=2 the summary view, together with dataIndex.
                wb_loadUrl(attendanceDetailsWebView, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=1&dataIndex="+dataIndex, "");

                ImageView cancel_button = (ImageView) contentView.findViewById(R.id.closeDialog);
                cancel_button.setOnClickListener((view) -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    activity.stopAudioByH5(attendanceDetailsWebView);
                });
                ImageView shareImageView = (ImageView) contentView.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener((view) -> {
                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                    if (!iwxapi.isWXAppInstalled()) {
                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogShareType = 1;
                        showWeChatShare(view, "teacherindex", attendanceDetailsWebView);
                    }
                });
                mDialog_studentDialog001.setContentView(contentView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window w = mDialog_studentDialog001.getWindow();
                params.copyFrom(w.getAttributes());
                // 设置宽度
                try {
                    params.width = new Double(width * 0.90).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 设置高度
                try {
                    params.height = new Double(height * 0.80).intValue();
                    w.setAttributes(params);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void sumErrorHandler(String questionName, String dataIndex) {
        activity.runOnUiThread(() -> {
            try {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.attendancedetails_dialog, null);
                TextView classGroupNameTextView = contentView.findViewById(R.id.classGroupNameTextView);
                if (questionName.length() > 15) {
                    //超过15个字符时截断显示
                    classGroupNameTextView.setText(questionName.substring(0, 16) + "...");
                } else {
                    classGroupNameTextView.setText(questionName);
                }

                WebView attendanceDetailsWebView = (WebView)contentView.findViewById(R.id.attendanceDetailsWebView);
                WebSettings webSettings = attendanceDetailsWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                attendanceDetailsWebView.setWebViewClient(webViewClient);
                attendanceDetailsWebView.addJavascriptInterface(this, "teacherindex");
                Log.e("***",TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=2&dataIndex="+dataIndex);
                wb_loadUrl(attendanceDetailsWebView, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=2&dataIndex="+dataIndex, "");

                ImageView cancel_button = (ImageView) contentView.findViewById(R.id.closeDialog);
                cancel_button.setOnClickListener((view) -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    activity.stopAudioByH5(attendanceDetailsWebView);
                });
                ImageView shareImageView = (ImageView) contentView.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener((view) -> {
                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                    if (!iwxapi.isWXAppInstalled()) {
                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogShareType = 5;
                        showWeChatShare(view, "teacherindex", attendanceDetailsWebView);
                    }
                });
                mDialog_studentDialog001.setContentView(contentView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window w = mDialog_studentDialog001.getWindow();
                params.copyFrom(w.getAttributes());
                // 设置宽度
                try {
                    params.width = new Double(width * 0.90).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 设置高度
                try {
                    params.height = new Double(height * 0.80).intValue();
                    w.setAttributes(params);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void shareImageNew(int shareType,String title,String des,String url) {
        // The page's share type 1 maps to weChatShare with 0, type 2 maps to 1, and type 3 goes to
        // WWXEnterUtils. Any other value shares nothing but still closes the share dialog.
        if (shareType == 1) {
            WXEntryActivity.weChatShare(0,title,activity,des,url);
        } else if (shareType == 2) {
            WXEntryActivity.weChatShare(1,title,activity,des,url);
        } else if (shareType == 3) {
            WWXEnterUtils.wweChatShare(getContext(), title, url);
        }
        // The share chooser is closed after a share is started, and the field is cleared so the
        // next showWeChatShare starts fresh.
        if (WeChatDialog != null && WeChatDialog.isShowing()) {
            WeChatDialog.dismiss();
            WeChatDialog = null;
        }

        // Only the attendance and error-summary dialogs set dialogShareType to 1 and 5, so only
        // those end the wait state. dialogShareType must be non-null by the time the page calls
        // this.
        if (dialogShareType == 1 || dialogShareType == 5) {
            activity.endWait();
        }
    }
}
