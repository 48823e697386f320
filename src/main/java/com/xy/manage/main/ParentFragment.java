/*
 * Hosts web pages inside dialogs and bridges them to native pickers, dialogs and share sheets.
 * loadWebviewForUrlBase and loadCanCloseWebview open a BrowserView in a dialog and register a
 * JsInterface bound to that view under the name "teacherindex". Page calls arrive on a WebView
 * thread, are posted to the UI thread, and answer back by loading "javascript:" URLs into the
 * bound view. The fields mDialog_canclose, mDialog_studentDialog001 and weChatDialog each track at
 * most one open dialog and are nulled on dismissal, which lets the next request build a new one;
 * img_hintpub remembers the hint icon of the latest web dialog for showTipsPublic. onResume
 * refreshes activity and user, which the bridge callbacks and webViewClient02 rely on, and
 * onActivityResult delivers file-chooser results to the callback stored by the web dialog.
 */
package com.xy.manage.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ReturnToNormalEvent;
import com.xy.manage.singlepicker.SingleItem;
import com.xy.manage.singlepicker.SinglePicker;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Protected members (spinner tables, image options, wb_loadUrl, loadWebviewForUrlBase) and the
 * empty closeDiagoBack hook are the parts a subclass works with.
 */
public class ParentFragment extends Fragment {

    /**
     * Root view of the fragment as seen by transactionApprovalsNumberInFragment, which does
     * nothing while it is null.
     */
    public View view = null;
    /**
     * Last toast shown by toast(); it is cancelled before a new one is made, so quick messages
     * replace each other instead of queueing.
     */
    Toast mToast = null;
    /**
     * Set in onResume by casting getActivity() to MainActivity; it stays null until the first
     * resume, and picker callbacks and webViewClient02 call through it.
     */
    public MainActivity activity;
    private CircleImageView faceImage;
    private TextView nameLab;
    private TextView cityName;
    /**
     * User record from dataApp.getUser_2(), read again on every resume; onResume takes the header
     * avatar, name and school from it.
     */
    public JSONObject user;
    /**
     * Inflated again from the load_error layout on every onResume.
     */
    private View mErrorView;

    /**
     * 需要在构造中指定JavaScript可以调用的方法。
     * 并且这些方法一定要是公开的（public）并且要申明@JavascriptInterface。
     */
    public  final class JsInterface {
        /**
         * Page that this bridge instance answers into. Only the one-argument constructor sets it,
         * so the methods that call webView.loadUrl need an instance built with a view.
         */
        WebView webView=null;

        /**
         * Leaves webView null; progressRecording checks for that and ignores the call.
         */
        public JsInterface() {
        }

        public JsInterface(WebView webView) {
            this.webView=webView;
        }

        @JavascriptInterface
        public void shareImage(int shareType, String title) {
        }

        /**
         * Replaced by a new picker on each showMakeupTimePicker call.
         */
        private CustomDatePicker makeupDateDatePicker;

        /**
         * Opens a date-only picker bounded by the two fixed dates below. A pick answers the page
         * with setMakeupTimeCallBack(type, date), both as quoted strings, so the page can tell
         * which field asked. type is also passed to show().
         */
        @JavascriptInterface
        public void showMakeupTimePicker(final String type) {
            // Millisecond timestamps of the first and last selectable days; the second argument
            // false is the same flag long2Str gets when formatting the answer.
            long beginTimestamp = DateFormatUtils.str2Long("2021-05-01", false);
            long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
            // JavascriptInterface methods run on a WebView background thread, so every dialog is
            // created through runOnUiThread.
            getActivity().runOnUiThread(() -> {
            // 通过时间戳初始化日期，毫秒级别
            makeupDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(final long timestamp) {
                    // The answer is posted to the WebView itself so that loadUrl runs on the
                    // thread that owns the view.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String startDate= DateFormatUtils.long2Str(timestamp,false);
                            // With type "start" the page receives
                            // setMakeupTimeCallBack("start","<date text>"), where the date text
                            // comes from long2Str with the same false flag used for the bounds.
                            webView.loadUrl("javascript:setMakeupTimeCallBack(\"" + type+"\",\""+startDate + "\")");
                        }
                    });
                }
            }, beginTimestamp, endTimestamp);
            makeupDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
            makeupDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
            makeupDateDatePicker.setScrollLoop(true);// 允许循环滚动
            makeupDateDatePicker.setCanShowAnim(false);// 不允许showDialog时有动画效果
            makeupDateDatePicker.show(type);
            });
        }

        /**
         * Shows a picker of the numbers 0 to 60 and reports the chosen one with
         * updateAttend(attendancestatisticsId, number); nextTimeD goes to show(). Example: id 7
         * and a pick of 15 produce javascript:updateAttend(7,15).
         */
        @JavascriptInterface
        public void allViewDetails01(final int  attendancestatisticsId, int nextTimeD){
            getActivity().runOnUiThread(() -> {
            final ArrayList<SingleItem> singleItems=new ArrayList<SingleItem>();
            // The bound is inclusive, so the list holds 61 items, each with id equal to its label.
            for(int i=0;i<=60;i++){
                SingleItem item=new SingleItem(i,String.valueOf(i));
                singleItems.add(item);
            }
            SinglePicker.Callback callback=new SinglePicker.Callback() {
                @Override
                public void onTimeSelected(final SingleItem item) {
                    // Uses the activity field from onResume; the page call is made on the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:updateAttend("+attendancestatisticsId+","+item.getId()+")");
                        }
                    });
                }
            };
            SinglePicker singlePicker=new SinglePicker(getContext(), singleItems, callback);
            singlePicker.show(nextTimeD);
            });

        }

        /**
         * Builds a single-choice picker from a JSON array of objects and reports a choice with
         * updateExaminationProgressName(itemId, examinationProgressListId). A bridge without a
         * WebView, an unparsable array or an empty array shows nothing.
         */
        @JavascriptInterface
        public void progressRecording(String items,int examinationProgressListId) {
            getActivity().runOnUiThread(() -> {
            final int itemId=examinationProgressListId;
            if (webView != null) {
                JSONArray array = null;
                try {
                    // items must be JSON array text such as [{"id":3,"name":"A"}], which gives one
                    // item with id 3 and label A.
                    array = new JSONArray(items);
                    ArrayList<SingleItem> list = new ArrayList<SingleItem>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = null;
                        temp = array.getJSONObject(i);
                        // Each element needs an int "id" and a string "name"; a missing or
                        // mistyped key throws JSONException, which skips the picker entirely.
                        SingleItem singleItem = new SingleItem(temp.getInt("id"), temp.getString("name"));
                        list.add(singleItem);
                    }
                    // Guards list.get(0) below, so an empty array opens no picker.
                    if (list.size()>0) {
                        SinglePicker  singlePicker = new SinglePicker(getContext(), list, new SinglePicker.Callback() {
                            @Override
                            public void onTimeSelected(final SingleItem item) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: picking id 3 while examinationProgressListId is
                                        // 12 runs updateExaminationProgressName(3,12).
                                        webView.loadUrl("javascript:updateExaminationProgressName(" + item.getId() + "," + itemId + ")");
                                    }
                                });
                            }
                        });
                        // Right after showing, onSelect is handed the first item with a null first
                        // argument.
                        singlePicker.show();
                        //加载了，不选择调取这个，调用注册
                        singlePicker.onSelect(null,list.get(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            });
        }


        /**
         * Opens a new untracked web dialog per call through loadWebviewForUrlBase; closeDiagoForJs
         * cannot close these.
         */
        @JavascriptInterface
        public void loadWebviewForUrl(String title,String tempUrl){
            loadWebviewForUrlBase(title,tempUrl);
        }

        /**
         * Opens a web dialog much like loadWebviewForUrlBase, but keeps it in mDialog_canclose so
         * closeDiagoForJs can close it and trigger closeDiagoBack. Differences: no file-chooser
         * client, the share icon depends on a fixed title marker, the sheet icon is hidden, and
         * the close icon does not call closeDiagoBack.
         */
        @JavascriptInterface
        public void loadCanCloseWebview(final String title,final String tempUrl){
            // tempUrl is appended to TwitterRestClient.host with no separator, so it must carry
            // any slash the host lacks; marker parameters such as "showTips=0" are read from this
            // joined string.
            final String url = TwitterRestClient.host+tempUrl;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A dialog still open from an earlier call is dismissed first, so at most
                        // one of these exists.
                        if (mDialog_canclose != null) {
                            mDialog_canclose.dismiss();
                            mDialog_canclose = null;
                        }
                        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
                        // Display size in pixels; the dialog takes 95% of the width and 85% of the
                        // height.
                        int screenWidth = windowManager.getDefaultDisplay().getWidth();
                        int screenHeight = windowManager.getDefaultDisplay().getHeight();
                        mDialog_canclose = new Dialog(getActivity(), R.style.error_dialog);
                        mDialog_canclose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View advertView = LayoutInflater.from(getActivity()).inflate(R.layout.base_webview_dialog, null);
                        TextView tv_title = (TextView) advertView.findViewById(R.id.tv_baseweb_title);
                        tv_title.setText(title);
                        BrowserView wbv_baseweb = (BrowserView) advertView.findViewById(R.id.wbv_baseweb);
                        wbv_baseweb.setBrowserChromeClient(new BrowserView.BrowserChromeClient(wbv_baseweb));
                        wbv_baseweb.setBrowserViewClient(new BrowserView.BrowserViewClient());
                        // The nested page gets its own bridge bound to this BrowserView, so its
                        // calls answer into the dialog page rather than into the page that opened
                        // it.
                        wbv_baseweb.addJavascriptInterface(new JsInterface(wbv_baseweb), "teacherindex");
                        // Uses the BrowserView overload, which sends a "version: 1" header and in
                        // debug builds logs the URL under a tag starting with "base " and the
                        // title.
                        wb_loadUrl(wbv_baseweb,url,"base "+title);
                        ImageView closeDialog = advertView.findViewById(R.id.closeDialog);
                        closeDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog_canclose.dismiss();
                                mDialog_canclose = null;
                            }
                        });

                        ImageView shareImageView = advertView.findViewById(R.id.shareImageView);
                        // The share icon appears only when the title contains that fixed marker
                        // text.
                        shareImageView.setVisibility((title.indexOf("异动审批-详情") != -1)?View.VISIBLE:View.GONE);
                        shareImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap builds an IWXAPI client and registers the app id;
                                // without the client app installed a short toast is shown,
                                // otherwise the share sheet opens and its buttons ask the page to
                                // build a share image.
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER" ,false);
                                wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
                                if (!wxapi.isWXAppInstalled() ) {
                                    Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                                }else{
                                    showWeChatShare(wbv_baseweb,title);
                                }
                            }
                        });

                        // Overwrites the field with the newest dialog's icon, so showTipsPublic
                        // anchors its bubble on the most recently opened web dialog. A URL
                        // containing "showTips=0" hides the icon.
                        img_hintpub=advertView.findViewById(R.id.img_hint);
                        img_hintpub.setVisibility((url.contains("showTips=0"))?View.GONE:View.VISIBLE);
                        img_hintpub.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calls the page's showTipsPublic(); the bridge method of the same
                                // name is what draws a bubble at img_hintpub.
                                wbv_baseweb.loadUrl("javascript:showTipsPublic()");
                            }
                        });

                        ImageView shareExcelImageView = advertView.findViewById(R.id.shareExcelImageView);
                        // The sheet-share icon is always hidden in this dialog, even though it
                        // keeps a listener.
                        shareExcelImageView.setVisibility(View.GONE);
                        shareExcelImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showWeChatShareExcel(wbv_baseweb,title,title,url,1);
                            }
                        });

                        mDialog_canclose.setContentView(advertView);
                        // Copies the window's current attributes first, so only width and height
                        // change.
                        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();

                        Window window = mDialog_canclose.getWindow();
                        params.copyFrom(window.getAttributes());
                        try {
                            // intValue truncates: a 1080-pixel-wide screen gives 1026, and a
                            // 1920-pixel-tall one gives 1632 for the height below.
                            params.width = new Double(screenWidth * 0.95).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            params.height = new Double(screenHeight * 0.85).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        window.setAttributes(params);
                        mDialog_canclose.show();
                        // Set after show: back key and outside taps do nothing, leaving the close
                        // icon and closeDiagoForJs as the only ways to close.
                        mDialog_canclose.setCancelable(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        /**
         * 分享表格
         * @param title 分享的标题
         * @param desc 分享的信息
         * @param shareType 1 分享到微信，3 分享到企业微信
         * */
        @JavascriptInterface
        public void shareExcel(final String title,final String desc,final int shareType) {
            // Type 1 goes through WXEntryActivity.weChatShareExcel and type 3 through
            // WWXEnterUtils; any other value shares nothing but still runs the dismissal below.
            if(shareType==1) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WXEntryActivity.weChatShareExcel(getActivity(), title, desc);
                    }
                });
            }else if(shareType==3){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WWXEnterUtils.wweChatShare(getContext(), title, desc);
                    }
                });
            }

            // Closes the share sheet opened by showWeChatShareExcel once the page has started a
            // share; nulling the field lets the next sheet be built.
            if(weChatDialog!=null)
                if(weChatDialog.isShowing()) {
                    weChatDialog.dismiss();
                    weChatDialog=null;
                }
        }

        /**
         * 分享
         * @param shareType 1 分享到微信好友，2 分享到朋友圈，3 分享到企业微信
         * @param title 分享的标题
         * @param description 分享的信息
         * */
        @JavascriptInterface
        public void shareImageNew(int  shareType, final String title,final String description,final String iconUrl) {
            // Bridge type 1 maps to scene 0 and type 2 to scene 1 of weChatShare. Type 3 passes
            // iconUrl as the second text argument and drops description. These calls run on the
            // calling thread without runOnUiThread.
            if(shareType==1) {
                WXEntryActivity.weChatShare(0,title, getActivity(),description,iconUrl);
            }else if(shareType==2){

                WXEntryActivity.weChatShare(1,title, getActivity(),description,iconUrl);
            }else if(shareType==3){

                WWXEnterUtils.wweChatShare(getContext(), title, iconUrl);
            }


            // Dismisses the sheet from showWeChatShare only if it is showing; the field is cleared
            // in the same case.
            if(weChatDialog!=null)
                if(weChatDialog.isShowing()) {
                    weChatDialog.dismiss();
                    weChatDialog=null;
                }
        }


        @JavascriptInterface
        public void callPhoneHandler(final int propertyId,String mobiles,final int callBackHandlerId) {

            // The try covers only posting the runnable; exceptions inside run() are not handled
            // here.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog_studentDialog001 != null) {
                            return;
                        }
                        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
                        int screenWidth = windowManager.getDefaultDisplay().getWidth();
                        int screenHeight = windowManager.getDefaultDisplay().getHeight();
                        mDialog_studentDialog001 = new Dialog(getActivity(), R.style.error_dialog);
                        mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View advertView = LayoutInflater.from(getActivity()).inflate(R.layout.contactparent_new_dialog, null);
                        View view1 = advertView.findViewById(R.id.telephoneTextView);
                        view1.setVisibility(View.GONE);
                        TextView view2 = advertView.findViewById(R.id.tv_contactparent_phone1);
                        TextView view3 = advertView.findViewById(R.id.tv_contactparent_phone2);

                        View viewClose = advertView.findViewById(R.id.closeDialog);
                        viewClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            }
                        });
                        // "138,139" fills both rows; "138" hides the second row; any numbers after
                        // the second are not shown; an empty string gives one blank entry in the
                        // first row.
                        final String[] mobileArray=mobiles.split(",");
                        final String mobile1=mobileArray[0];

                        view2.setText(mobile1);
                        final String mobiles2 ;
                        if (mobileArray.length>1) {
                            mobiles2 = mobileArray[1];
                            view3.setText(mobiles2);
                        }else{
                            // The second listener needs a final value, so it is set to empty when
                            // that row is hidden.
                            mobiles2 ="";
                            view3.setVisibility(View.GONE);
                        }

                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.contactParent(propertyId,-1,callBackHandlerId);
                                activity.callPhone(mobile1,0);
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            }
                        });
                        view3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.contactParent(propertyId,-1,callBackHandlerId);
                                activity.callPhone(mobiles2,0);
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            }
                        });

                        mDialog_studentDialog001.setContentView(advertView);
                        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();

                        Window window = mDialog_studentDialog001.getWindow();
                        params.copyFrom(window.getAttributes());
                        params.width = new Double(screenWidth * 0.9).intValue();
                        // Window sizes are in pixels: the width is 90% of the display and the
                        // height a fixed 500.
                        params.height = 500;
                        window.setAttributes(params);
                        mDialog_studentDialog001.show();
                        mDialog_studentDialog001.setCancelable(false);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 清除
         */
        @JavascriptInterface
        public void returnToNormal( final String schoolIds,final String clearManageName) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDialog_studentDialog001 != null) {
                        return;
                    }
                    WindowManager windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int screenHeight = windowManager.getDefaultDisplay().getHeight();
                    mDialog_studentDialog001 = new Dialog(getActivity(), R.style.error_dialog);
                    mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View advertView = LayoutInflater.from(getActivity()).inflate(R.layout.contactparent_dialog2, null);


                    ((TextView)advertView.findViewById(R.id.sendMessage)).setText("确定清除"+clearManageName+"的异动数据吗？");
                    View view1 = advertView.findViewById(R.id.studentName);
                    // INVISIBLE rather than GONE keeps the space these unused rows take in the
                    // layout.
                    view1.setVisibility(View.INVISIBLE);
                    View view2 = advertView.findViewById(R.id.telephoneTextView);
                    view2.setVisibility(View.INVISIBLE);

                    Button cancel = (Button) advertView.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });


                    Button saveComment = (Button) advertView.findViewById(R.id.saveComment);
                    saveComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the request is sent; the result arrives
                            // later as a ReturnToNormalEvent on EventBus.
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            returnToNormalApi(schoolIds);
                        }
                    });
                    ImageView closebtn = (ImageView) advertView.findViewById(R.id.closebtn);
                    closebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });

                    mDialog_studentDialog001.setContentView(advertView);
                    android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();

                    Window window = mDialog_studentDialog001.getWindow();
                    params.copyFrom(window.getAttributes());
                    params.width = new Double(screenWidth * 0.9).intValue();
                    params.height = 500;
                    window.setAttributes(params);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                }
            });
        }

        /**
         * 关闭可关闭的弹窗，并回调 closeDiagoBack
         */
        @JavascriptInterface
        public void closeDiagoForJs() {
            // Closes only the dialog opened by loadCanCloseWebview and then runs closeDiagoBack;
            // when none is open the hook is not called.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDialog_canclose == null) {
                        return;
                    }

                    mDialog_canclose.dismiss();
                    mDialog_canclose = null;
                    closeDiagoBack();
                }
            });
        }

        @JavascriptInterface
        public void showTipsPublic(final String msg) {
            // Does nothing until a web dialog has set img_hintpub; the bubble then anchors on the
            // latest such icon.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (img_hintpub != null)
                        onBubbleOnClick(getActivity(), img_hintpub, msg);
                }
            });
        }

        /**
         * 用外部应用打开链接
         * @param url
         */
        @JavascriptInterface
        public void downLoadHttp(final String url) {
            // Hands the URL to another app through ACTION_VIEW.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri notification = Uri.parse(url);
                    String scheme = notification.getScheme();
                    // Only http and https, in any letter case, pass; other schemes and scheme-less
                    // strings, whose getScheme() is null, return without a call.
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW,notification);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // NEW_TASK starts the handling app in its own task rather than on top of this
                    // activity's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    /** showDateDatePicker 的回调 */
    public interface DatePickerCallback extends CustomDatePicker.Callback {
    }

    /**
     * @param timeDateTextView
     * @param callback
     */
    public void showDateDatePicker(final TextView timeDateTextView, final CustomDatePicker.Callback callback) {
        // 通过时间戳初始化日期，毫秒级别
        long beginTimestamp = DateFormatUtils.str2Long("2020-12-01",  false);
        // Together with the start date above, this bounds the picker as day timestamps with no
        // time part, since setCanShowPreciseTime(false) hides hours and minutes.
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // A pick writes the formatted date into timeDateTextView, then forwards the raw timestamp
        // to the optional callback, so the caller can read either.
        dateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                timeDateTextView.setText(DateFormatUtils.long2Str(timestamp, false));
                Log.e("tv.setText","---"+timeDateTextView.getText().toString());
                if(callback!=null){
                    callback.onTimeSelected(timestamp);
                }
            }
        }, beginTimestamp, endTimestamp);
        dateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        dateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        dateDatePicker.setScrollLoop(true);// 允许循环滚动
        dateDatePicker.setCanShowAnim(false);// 不允许showDialog时有动画效果
        Log.e("tv.setText","==="+timeDateTextView.getText().toString());
        // The TextView's current text goes to show(), so a date this picker wrote earlier is
        // handed back on the next opening.
        dateDatePicker.show(timeDateTextView.getText().toString());

    }

    /**
     * Replaced by a new picker on each showDateDatePicker call.
     */
    private CustomDatePicker dateDatePicker;
    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel: 10 dip at
     * density 2.75 gives 27.5 + 0.5 = 28. For negative input, truncation toward zero gives -10 dip
     * → -27.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 关闭弹窗后的回调，子类按需覆盖
     */
    public void closeDiagoBack() {
    }

    /**
     * Request code for the file chooser started from loadWebviewForUrlBase; onActivityResult uses
     * it to find the pending callback.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code checked by the branch for devices below API 21.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending file-chooser callback. Each one must receive exactly one value; it is cleared after
     * delivery, and a still-pending one is answered with null when a new chooser opens.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Single-Uri callback answered in the pre-API-21 branch of onActivityResult.
     */
    ValueCallback<Uri> mUploadMessage;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and up only REQUEST_SELECT_FILE is handled, and other request codes are
        // ignored; below 21 only FILECHOOSER_RESULTCODE is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult gives null on cancel or empty data, which tells the page no file was
                // chosen.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
           if (null == mUploadMessage) {
                return;
            }
            // A missing intent or any result other than RESULT_OK gives null instead of a Uri.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            System.out.println("");
        }
    }

    /**
     * True only for builds with the debuggable flag; wb_loadUrl uses it to gate its URL logging.
     */
    public static boolean isDebug(Context context) {
        return context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 提示信息气泡
     */
    private AppCompatTextView tv_bubble;
    /**
     * The bubble popup, layout and text view are built once, on the first call, with the activity
     * passed then, and reused afterwards; later calls only change the text.
     */
    private PopupWindow bubpop;
    private BubbleLayout bublayout;
    public void onBubbleOnClick(Activity activity, View v, String resultStr) {
        if (bublayout == null || bubpop == null || tv_bubble == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view00 = LayoutInflater.from(activity).inflate(R.layout.layout_sample_popup, null);
            bublayout = (BubbleLayout) view00;
            tv_bubble = (AppCompatTextView) bublayout.findViewById(R.id.tv_bubble);
            bubpop = BubblePopupHelper.create(activity, bublayout);
        }

        int[] locations = new int[2];
        v.getLocationInWindow(locations); //获取在当前窗口的绝对坐标
        tv_bubble.setText("" + resultStr);

        // Gravity.CENTER with zero offsets places the bubble in the centre of the window that
        // holds v, not next to v.
        bubpop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Error flag shared by webViewClient and webViewClient02: onPageStarted clears it, any error
     * sets it, and onPageFinished reads it to pick the visibility.
     */
    private boolean loacError = false;

    /**
     * Hides the view for each page start and shows it on finish only if no error was flagged. On
     * an error it toasts and hides the view; the following finish then toasts again and sets it
     * INVISIBLE.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String newUrl, final Bitmap bm) {
            super.onPageStarted(view, newUrl, bm);
            loacError=false;
            view.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!loacError)//如果无错误才显示正常布局,再根据自己的需求添加其他条件
                view.setVisibility(View.VISIBLE);
            else {
                String wMsg = "加载失败，请检查网络状况";
                toast(wMsg);
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String wMsg = "加载失败，请检查网络状况";
            toast(wMsg);
            view.setVisibility(View.GONE);
            loacError=true;
            if(Build.VERSION.SDK_INT>=23){
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            String wMsg = "加载失败，请检查网络状况";
            toast(wMsg);
            view.setVisibility(View.GONE);
            loacError=true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            // Only 404 and 500 count; other HTTP errors, such as 403, leave the page shown.
            // Loading about:blank replaces the server's error page, and that load passes through
            // onPageStarted and onPageFinished like any other.
            if (404 == statusCode || 500 == statusCode) {
                loacError=true;
                view.loadUrl("about:blank"); // 避免出现默认的错误界面
            }
        }
    };



    /**
     * Same as webViewClient, plus activity.beginWait() on each page start and endWait() on finish
     * and on errors, so a failed load calls endWait twice. It needs onResume to have set activity
     * first.
     */
    public WebViewClient webViewClient02 = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String newUrl, final Bitmap bm) {
            super.onPageStarted(view, newUrl, bm);
            loacError=false;
            view.setVisibility(View.GONE);
            activity.beginWait();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            activity.endWait();
            if (!loacError)//如果无错误才显示正常布局,再根据自己的需求添加其他条件
                view.setVisibility(View.VISIBLE);
            else {
                String wMsg = "加载失败，请检查网络状况";
                toast(wMsg);
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String wMsg = "加载失败，请检查网络状况";
            toast(wMsg);
            view.setVisibility(View.GONE);
            activity.endWait();
            loacError=true;
            if(Build.VERSION.SDK_INT>=23){
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String wMsg = "加载失败，请检查网络状况";
            toast(wMsg);
            view.setVisibility(View.GONE);
            activity.endWait();

            loacError=true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            if (404 == statusCode || 500 == statusCode) {
                loacError=true;
                view.loadUrl("about:blank"); // 避免出现默认的错误界面
            }
        }
    };

    /**
     * webViewClient03's own error flag, so its pages do not affect the flag shared by the other
     * two clients.
     */
    private boolean loacError03 = false;

    public WebViewClient webViewClient03 = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String newUrl, final Bitmap bm) {
            super.onPageStarted(view, newUrl, bm);
            loacError03=false;
            view.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!loacError03)//如果无错误才显示正常布局
                view.setVisibility(View.VISIBLE);
            else {
                String wMsg = "加载失败，请检查网络状况";
                toast(wMsg);
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String wMsg = "加载失败，请检查网络状况";
            toast(wMsg);
            view.setVisibility(View.GONE);
            loacError03=true;
            if(Build.VERSION.SDK_INT>=23){
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String wMsg = "加载失败，请检查网络状况";
            toast(wMsg);
            view.setVisibility(View.GONE);
            loacError03=true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            if (404 == statusCode || 500 == statusCode) {
                loacError03=true;
                view.loadUrl("about:blank"); // 避免出现默认的错误界面
            }
        }
    };

    /**
     * Spinner option tables of (id, label); the array index is the spinner position. The two
     * arrays hold equal but separate objects, so a change to one does not show up in the other.
     */
    protected SpinnerProperty[] spinnerProperties = new SpinnerProperty[6];
    protected SpinnerProperty[] spinnerProperties2 = new SpinnerProperty[6];

    {
        // Position 0 carries id -1; the other ids are not in position order, so position 2 maps to
        // id 0 and position 1 to id 3.
        spinnerProperties[0] = new SpinnerProperty(-1, "全部");
        spinnerProperties[1] = new SpinnerProperty(3, "新班");
        spinnerProperties[2] = new SpinnerProperty(0, "留班");
        spinnerProperties[3] = new SpinnerProperty(1, "续班");
        spinnerProperties[4] = new SpinnerProperty(2, "插班");
        spinnerProperties[5] = new SpinnerProperty(4, "二手班");

        spinnerProperties2[0] = new SpinnerProperty(-1, "全部");
        spinnerProperties2[1] = new SpinnerProperty(3, "新班");
        spinnerProperties2[2] = new SpinnerProperty(0, "留班");
        spinnerProperties2[3] = new SpinnerProperty(1, "续班");
        spinnerProperties2[4] = new SpinnerProperty(2, "插班");
        spinnerProperties2[5] = new SpinnerProperty(4, "二手班");
    }

    public void imageAnimation(ImageView ImageView, int ResImage) {
        // The resource must be an animation-list drawable; any other drawable makes the cast below
        // throw ClassCastException.
        ImageView.setImageResource(ResImage);
        AnimationDrawable animation = (AnimationDrawable) ImageView.getDrawable();
        animation.start();
    }

    /**
     * Selects the school position saved in the preference "schoolIdPosition" on a school spinner
     * holding count schools. Returns false, selecting nothing, if the list has shrunk below the
     * saved position since it was saved; the caller then uses the whole area.
     */
    protected boolean restoreSavedSchool(Spinner schoolSpinner, int count) {
        // The preference is stored as text and parsed here; a non-numeric value throws
        // NumberFormatException. Example: with count 3, a saved "3" returns false, and "1" selects
        // the second entry and returns true.
        int savedPosition = new Integer(((MainActivity) getActivity()).dataApp.getSharedPreferencesValue("schoolIdPosition"));
        if (savedPosition >= count) {
            return false;
        }
        schoolSpinner.setSelection(savedPosition, true);
        return true;
    }

    /**
     * Cancels any toast still showing, so only the latest message is visible; messages are shown
     * with LENGTH_LONG.
     */
    public void toast(String wMsg) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(getActivity(), wMsg, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Shared image options: downloads are cached in memory and on disk, and EXIF orientation is
     * applied.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .build();

    @Override
    public void onResume() {
        // Runs on every resume so the header shows the current user's data. Any exception, such as
        // a missing key or a null user, skips the remaining steps, and the exception is only
        // printed.
        super.onResume();
        try{
            activity = (MainActivity) getActivity();
            user = activity.dataApp.getUser_2();
            faceImage = (CircleImageView) activity.findViewById(R.id.head);
            nameLab = (TextView) activity.findViewById(R.id.userName);
            mErrorView = LayoutInflater.from(activity).inflate(R.layout.load_error,null);

            // Header views are looked up in the activity layout, so an activity without them skips
            // that view.
            if (faceImage != null)
                if (user != null && user.has("ossHead") && user.getString("ossHead") != null) {
                    String loacationImageUrl =user.getString("ossHead");
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                            .considerExifParams(true)
                            .build();
                    ImageLoader.getInstance().displayImage(loacationImageUrl, faceImage, options, null);
                } else {
                    // Falls back to the bundled head image when the user record has no "ossHead".
                    faceImage.setImageResource(R.mipmap.head);
                }
            if (nameLab != null) {
                if (user.has("userName") && user.getString("userName") != null)
                    nameLab.setText(user.getString("userName"));
                else
                    nameLab.setText("");
            }

            cityName = (TextView) activity.findViewById(R.id.cityName);
            if (cityName != null) {
                // The check is for "school" but the text comes from its nested "name"; a "school"
                // value that is not an object throws and ends onResume's work.
                if (user.has("school") && user.getString("school") != null)
                    cityName.setText(user.getJSONObject("school").getString("name"));
                else
                    cityName.setText("");
            }
        }catch (Exception ex){
           ex.printStackTrace();
        }
    }


    /**
     * Dialog opened by loadCanCloseWebview; null when none is open.
     */
    private Dialog mDialog_canclose;
    /**
     * Shared by callPhoneHandler and returnToNormal; while it is non-null, both refuse to open
     * another dialog.
     */
    private Dialog mDialog_studentDialog001;

    /**
     * Loads url with an extra "version: 1" request header. In debug builds it logs whatever
     * getUrl() reports right after the call, under a tag made from info plus " h5：".
     */
    protected void wb_loadUrl(WebView wb, String url,String info) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1");
        wb.loadUrl(url + "", map);
        if(ParentFragment.isDebug(getActivity())){
            Log.e((TextUtils.isEmpty(info)?"":info)+" h5：" ,""+wb.getUrl());
        }
    }

    /**
     * Chosen over the WebView overload whenever the argument's static type is BrowserView; it logs
     * the requested url instead of getUrl().
     */
    protected void wb_loadUrl(BrowserView wb, String url,String info) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1");
        wb.loadUrl(url + "", map);
        if(ParentFragment.isDebug(getActivity())){
            Log.e((TextUtils.isEmpty(info)?"":info)+" h5：" ,""+url);
        }
    }


    /**
     * 跳转h5通用界面
     *
     * @param title
     * @param tempUrl
     */
    protected void loadWebviewForUrlBase(final String title,final String tempUrl) {
        // Same joining rule as loadCanCloseWebview: the host and tempUrl are concatenated as they
        // are.
        final String url = TwitterRestClient.host+tempUrl;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int screenHeight = windowManager.getDefaultDisplay().getHeight();
                    // One-element array so the click listener can clear the reference; each call
                    // builds its own dialog, held in no field, so several can be open at once.
                    final Dialog[] dialog001 = new Dialog[1];
                    dialog001[0] = new Dialog(getActivity(), R.style.error_dialog);
                    dialog001[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View advertView = LayoutInflater.from(getActivity()).inflate(R.layout.base_webview_dialog, null);
                    TextView tv_title = (TextView) advertView.findViewById(R.id.tv_baseweb_title);
                    tv_title.setText(title);
                    BrowserView wbv_baseweb = (BrowserView) advertView.findViewById(R.id.wbv_baseweb);
                    wbv_baseweb.setBrowserChromeClient(new BrowserView.BrowserChromeClient(wbv_baseweb));
                    wbv_baseweb.setBrowserViewClient(new BrowserView.BrowserViewClient());
                    wbv_baseweb.addJavascriptInterface(new JsInterface(wbv_baseweb), "teacherindex");
                    // 网页选择文件时交给系统选择器，结果在 onActivityResult 中回传
                    wbv_baseweb.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                         FileChooserParams fileChooserParams) {
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(null);
                            }
                            uploadMessage = filePathCallback;
                            try {
                                // Started from the fragment, so the result comes back to this
                                // fragment's onActivityResult with REQUEST_SELECT_FILE.
                                startActivityForResult(fileChooserParams.createIntent(), REQUEST_SELECT_FILE);
                            } catch (Exception e) {
                                uploadMessage = null;
                                return false;
                            }
                            return true;
                        }
                    });
                    wb_loadUrl(wbv_baseweb, url,"base "+title);
                    ImageView closeDialog = advertView.findViewById(R.id.closeDialog);
                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog001[0].dismiss();
                            dialog001[0] = null;
                            // Only URLs containing "closeDialog=0" run the closeDiagoBack hook
                            // when the user closes the dialog.
                            if(url.contains("closeDialog=0"))
                                closeDiagoBack();
                        }
                    });

                    ImageView shareImageView = advertView.findViewById(R.id.shareImageView);
                    shareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER" ,false);
                            wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
                            if (!wxapi.isWXAppInstalled() ) {
                                Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                            }else{
                                showWeChatShare(wbv_baseweb,title);
                            }
                        }
                    });

                    img_hintpub=advertView.findViewById(R.id.img_hint);
                    img_hintpub.setVisibility((url.contains("showTips=0") )?View.GONE:View.VISIBLE);
                    img_hintpub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wbv_baseweb.loadUrl("javascript:showTipsPublic()");
                        }
                    });


                    ImageView shareExcelImageView = advertView.findViewById(R.id.shareExcelImageView);
                    // The sheet icon is hidden when the title contains either fixed marker or the
                    // URL contains "showExcel=0"; only a visible icon gets a listener.
                    if(title.indexOf("学情月报")!=-1 || title.indexOf("异动审批-详情")!=-1 ||  url.contains("showExcel=0") ){
                        shareExcelImageView.setVisibility(View.GONE);
                    }else{
                        shareExcelImageView.setVisibility(View.VISIBLE);
                        shareExcelImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showWeChatShareExcel(wbv_baseweb,title,title,url,1);
                            }
                        });
                    }

                    dialog001[0].setContentView(advertView);
                    android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();

                    Window window = dialog001[0].getWindow();
                    params.copyFrom(window.getAttributes());
                    try {
                        params.width = new Double(screenWidth * 0.95).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        params.height = new Double(screenHeight * 0.85).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    window.setAttributes(params);
                    dialog001[0].show();
                    dialog001[0].setCancelable(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Same behaviour as the bridge method of this name: a new untracked web dialog per call.
     */
    @JavascriptInterface
    public void loadWebviewForUrl(String title,String tempUrl){

        loadWebviewForUrlBase(title,tempUrl);

    }

    /**
     * Share sheet shared by showWeChatShare and showWeChatShareExcel. While it is non-null neither
     * opens a new sheet; both shareExcel methods and shareImageNew dismiss it after a share.
     */
    private Dialog weChatDialog;
    /**
     * Opens a full-screen sheet whose buttons ask the page to build a share image: 1 for a friend,
     * 2 for the friends circle, 3 for the enterprise client after an install check. Taps do not
     * close the sheet; the close text or a later share call does.
     */
    public void showWeChatShare(WebView webView,String title) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (weChatDialog != null)
                        return;

                    weChatDialog = new Dialog(getActivity(), R.style.error_dialog);
                    weChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View advertView = LayoutInflater.from(getActivity()).inflate(R.layout.wechat_share, null);

                    TextView closeTextView = (TextView) advertView.findViewById(R.id.closeTextView);
                    closeTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            weChatDialog.dismiss();
                            weChatDialog = null;
                        }
                    });

                    ImageView friend = (ImageView) advertView.findViewById(R.id.friend);
                    friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createShareImage(1,title,webView);
                        }
                    });

                    ImageView friendsCircle = (ImageView) advertView.findViewById(R.id.circle_of_friends);
                    friendsCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createShareImage(2,title,webView);
                        }
                    });

                    ImageView circle_of_enterprise = (ImageView) advertView.findViewById(R.id.circle_of_enterprise);
                    circle_of_enterprise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isWork =WWXEnterUtils.isWWAppInstalled(getActivity());
                            if(isWork ) {
                                createShareImage(3, title,webView);
                            }else{
                                toast("您还未安装企业微信客户端");
                            }
                        }
                    });

                    weChatDialog.setContentView(advertView);
                    android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();

                    Window window = weChatDialog.getWindow();
                    params.copyFrom(window.getAttributes());
                    // -1 is MATCH_PARENT, so the sheet window fills the screen in both directions.
                    params.width = -1;
                    params.height = -1;
                    window.setAttributes(params);
                    weChatDialog.show();
                    weChatDialog.setCancelable(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    public void createShareImage(int shareType,String title,WebView webView) {
        // The title is sent twice. Example: type 2 and title "T" load
        // javascript:createShareImage(2,"T","T").
        webView.loadUrl("javascript:createShareImage(" + shareType + ",\"" +title +"\",\""+title+"\")");
    }

    /**
     * 分享表格
     * @param title 分享的标题
     * @param desc 分享的信息
     * @param shareTypeExcel 1 分享到微信，3 分享到企业微信
     * */
    @JavascriptInterface
    public void shareExcel(final String title,final String desc,final int shareTypeExcel) {
        // Fragment-level twin of the bridge's shareExcel, with the same type mapping and
        // dismissal.
        if(shareTypeExcel==1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXEntryActivity.weChatShareExcel(getActivity(), title, desc);
                }
            });
        }else if(shareTypeExcel==3){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WWXEnterUtils.wweChatShare(getContext(), title, desc);
                }
            });
        }

        if(weChatDialog!=null)
            if(weChatDialog.isShowing()) {
                weChatDialog.dismiss();
                weChatDialog = null;
            }
    }

    /**
     * Same sheet layout as showWeChatShare, with the friends-circle button hidden. The friend
     * button checks for the IWXAPI client app and the enterprise button for the enterprise client,
     * then each calls creatShareExcel with workType 1 or 3; shareType and url are passed on
     * unchanged.
     */
    public void showWeChatShareExcel(WebView webView, final String title, final String desc,String url,int shareType) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (weChatDialog != null)
                        return;

                    weChatDialog = new Dialog(getActivity(), R.style.error_dialog);
                    weChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View advertView = LayoutInflater.from(getActivity()).inflate(R.layout.wechat_share, null);

                    TextView closeTextView = (TextView) advertView.findViewById(R.id.closeTextView);
                    closeTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            weChatDialog.dismiss();
                            weChatDialog = null;
                        }
                    });


                    ImageView friend = (ImageView) advertView.findViewById(R.id.friend);
                    friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER" ,false);
                            wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
                            if (!wxapi.isWXAppInstalled() ) {
                                Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                            }else{
                                creatShareExcel(webView,title,desc,url,shareType,1);
                            }
                        }
                    });

                    advertView.findViewById(R.id.circle_of_friends).setVisibility(View.GONE);

                    ImageView circle_of_enterprise = (ImageView) advertView.findViewById(R.id.circle_of_enterprise);
                    circle_of_enterprise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isWork = WWXEnterUtils.isWWAppInstalled(getActivity());
                            if(isWork ) {
                                creatShareExcel(webView,title,desc,url,shareType,3);
                            }else{
                                toast("您还未安装企业微信客户端");
                            }
                        }
                    });

                    weChatDialog.setContentView(advertView);
                    android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();

                    Window window = weChatDialog.getWindow();
                    params.copyFrom(window.getAttributes());
                    params.width = -1;
                    params.height = -1;
                    window.setAttributes(params);
                    weChatDialog.show();
                    weChatDialog.setCancelable(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     *
     * @param webView
     * @param title
     * @param desc
     * @param url 含 "&sharePaging=1" 时按分页分享
     * @param shareType 为 2 时调用 shareTwoExcelPublic
     * @param workType 1 分享给微信好友，3 分享给企业微信
     */
    public void creatShareExcel(WebView webView, String title, String desc, String url,int shareType,int workType) {
        // shareType 2 wins over the URL test. Otherwise "&sharePaging=1" picks sharePagingExcel.
        // Example: shareType 1, URL ending "&sharePaging=1", workType 3 gives
        // sharePagingExcel("T","D",3); the same parameter after "?" does not match and falls to
        // shareExcelPublic.
        if(shareType==2) {
            webView.loadUrl("javascript:shareTwoExcelPublic(\"" + title + "\",\"" + desc + "\","+workType+")");
        }else{
            if(url.contains("&sharePaging=1")) {
                webView.loadUrl("javascript:sharePagingExcel(\"" + title + "\",\"" + desc + "\","+workType+")");
            }else{
                webView.loadUrl("javascript:shareExcelPublic(\"" + title + "\",\"" + desc + "\","+workType+")");
            }
        }
    }

    /**
     * Posts the given school ids to school/returnToNormal and, when the response parses as a JSON
     * object, broadcasts a ReturnToNormalEvent; other outcomes fall to the handler's default
     * callbacks.
     */
    private void returnToNormalApi(final String schoolId) {


        HashMap<String, String> params = new HashMap<>();
        // String concatenation turns a null id into the text "null" rather than leaving the
        // parameter out.
        params.put("schoolId", "" + schoolId);
        final String url = "school/returnToNormal";

        TwitterRestClient.headmasterPost(getActivity(), url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                EventBus.getDefault().post(new ReturnToNormalEvent());
            }
        });
    }

    /**
     * Hint icon of the most recently opened web dialog; set by both dialog builders and read by
     * the bridge's showTipsPublic.
     */
    private ImageView img_hintpub;

    /**
     * 待审批
     */
    public void transactionApprovalsNumberInFragment(){
        // Runs only after onResume has set activity and when view contains tv_sh_msg; otherwise
        // the count is not requested.
        if(activity!=null && view!=null && view.findViewById(R.id.tv_sh_msg)!=null) {
            activity.transactionApprovalsNumber((TextView) view.findViewById(R.id.tv_sh_msg));
        }
    }
}
