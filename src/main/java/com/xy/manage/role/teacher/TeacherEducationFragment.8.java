package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import cz.msebera.android.httpclient.Header;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {
    private WebView attendanceDetailsWebView;
    private Dialog mDialog_studentDialog001;
    private WindowManager windowManager;
    private Dialog weChatDialog;
    private IWXAPI iwxapi;
    private Integer dialogShareType = 1;
    private WebView noMakemisslessonsWebView;

    @JavascriptInterface
    public void contactStatisticsDetails(final int timeType, final int classesId, final int type, final int contactType) {
                        // JavaScript bridge methods run on a WebView background thread, so all
                        // dialog and view work is posted to the UI thread here.
                        activity.runOnUiThread(() -> {
                            try {
                                // Only one dialog at a time: the field is non-null while a dialog
                                // is open, and every close path resets it to null so the next call
                                // can open one.
                                if (mDialog_studentDialog001 != null) {
                                    return;
                                }
                                int width = windowManager.getDefaultDisplay().getWidth();
                                int height = windowManager.getDefaultDisplay().getHeight();
                                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                View view1 = LayoutInflater.from(activity).inflate(R.layout.attendancedetails_dialog, null);
                                TextView classGroupNameTextView = (TextView) view1.findViewById(R.id.classGroupNameTextView);
                                // The title depends on type: 0, 1 and 2 each have their own label,
                                // and any other value falls back to the generic label.
                                classGroupNameTextView.setText(type == 0 ? "已访人次详情" : type == 1 ? "未接人次详情" : type == 2 ? "未拨人次详情" : "详情");
                                //初始化webview
                                attendanceDetailsWebView = (WebView) view1.findViewById(R.id.attendanceDetailsWebView);
                                WebSettings webSettings = attendanceDetailsWebView.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                attendanceDetailsWebView.setWebViewClient(webViewClient);
                                // The dialog's WebView exposes this fragment under the same bridge
                                // name, so pages loaded in the popup can call these methods too,
                                // for example the two-argument contactStatisticsDetails that sends
                                // a reminder.
                                attendanceDetailsWebView.addJavascriptInterface(this, "teacherindex");
                                // The query parameters are joined as raw strings, so a token
                                // containing '&' or '=' would split into extra parameters.
                                String urlStr = TwitterRestClient.teacherTable + "teacher_schedule_tab6_pop1?token=" + activity.dataApp.getToken() + "&contactType="+ contactType+"&type=" + type + "&classesId=" + classesId + "&timeType=" + timeType;
                                wb_loadUrl(attendanceDetailsWebView, urlStr, "课组出勤统计详情");



                                //叉掉
                                ImageView closeDialog = (ImageView) view1.findViewById(R.id.closeDialog);
                                closeDialog.setOnClickListener(v -> {
                                    mDialog_studentDialog001.dismiss();
                                    mDialog_studentDialog001 = null;
                                });

                                ImageView shareImageView = (ImageView) view1.findViewById(R.id.shareImageView);
                                shareImageView.setOnClickListener(v -> {
                                    // A new API instance is created and registered on every tap,
                                    // so each share has a registered handle before the install
                                    // check.
                                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                                    if (!iwxapi.isWXAppInstalled()) {
                                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // This is reset to 1 before each share so that a value
                                        // left by an earlier share is not reused.
                                        dialogShareType = 1;
                                        // The title shown in the header is passed on as the share
                                        // title, so it follows the type chosen above.
                                        showWeChatShare(v, classGroupNameTextView.getText().toString(), attendanceDetailsWebView);
                                    }
                                });

                                mDialog_studentDialog001.setContentView(view1);
                                WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                                Window dialogWindow = mDialog_studentDialog001.getWindow();
                                windowManParams.copyFrom(dialogWindow.getAttributes());
                                // The dialog covers 93% of the screen width and 83% of its height.
                                // For example, on a 1080 x 1920 display this gives 1004 x 1593
                                // pixels, because intValue truncates the fractional part.
                                double ka = width * 0.93;
                                windowManParams.width = new Double(ka).intValue();
                                ka = height * 0.83;
                                windowManParams.height = new Double(ka).intValue();
                                dialogWindow.setAttributes(windowManParams);
                                mDialog_studentDialog001.show();
                                // The dialog is made non-cancelable after show, so back and
                                // outside taps do nothing. Only the close buttons dismiss it and
                                // clear the field.
                                mDialog_studentDialog001.setCancelable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
    }
    /**
     * This overload takes two arguments, so the JavaScript side picks it by argument count. It
     * sends a reminder straight away, with no confirmation dialog.
     */
    @JavascriptInterface
    public void contactStatisticsDetails(final int studentId, final int contactId) {
                        activity.runOnUiThread(() -> TeacherEducationFragment.this.remind(studentId, contactId));
    }

    private void remind(int studentId, int contactId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", activity.dataApp.getToken());
        paramsMap.put("studentId", studentId + "");
        paramsMap.put("contactId", contactId + "");
        TwitterRestClient.post(activity, "contact/remind", paramsMap,
                new JsonHttpResponseHandler() {
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject responseBody) {
                        try {
                            // The server status inside the JSON body, not the HTTP code, decides
                            // success. Any status other than 200 shows the server's message
                            // instead.
                            if (responseBody.getInt("status") == 200) {
                                Toast.makeText(activity, "提醒成功", Toast.LENGTH_LONG).show();
                                // The detail page is reloaded so it shows the new reminder state.
                                // This assumes the details dialog has already created
                                // attendanceDetailsWebView.
                                attendanceDetailsWebView.reload();
                            } else {
                                Toast.makeText(activity, responseBody.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONObject errorResponse) {
                        try {
                            toast("请检查网络状况");

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONArray errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, String s, Throwable e) {
                        toast("请检查网络状况");
                    }
                });

    }
    @JavascriptInterface
    public void callPhoneHandler(final int studentId,final String studentName, final String phoneNumbers, final int contactType, final int classId, final int lessonId) {
                         // This stays empty when only one number is given. In that case the second
                         // view is hidden, so its click handler never dials the empty string.
                         String eParentPhone2 = "";
                        // Unlike the other bridge methods, this body is not posted to the UI
                        // thread, so it builds views on the thread that calls the bridge.
                        try {
                            if (mDialog_studentDialog001 != null) {
                                return;
                            }
                            int width = windowManager.getDefaultDisplay().getWidth();
                            windowManager.getDefaultDisplay().getHeight();
                            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View view1 = LayoutInflater.from(activity).inflate(R.layout.contactparent_new_dialog, null);

                            TextView xSname = view1.findViewById(R.id.telephoneTextView);
                            xSname.setText(""+studentName);
                           TextView contactparentPhone1 = view1.findViewById(R.id.tv_contactparent_phone1);
                           TextView contactparentPhone2 = view1.findViewById(R.id.tv_contactparent_phone2);
                           //叉掉
                            View closebtn = view1.findViewById(R.id.closeDialog);
                            closebtn.setOnClickListener(view -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            // phoneNumbers is a comma-separated list, and only the first two
                            // entries are used. An empty string still gives one element, so index
                            // 0 always exists. A null value throws, and the catch below handles
                            // it.
                            String[] phoneArr = phoneNumbers.split(",");
                             String eParentPhone1 = phoneArr[0];
                             contactparentPhone1.setText(eParentPhone1);
                            if (phoneArr.length > 1) {
                                eParentPhone2 = phoneArr[1];
                                contactparentPhone2.setText(eParentPhone2);
                            }else {
                                contactparentPhone2.setVisibility(View.GONE);
                            }
                            // The values are copied into final locals so the click lambdas can
                            // capture them.
                            String finalEParentPhone = eParentPhone1;
                            contactparentPhone1.setOnClickListener(v -> {
                                // The contact is recorded and the lesson id is passed to the
                                // activity before dialing, so both are set up before the call
                                // starts.
                                activity.contactParent(studentId,classId,contactType);
                                activity.contactParentMaketeacherlessonsIds(lessonId);
                                activity.callPhone(finalEParentPhone,2);
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            String finalEParentPhone1 = eParentPhone2;
                            contactparentPhone2.setOnClickListener(v -> {
                                activity.contactParent(studentId,classId,contactType);
                                activity.contactParentMaketeacherlessonsIds(lessonId);
                                activity.callPhone(finalEParentPhone1,2);
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            mDialog_studentDialog001.setContentView(view1);
                            WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                            Window dialogWindow = mDialog_studentDialog001.getWindow();
                            windowManParams.copyFrom(dialogWindow.getAttributes());
                            // These confirmation dialogs take 90% of the width and a fixed 500
                            // pixels of height. For example, 1080 wide gives 972 pixels.
                            double ka = width * 0.9;
                            windowManParams.width = new Double(ka).intValue();
                            // This height is in raw pixels, not dp, so the dialog looks different
                            // in size on screens with different densities.
                            windowManParams.height = 500;
                            dialogWindow.setAttributes(windowManParams);
                            mDialog_studentDialog001.show();
                            mDialog_studentDialog001.setCancelable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


    }
    @JavascriptInterface
    public void resetButtonHandler(final String makeTeacherLessonsId, final String studentId,final String classesId) {

                        activity.runOnUiThread(() -> {
                            if (mDialog_studentDialog001 != null) {
                                return;
                            }
                            int width = windowManager.getDefaultDisplay().getWidth();
                            windowManager.getDefaultDisplay().getHeight();
                            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View view1 = LayoutInflater.from(activity).inflate(R.layout.contactparent_dialog2, null);
                            TextView title = (TextView) view1.findViewById(R.id.sendMessage);
                            title.setText("补课消息是否重置?");
                            View studentName = view1.findViewById(R.id.studentName);
                            studentName.setVisibility(View.INVISIBLE);
                            View xZtelephone = view1.findViewById(R.id.telephoneTextView);
                            xZtelephone.setVisibility(View.INVISIBLE);
                            View cancel = view1.findViewById(R.id.cancel);
                            ((Button)cancel).setOnClickListener(v -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            View saveComment = view1.findViewById(R.id.saveComment);
                            ((Button)saveComment).setOnClickListener(v -> {
                                // The dialog is closed and the field cleared before the request
                                // goes out, so another dialog can open while the request is still
                                // running.
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                                TeacherEducationFragment.this.resetButtonHandlerApi(makeTeacherLessonsId, studentId,classesId);
                            });
                            ImageView closebtn = (ImageView) view1.findViewById(R.id.closebtn);
                            closebtn.setOnClickListener(view -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            mDialog_studentDialog001.setContentView(view1);
                            WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                            Window dialogWindow = mDialog_studentDialog001.getWindow();
                            windowManParams.copyFrom(dialogWindow.getAttributes());
                            double ka = width * 0.9;
                            windowManParams.width = new Double(ka).intValue();
                            windowManParams.height = 500;
                            dialogWindow.setAttributes(windowManParams);
                            mDialog_studentDialog001.show();
                            mDialog_studentDialog001.setCancelable(false);
                        });
        }
    @JavascriptInterface
    public void cancelMakeUp(final String id) {
                        activity.runOnUiThread(() -> {
                            if (mDialog_studentDialog001 != null) {
                                return;
                            }
                            int width = windowManager.getDefaultDisplay().getWidth();
                            windowManager.getDefaultDisplay().getHeight();
                            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View view1 = LayoutInflater.from(activity).inflate(R.layout.contactparent_dialog2, null);
                            TextView title = (TextView) view1.findViewById(R.id.sendMessage);
                            // The telephone text is cleared rather than hidden. Unlike the reset
                            // dialog, the view is cast to TextView here.
                            title.setText("确定取消当前线上补课");
                            TextView xZtelephone = (TextView) view1.findViewById(R.id.telephoneTextView);
                            xZtelephone.setText("");
                            View studentName = view1.findViewById(R.id.studentName);
                            studentName.setVisibility(View.INVISIBLE);
                            View cancel = view1.findViewById(R.id.cancel);
                            ((Button)cancel).setOnClickListener(v -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            View saveComment = view1.findViewById(R.id.saveComment);
                            ((Button)saveComment).setOnClickListener(v -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                                TeacherEducationFragment.this.cancelMakeUps(id);
                            });
                            ImageView closebtn = (ImageView) view1.findViewById(R.id.closebtn);
                            closebtn.setOnClickListener(view -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            mDialog_studentDialog001.setContentView(view1);
                            WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                            Window dialogWindow = mDialog_studentDialog001.getWindow();
                            windowManParams.copyFrom(dialogWindow.getAttributes());
                            double ka = width * 0.9;
                            windowManParams.width = new Double(ka).intValue();
                            windowManParams.height = 500;
                            dialogWindow.setAttributes(windowManParams);
                            mDialog_studentDialog001.show();
                            mDialog_studentDialog001.setCancelable(false);
                        });
    }

    /**
     * On success the page that lists the make-up lessons is reloaded. This assumes
     * noMakemisslessonsWebView has been assigned before the request completes.
     */
    private void cancelMakeUps(String id) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", this.activity.dataApp.getToken());
        // Adding an empty string only converts the value to a string. A null id would be sent as
        // the text "null".
        paramsMap.put("id", id + "");
        TwitterRestClient.post(activity, "attendance/cancelMakeUps", paramsMap,
                new JsonHttpResponseHandler() {

                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject responseBody) {
                        try {
                            if (responseBody.getInt("status") == 200) {
                                noMakemisslessonsWebView.reload();
                            } else {
                                Toast.makeText(activity, responseBody.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONObject errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONArray errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, String s, Throwable throwable) {
                        toast("请检查网络状况");

                    }
                });
    }

    /**
     * The server's message is shown whatever status it returns. Unlike the other handlers, there
     * is no check for status 200 here.
     */
    private void resetButtonHandlerApi(String makeTeacherLessonsId, String studentId,String classesId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", this.activity.dataApp.getToken());
        paramsMap.put("makeTeacherLessonsId", makeTeacherLessonsId + "");
        paramsMap.put("studentId", studentId + "");
        paramsMap.put("classesId", classesId + "");
        TwitterRestClient.post(activity, "attendance/resetButtonHandler", paramsMap,
                new JsonHttpResponseHandler() {

                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject responseBody) {
                        try {
                            Toast.makeText(activity, responseBody.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONObject errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONArray errorResponse) {
                        toast("请检查网络状况");

                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, String s, Throwable throwable) {
                        toast("请检查网络状况");

                    }
                });
    }
    @JavascriptInterface
    public void shareImage(final int shareTo, final String filePath) {
    }

    private void initData() {

    }
    /**
     * This shows the share sheet once. weChatDialog guards against stacking and is cleared on
     * close, or in shareExcel and shareImageNew after a share.
     */
    public void showWeChatShareExcel1(final WebView webView, final String shareTitle, final String filePath, final String shareUrl, final int shareNum) {
        getActivity().runOnUiThread(() -> {
            try {
                if (weChatDialog != null) {
                    return;
                }
                weChatDialog = new Dialog(getActivity(), R.style.error_dialog);
                weChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.wechat_share, null);

                TextView closeTextView = (TextView) view.findViewById(R.id.closeTextView);

                closeTextView.setOnClickListener(v -> {
                    weChatDialog.dismiss();
                    weChatDialog = null;
                });
                ImageView friend = (ImageView) view.findViewById(R.id.friend);

                friend.setOnClickListener(v -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        // The last argument is the share target code, which comes back unchanged
                        // through the page into shareExcel: 1 means WeChat friend and 3 means
                        // WeCom.
                        creatShareExcel1(webView, shareTitle, filePath, shareUrl, shareNum, 1);
                    }

                });
                // Sharing to the WeChat timeline is hidden for Excel files. Only friend and WeCom
                // are offered.
                view.findViewById(R.id.circle_of_friends).setVisibility(View.GONE);
                ImageView circle_of_enterprise = (ImageView) view.findViewById(R.id.circle_of_enterprise);
                circle_of_enterprise.setOnClickListener(v -> {
                    if(WWXEnterUtils.isWWAppInstalled(getActivity())){
                            creatShareExcel1(webView, shareTitle, filePath, shareUrl, shareNum, 3);
                    }else{
                        toast("您还未安装企业微信客户端");
                    }

                });
                weChatDialog.setContentView(view);
                WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                Window dialogWindow = weChatDialog.getWindow();
                windowManParams.copyFrom(dialogWindow.getAttributes());
                windowManParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                windowManParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(windowManParams);
                weChatDialog.show();
                weChatDialog.setCancelable(false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
        }
    /**
     * This does not share directly. It asks the page to build the file, and the page then calls
     * shareExcel back with the target code.
     */
    public void creatShareExcel1(final WebView webView, final String shareTitle, final String filePath, final String shareUrl, final int shareNum, final int ShareTo) {
        // JSONObject.quote escapes the values into JavaScript string literals
        if(shareNum == 2){
            webView.loadUrl("javascript:shareTwoExcelPublic(" + JSONObject.quote(shareTitle) + "," + JSONObject.quote(filePath) + "," + ShareTo + ")");
        }else{
            if(shareUrl.contains("&sharePaging=1")){
                webView.loadUrl("javascript:sharePagingExcel(" + JSONObject.quote(shareTitle) + "," + JSONObject.quote(filePath) + "," + ShareTo + ")");
            }else{
                webView.loadUrl("javascript:shareExcelPublic(" + JSONObject.quote(shareTitle) + "," + JSONObject.quote(filePath) + "," + ShareTo + ")");
            }
        }
    }
    @JavascriptInterface
    @Override
    public void shareExcel(String shareTitle, final String filePath, final int shareTo) {
        // Only 1 (WeChat) and 3 (WeCom) are handled. Any other code shares nothing but still
        // closes the sheet.
        if(shareTo == 1){
            getActivity().runOnUiThread(() -> WXEntryActivity.weChatShareExcel(getActivity(),shareTitle,filePath));
        }else if(shareTo == 3){
            getActivity().runOnUiThread(() -> WWXEnterUtils.wweChatShare(getContext(),shareTitle,filePath));
        }
        // This runs on the bridge thread and does not wait for the posted share to finish.
        if (weChatDialog != null  && weChatDialog.isShowing()) {
            weChatDialog.dismiss();
            weChatDialog = null;
        }
    }
    @JavascriptInterface
    public void shareImageNew(final int shareTo, String shareTitle, String describe, final String imgUrl) {
        // Targets 1 and 2 map to WeChat scenes 0 and 1. Target 3 sends the image URL to WeCom as a
        // file path.
        if(shareTo == 1){
            WXEntryActivity.weChatShare(0, shareTitle, getActivity(), describe, imgUrl);
        }else if(shareTo == 2){
            WXEntryActivity.weChatShare(1, shareTitle, getActivity(), describe, imgUrl);
        }else if(shareTo == 3){
            WWXEnterUtils.wweChatShare(getContext(),shareTitle,imgUrl);
        }
        if (weChatDialog != null  && weChatDialog.isShowing()) {
            weChatDialog.dismiss();
            weChatDialog = null;
        }
    }

}
