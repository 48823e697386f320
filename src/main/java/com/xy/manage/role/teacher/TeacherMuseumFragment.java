/*
 * Shows a teacher page with four tabs, each a JavaScript-enabled web view loaded from
 * TwitterRestClient.teacherTable with the session token, and shares an image built by those pages
 * to WeChat. onClick records the chosen tab in shareType and calls the matching show method. Page
 * script can call the "teacherindex" bridge methods to open one detail popup, whose web view is
 * kept in excellentStudentWebView. Sharing takes two steps: showWeChatShare opens a sheet whose
 * buttons call createShareImage, which runs script in the right web view, and shareImageNew,
 * callable from page script, passes the result to the share helpers and closes the sheet. Each
 * dialog is held in a field, so only one popup and one share sheet can be open at a time.
 */
package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import org.json.JSONException;

/**
 * Acts as the click listener for the four tab icons and the share icon. It is also registered as
 * the "teacherindex" JavaScript object on every web view it sets up, except the welfare one.
 */
public class TeacherMuseumFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Set to 1–4 by onClick for left_ico through left_ico3. When no type string is passed,
     * createShareImage reads it to pick the tab web view and the title.
     */
    private Integer shareType = 1; //tab whose web view builds the share image
    /**
     * Set to 1–4 by the share button of whichever bridge handler opened the popup.
     * createShareImage reads it only when a non-null type string is passed.
     */
    Integer dialogShareType = 1; //share image title used for the popup dialog
    private WindowManager windowManager;
    /**
     * Loaded by the first (attendance) tab. createShareImage uses it when shareType is 1.
     */
    private WebView homeworkDetailWebView; //作业详情列表
    private WebView studentlistWebView;

    private WebView contactWebView;
    private WebView classeslistWebView;
    private WebView welfareWebView;
    /**
     * Replaced on each call to showExcellentStudent, so it always points at the web view of the
     * most recent popup.
     */
    WebView excellentStudentWebView; //优秀学员
    TextView tv1, tv2, tv3, tv4;
    RelativeLayout attendancelist, studentlist, contactlist, classeslist;
    Button attendanceCount, attendanceDetail, studentInfo, classApply, messageList, sendMessage, scoreList;
    RelativeLayout homeworkCountLayout, homeworkDetailScroll, studentListScroll, sendMessageScroll;
    ScrollView classApplyScroll, messageListScroll, scoreListScroll;
    /**
     * The single popup shared by all four bridge handlers. It is non-null while open, so another
     * handler call returns early. Only the popup's close icon sets it back to null.
     */
    Dialog mDialog_studentDialog001;
    ImageView share; //分享
    private ImageView closeDialog; //关闭弹框
    private ImageView welfareCloseDialog;
    private TextView nameTextView;
    /**
     * Created and registered again on every share tap rather than once per fragment.
     */
    IWXAPI iwxapi;
    /**
     * The share sheet. It is non-null while shown, and both its close text and shareImageNew set
     * it back to null so it can be opened again.
     */
    private Dialog WeChatDialog;
    private CircleImageView head; //头像
    private TextView userName;
    private TextView welfareNameTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view, activity, user, options and webViewClient are inherited from ParentFragment and
        // are filled in here, before anything reads them.
        view = inflater.inflate(R.layout.teacher_museum, container, false);
        // The host must be a TeacherMainActivity, otherwise this cast throws ClassCastException.
        activity = (TeacherMainActivity) getActivity();
        user = activity.dataApp.getUser_2();
        userName = (TextView) view.findViewById(R.id.userName);
        head = (CircleImageView) view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        tv1 = (TextView) view.findViewById(R.id.attendanceLab);
        tv2 = (TextView) view.findViewById(R.id.studentsLab);
        tv3 = (TextView) view.findViewById(R.id.contactLab);
        tv4 = (TextView) view.findViewById(R.id.classLab);

        attendanceCount = (Button) view.findViewById(R.id.attendanceCount);
        attendanceDetail = (Button) view.findViewById(R.id.attendanceDetail);
        homeworkCountLayout = (RelativeLayout) view.findViewById(R.id.homeworkCountLayout);
        homeworkDetailScroll = (RelativeLayout) view.findViewById(R.id.homeworkDetailScroll);
        attendancelist = (RelativeLayout) view.findViewById(R.id.attendancelist);
        studentlist = (RelativeLayout) view.findViewById(R.id.studentlist);
        contactlist = (RelativeLayout) view.findViewById(R.id.contactlist);
        classeslist = (RelativeLayout) view.findViewById(R.id.classeslist);
        studentInfo = (Button) view.findViewById(R.id.studentInfo);
        classApply = (Button) view.findViewById(R.id.classApply);
        studentListScroll = (RelativeLayout) view.findViewById(R.id.studentListScroll);
        classApplyScroll = (ScrollView) view.findViewById(R.id.classApplyScroll);
        sendMessageScroll = (RelativeLayout) view.findViewById(R.id.sendMessageScroll);
        messageListScroll = (ScrollView) view.findViewById(R.id.messageListScroll);
        scoreListScroll = (ScrollView) view.findViewById(R.id.scoreListScroll);
        sendMessage = (Button) view.findViewById(R.id.sendMessage);
        messageList = (Button) view.findViewById(R.id.messageList);
        scoreList = (Button) view.findViewById(R.id.scoreList);

        // All four tab icons route to this fragment's onClick, which tells them apart by comparing
        // view identity.
        view.findViewById(R.id.left_ico).setOnClickListener(this);
        view.findViewById(R.id.left_ico1).setOnClickListener(this);
        view.findViewById(R.id.left_ico2).setOnClickListener(this);
        view.findViewById(R.id.left_ico3).setOnClickListener(this);
        share = (ImageView) view.findViewById(R.id.share);
        share.setOnClickListener(this);
        homeworkDetailWebView = (WebView) view.findViewById(R.id.homeworkDetailWebView); //作业详情列表
        studentlistWebView = (WebView) view.findViewById(R.id.studentlistWebView);
        contactWebView = (WebView) view.findViewById(R.id.contactWebView);
        classeslistWebView = (WebView) view.findViewById(R.id.classeslistWebView);

        // Selects the first tab at startup: shareType becomes 1 and the attendance page is
        // requested.
        onClick(view.findViewById(R.id.left_ico));

        // Each tab web view gets JavaScript, the shared client and the "teacherindex" bridge, so
        // its page can call the @JavascriptInterface methods below.
        WebSettings s3 = studentlistWebView.getSettings();
        s3.setJavaScriptEnabled(true);
        studentlistWebView.setWebViewClient(webViewClient);
        studentlistWebView.addJavascriptInterface(this, "teacherindex");

        WebSettings s5 = contactWebView.getSettings();
        s5.setJavaScriptEnabled(true);
        contactWebView.setWebViewClient(webViewClient);
        contactWebView.addJavascriptInterface(this, "teacherindex");

        WebSettings s2 = homeworkDetailWebView.getSettings();
        s2.setJavaScriptEnabled(true);
        homeworkDetailWebView.setWebViewClient(webViewClient);
        homeworkDetailWebView.addJavascriptInterface(this, "teacherindex");

        WebSettings s6 = classeslistWebView.getSettings();
        s6.setJavaScriptEnabled(true);
        classeslistWebView.setWebViewClient(webViewClient);
        classeslistWebView.addJavascriptInterface(this, "teacherindex");

        return view;
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view with views looked up again by id. A view that matches none of
        // the branches is ignored.
        if (v == view.findViewById(R.id.left_ico)) { //考勤
            shareType = 1;
            showAttendance(v);
        } else if (v == view.findViewById(R.id.left_ico1)) {
            shareType = 2;
            showStudents(v);
        } else if (v == view.findViewById(R.id.left_ico2)) { //通讯录
            shareType = 3;
            showContact(v);
        } else if (v == view.findViewById(R.id.left_ico3)) {
            shareType = 4;
            showClassList(v);
        } else if (v == share) { //分享
            // If WeChat is not installed, a toast says so ("You have not installed the WeChat
            // client") and no share sheet opens.
            iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            if (!iwxapi.isWXAppInstalled()) {
                Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                // A null type tells createShareImage to use the current tab's web view, chosen by
                // shareType.
                showWeChatShare(v, null, null);
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads the user on every resume so the name and avatar follow any change made
        // elsewhere.
        super.onResume();
        try {
            user = activity.dataApp.getUser_2();
            // getString throws JSONException when the key is missing. That exception is caught
            // below, which also skips the avatar step.
            userName.setText(user.getString("englishName"));
            // The avatar is loaded only when headUrl is non-blank, so an empty or whitespace-only
            // value keeps the current image.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showExcellentStudentDialog(final int id, final String enName, final String token) {
        try {
            activity.runOnUiThread(() -> {
                // Another popup is already open, so this call does nothing.
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                // The display size is read each time the popup opens; the popup takes 90% of the
                // width and 80% of the height.
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();

                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.excellent_student, null);
                nameTextView = (TextView) view.findViewById(R.id.nameTextView);
                nameTextView.setText(enName);
                closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
                closeDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the popup and clears the field so the next bridge call can
                        // open a new one.
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                    }
                });
                // Loads the popup page for this id and token into the layout's web view and sets
                // that web view as excellentStudentWebView.
                showExcellentStudent(view, id, token);
                ImageView shareImageView = (ImageView) view.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        if (!iwxapi.isWXAppInstalled()) {
                            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        } else {
                            // Record which popup is sharing before opening the sheet. The non-null
                            // type then makes createShareImage target excellentStudentWebView with
                            // the first title.
                            dialogShareType = 1;
                            showWeChatShare(v, "teacherindex", excellentStudentWebView);
                        }
                    }
                });
                mDialog_studentDialog001.setContentView(view);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = mDialog_studentDialog001.getWindow();
                params.copyFrom(window.getAttributes());
                // Example: a display 1080 wide and 1920 high gives a popup of 972 by 1536.
                params.width = new Double(width * 0.9).intValue();
                params.height = new Double(height * 0.8).intValue();
                window.setAttributes(params);
                mDialog_studentDialog001.show();
                // The popup is not cancelable, so back and outside taps do not close it; only the
                // close icon does.
                mDialog_studentDialog001.setCancelable(false);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showWelfareDialog(final int id, final String enName, final String token) {
        try {
            activity.runOnUiThread(() -> {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();

                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.welfare_dialog, null);
                welfareNameTextView = (TextView) view.findViewById(R.id.welfareNameTextView);
                welfareNameTextView.setText(enName);
                welfareCloseDialog = (ImageView) view.findViewById(R.id.closeDialog);
                welfareCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                    }
                });
                // Uses the same loader as the other three handlers, so the page comes from
                // teacher_museum_tab1_pop1 with this id and token.
                showExcellentStudent(view, id, token);
                ImageView shareImageView = (ImageView) view.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        if (!iwxapi.isWXAppInstalled()) {
                            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        } else {
                            dialogShareType = 2;
                            showWeChatShare(v, "teacherindex", excellentStudentWebView);
                        }
                    }
                });
                mDialog_studentDialog001.setContentView(view);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = mDialog_studentDialog001.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = new Double(width * 0.9).intValue();
                params.height = new Double(height * 0.8).intValue();
                window.setAttributes(params);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void activityIntelligenceHandler(final int id, final String enName, final String token) {
        try {
            activity.runOnUiThread(() -> {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();

                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.excellent_student, null);
                nameTextView = (TextView) view.findViewById(R.id.nameTextView);
                nameTextView.setText(enName);
                closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
                closeDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                    }
                });
                showExcellentStudent(view, id, token);
                ImageView shareImageView = (ImageView) view.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        if (!iwxapi.isWXAppInstalled()) {
                            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        } else {
                            dialogShareType = 3;
                            showWeChatShare(v, "teacherindex", excellentStudentWebView);
                        }
                    }
                });
                mDialog_studentDialog001.setContentView(view);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = mDialog_studentDialog001.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = new Double(width * 0.9).intValue();
                params.height = new Double(height * 0.8).intValue();
                window.setAttributes(params);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void etPositiveEnergyHandler(final int id, final String enName, final String token) {
        try {
            activity.runOnUiThread(() -> {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();

                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.excellent_student, null);
                nameTextView = (TextView) view.findViewById(R.id.nameTextView);
                nameTextView.setText(enName);
                closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
                closeDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                    }
                });
                showExcellentStudent(view, id, token);
                ImageView shareImageView = (ImageView) view.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        if (!iwxapi.isWXAppInstalled()) {
                            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        } else {
                            dialogShareType = 4;
                            showWeChatShare(v, "teacherindex", excellentStudentWebView);
                        }
                    }
                });
                mDialog_studentDialog001.setContentView(view);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = mDialog_studentDialog001.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = new Double(width * 0.9).intValue();
                params.height = new Double(height * 0.8).intValue();
                window.setAttributes(params);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareImage(int shareMode, String data) {

    }

    @JavascriptInterface
    public void shareImageNew(int shareMode, String momentsCover, String tit, String des) { //分享图片到朋友圈或朋友
        if (shareMode == 1) { //朋友
            WXEntryActivity.weChatShare(0, momentsCover, activity, tit, des);
        } else if (shareMode == 2) { //朋友圈
            WXEntryActivity.weChatShare(1, momentsCover, activity, tit, des);
        } else if (shareMode == 3) {
            WWXEnterUtils.wweChatShare(getContext(), momentsCover, des);
        }
        // The sheet is closed whatever the mode was, which also lets showWeChatShare open a new
        // one.
        if (WeChatDialog != null && WeChatDialog.isShowing()) {
            WeChatDialog.dismiss();
            WeChatDialog = null;
        }
    }

    /**
     * Highlights the chosen label in #00b3f0 with white text and resets the other three to
     * transparent with grey text. It then shows only the matching container and loads that tab's
     * page. The other three tab methods follow the same pattern.
     */
    public void showAttendance(View v) { //考勤
        tv1.setBackgroundColor(Color.parseColor("#00b3f0"));
        tv1.setTextColor(Color.parseColor("#ffffff"));
        tv2.setBackgroundColor(Color.parseColor("#00000000"));
        tv2.setTextColor(Color.parseColor("#818181"));
        tv3.setBackgroundColor(Color.parseColor("#00000000"));
        tv3.setTextColor(Color.parseColor("#818181"));
        tv4.setBackgroundColor(Color.parseColor("#00000000"));
        tv4.setTextColor(Color.parseColor("#818181"));
        attendancelist.setVisibility(View.VISIBLE);
        studentlist.setVisibility(View.GONE);
        contactlist.setVisibility(View.GONE);
        classeslist.setVisibility(View.GONE);
        // The attendance page gets only the token, while the other three tabs also pass teacherId.
        wb_loadUrl(homeworkDetailWebView, TwitterRestClient.teacherTable + "teacher_museum_tab1?token=" + activity.dataApp.getToken(), "");
    }

    public void showStudents(View v) {
        tv1.setBackgroundColor(Color.parseColor("#00000000"));
        tv1.setTextColor(Color.parseColor("#818181"));
        tv2.setBackgroundColor(Color.parseColor("#00b3f0"));
        tv2.setTextColor(Color.parseColor("#ffffff"));
        tv3.setBackgroundColor(Color.parseColor("#00000000"));
        tv3.setTextColor(Color.parseColor("#818181"));
        tv4.setBackgroundColor(Color.parseColor("#00000000"));
        tv4.setTextColor(Color.parseColor("#818181"));
        attendancelist.setVisibility(View.GONE);
        studentlist.setVisibility(View.VISIBLE);
        contactlist.setVisibility(View.GONE);
        classeslist.setVisibility(View.GONE);
        try {
            // teacherId comes from the activity's user cast to MainActivity. If reading "id"
            // throws JSONException, the tab is switched but no page is loaded.
            wb_loadUrl(studentlistWebView, TwitterRestClient.teacherTable + "teacher_museum_tab2?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id"), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showContact(View v) {
        tv1.setBackgroundColor(Color.parseColor("#00000000"));
        tv1.setTextColor(Color.parseColor("#818181"));
        tv2.setBackgroundColor(Color.parseColor("#00000000"));
        tv2.setTextColor(Color.parseColor("#818181"));
        tv3.setBackgroundColor(Color.parseColor("#00b3f0"));
        tv3.setTextColor(Color.parseColor("#ffffff"));
        tv4.setBackgroundColor(Color.parseColor("#00000000"));
        tv4.setTextColor(Color.parseColor("#818181"));
        attendancelist.setVisibility(View.GONE);
        studentlist.setVisibility(View.GONE);
        contactlist.setVisibility(View.VISIBLE);
        classeslist.setVisibility(View.GONE);
        try {
            // Loads the third tab's page into contactWebView; createShareImage uses this web view
            // when shareType is 3.
            wb_loadUrl(contactWebView, TwitterRestClient.teacherTable + "teacher_museum_tab3?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id"), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showClassList(View v) {
        tv1.setBackgroundColor(Color.parseColor("#00000000"));
        tv1.setTextColor(Color.parseColor("#818181"));
        tv2.setBackgroundColor(Color.parseColor("#00000000"));
        tv2.setTextColor(Color.parseColor("#818181"));
        tv3.setBackgroundColor(Color.parseColor("#00000000"));
        tv3.setTextColor(Color.parseColor("#818181"));
        tv4.setBackgroundColor(Color.parseColor("#00b3f0"));
        tv4.setTextColor(Color.parseColor("#ffffff"));
        attendancelist.setVisibility(View.GONE);
        studentlist.setVisibility(View.GONE);
        contactlist.setVisibility(View.GONE);
        classeslist.setVisibility(View.VISIBLE);
        try {
            // Loads the fourth tab's page into classeslistWebView; createShareImage uses this web
            // view when shareType is 4.
            wb_loadUrl(classeslistWebView, TwitterRestClient.teacherTable + "teacher_museum_tab4?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id"), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showExcellentStudent(View v, int id, String token) { //loads the popup content into the dialog's web view
        // Wraps the dialog_webview image in a drawable with a 10-pixel corner radius, used as the
        // web view background.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_webview));
        drawable.setCornerRadius(10);
        excellentStudentWebView = (WebView) v.findViewById(R.id.excellentStudentWebView);
        // A fully transparent background color keeps the page from covering the rounded drawable
        // set on the next line.
        excellentStudentWebView.setBackgroundColor(0);
        excellentStudentWebView.setBackground(drawable);
        WebSettings s7 = excellentStudentWebView.getSettings();
        s7.setJavaScriptEnabled(true);
        excellentStudentWebView.setWebViewClient(webViewClient);
        // Registering the bridge here lets the popup page call shareImageNew and the handlers
        // above, just as the tab pages can.
        excellentStudentWebView.addJavascriptInterface(this, "teacherindex");
        // The page URL takes the token and id exactly as the page script passed them to the
        // handler, not the app's stored token.
        wb_loadUrl(excellentStudentWebView, TwitterRestClient.teacherTable + "teacher_museum_tab1_pop1?token=" + token + "&id=" + id, "");
    }

    /**
     * type decides which web view builds the image: null means the current tab, and non-null means
     * the open popup. The friend and moments buttons pass 1 and 2, the same numbering
     * shareImageNew uses for its shareMode.
     */
    public void showWeChatShare(View view, String type, WebView webView) {
        try {
            // A sheet is already showing, so this call does nothing.
            if (WeChatDialog != null) {
                return;
            }
            windowManager.getDefaultDisplay().getWidth();
            windowManager.getDefaultDisplay().getHeight();

            WeChatDialog = new Dialog(activity, R.style.error_dialog);
            WeChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = LayoutInflater.from(activity).inflate(R.layout.wechat_share, null);
            TextView closeTextView = (TextView) v.findViewById(R.id.closeTextView);
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeChatDialog.dismiss();
                    WeChatDialog = null;
                }
            });
            ImageView friend = (ImageView) v.findViewById(R.id.friend);
            friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only asks the page to build the image. The sheet stays open until its close
                    // text is tapped or shareImageNew runs.
                    createShareImage(1, type, null);
                }
            });
            ImageView circle_of_friends = (ImageView) v.findViewById(R.id.circle_of_friends);
            circle_of_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createShareImage(2, type, null);
                }
            });
            WeChatDialog.setContentView(v);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = WeChatDialog.getWindow();
            params.copyFrom(window.getAttributes());
            // The sheet fills the whole window, unlike the popup, which is sized to a fraction of
            // the display.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            WeChatDialog.show();
            WeChatDialog.setCancelable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void createShareImage(int i, String type, WebView webView) {
        if (type == null) {
            if (shareType == 1) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"绩优学员" + "\"," + "\"" + "" + "\")");
                homeworkDetailWebView.loadUrl("javascript:createShareImage(" + i + ",\"绩优学员" + "\"," + "\"" + "" + "\")");
            } else if (shareType == 2) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"活动情报站" + "\"," + "\"" + "" + "\")");
                studentlistWebView.loadUrl("javascript:createShareImage(" + i + ",\"活动情报站" + "\"," + "\"" + "" + "\")");
            } else if (shareType == 3) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"ET正能量" + "\"," + "\"" + "" + "\")");
                contactWebView.loadUrl("javascript:createShareImage(" + i + ",\"ET正能量" + "\"," + "\"" + "" + "\")");
            } else if (shareType == 4) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"天童公益" + "\"," + "\"" + "" + "\")");
                classeslistWebView.loadUrl("javascript:createShareImage(" + i + ",\"天童公益" + "\"," + "\"" + "" + "\")");
            }
        } else {
            // Every popup branch targets excellentStudentWebView, so only the title changes with
            // dialogShareType.
            if (dialogShareType == 1) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"绩优学员" + "\"," + "\"" + "" + "\")");
                excellentStudentWebView.loadUrl("javascript:createShareImage(" + i + ",\"绩优学员" + "\"," + "\"" + "" + "\")");
            } else if (dialogShareType == 2) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"活动情报站" + "\"," + "\"" + "" + "\")");
                excellentStudentWebView.loadUrl("javascript:createShareImage(" + i + ",\"活动情报站" + "\"," + "\"" + "" + "\")");
            } else if (dialogShareType == 3) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"ET正能量" + "\"," + "\"" + "" + "\")");
                excellentStudentWebView.loadUrl("javascript:createShareImage(" + i + ",\"ET正能量" + "\"," + "\"" + "" + "\")");
            } else if (dialogShareType == 4) {
                Log.e("***", "javascript:createShareImage(" + i + ",\"天童公益" + "\"," + "\"" + "" + "\")");
                excellentStudentWebView.loadUrl("javascript:createShareImage(" + i + ",\"天童公益" + "\"," + "\"" + "" + "\")");
            }
        }
    }

    private void showWelfare(View v, int id, String token) { //公益
        // Builds the popup's welfare web view the same way as showExcellentStudent, with a rounded
        // background and JavaScript enabled. It registers no bridge object and loads
        // teacher_museum_tab4_pop1 with the given token and id.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_webview));
        drawable.setCornerRadius(10);
        welfareWebView = (WebView) v.findViewById(R.id.welfareWebView);
        welfareWebView.setBackgroundColor(0);
        welfareWebView.setBackground(drawable);
        WebSettings s7 = welfareWebView.getSettings();
        s7.setJavaScriptEnabled(true);
        welfareWebView.setWebViewClient(webViewClient);
        wb_loadUrl(welfareWebView, TwitterRestClient.teacherTable + "teacher_museum_tab4_pop1?token=" + token + "&id=" + id, "");
    }
}
