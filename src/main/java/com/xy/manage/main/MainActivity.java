/*
 * Runs the main tabbed screen and the helpers shared by its tabs: it loads the logged-in user from
 * the application object, asks for runtime permissions, and exposes public methods, many taking a
 * View, for the side menu, logout, dialogs, keyboard hiding and server calls through
 * TwitterRestClient. Phone contact follows a fixed order: contactParent stores the ids, callPhone
 * checks CALL_PHONE and starts TelService, saveContact posts the contact and dials on success, and
 * onCallStateEvent stops the service and appends the call duration to a JSON queue in
 * SharedPreferences. An RxJava interval started in onCreate uploads the head of that queue every
 * ten seconds, and addCallDuration removes the head once the server accepts it. Push events arrive
 * through EventBus and switch the tab host to a position chosen by the user's role.
 */
package com.xy.manage.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import cn.jpush.android.api.JPushInterface;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.view.DragLayout;
import com.xy.manage.calllisatener.TelService;
import com.xy.manage.event.CallDuationBean;
import com.xy.manage.event.CallDuationListBean;
import com.xy.manage.event.CallStateEvent;
import com.xy.manage.event.ChangePageForPushEvent;
import com.xy.manage.event.ChangeTabEvent;
import com.xy.manage.loadingutils.StatusManager;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.personalsettings.PersonalSettingsActivity;
import com.xy.manage.wxapi.WXEntryActivity;

import cz.msebera.android.httpclient.Header;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the permission-result callback so the CALL_PHONE request made by checkReadPermission
 * can resume the pending call in onRequestPermissionsResult.
 */
public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * User record taken from DataApplication once in onCreate; its "roleId" picks tab positions
     * and badge slots, and its "id" is sent as teacherId.
     */
    public JSONObject user;
    /**
     * Indexed directly by updateMsgCount with positions 0, 2 and 3, so it must hold at least four
     * TabItems whose tab views exist before onResume calls newNotice(false).
     */
    public List<TabItem> mFragmentList;
    /**
     * onChangePageForPushEvent passes the decimal tab position as the tab id, so tabs must be
     * registered under the tags "1" to "4".
     */
    public FragmentTabHost mFragmentTabHost;
    /**
     * Read only by onActivityResult to recheck permissions after the settings screen;
     * initPermission and onRequestPermissionsResult use their own local or parameter arrays of the
     * same name.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INSTALL_SHORTCUT,
            Manifest.permission.INTERNET,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.BROADCAST_STICKY,
            Manifest.permission.KILL_BACKGROUND_PROCESSES,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.EXPAND_STATUS_BAR,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Source of the token, the user and the preference writes used by logout and by every request
     * here.
     */
    public DataApplication dataApp;
    /**
     * Looked up again in each onResume, so share and cancel only work once the activity has been
     * resumed.
     */
    public RelativeLayout shareDiv;
    /**
     * Alias for this, used inside anonymous handlers and lambdas where this would name the
     * handler.
     */
    final MainActivity activity = this;
    /**
     * Logout confirmation dialog built by exit; onDestroy dismisses it if it is still showing.
     */
    public Dialog mDialog;
    /**
     * Set by initDragLayout, which must run before showMenu or personalSettings touch it.
     */
    public DragLayout dl;
    private ImageView welfareCloseDialog;
    /**
     * Non-null while the recommendation dialog exists; showTjList returns early on it, and the
     * close icon, a successful recommendation and closeDialog reset it to null.
     */
    private Dialog mDialog_studentDialog002;
    private Button recommendedToStudent;
    private Spinner class_spinner1;
    private Spinner schedule_spinner1;
    private FlexboxLayout flexbox_layout;
    private RadioButton allStudent, selectStudent;
    /**
     * Loading overlay shown by beginWait and hidden by endWait.
     */
    private final StatusManager mStatusManager = new StatusManager();
    /**
     * All found in showTjList; only classNameTxt is given an adapter in this class.
     */
    private Spinner classNameTxt, classScheduleTxt, classHomeworkTypeTxt, class_index_spinner, releaseDate;
    /**
     * classesId is shared by both flows: contactParent sets it for saveContact, and picking a
     * class in the recommendation dialog overwrites it.
     */
    private Integer classType, classesId,studentId,recordfinalId;
    /**
     * Built by the recommend button as comma-separated lists with a trailing comma, for example
     * "5,9,".
     */
    private String classesName, names, ids;
    /**
     * TelService intent, started by callPhone before the dial and stopped by onCallStateEvent when
     * the call ends.
     */
    private Intent intentrecord;
    /**
     * Last toast shown by toast(); it is cancelled before the next one, so messages replace each
     * other instead of queueing.
     */
    Toast mToast = null;
    /**
     * Starting at 0 makes the first back press always differ from it by more than 2000 ms, so that
     * press only shows the prompt.
     */
    private long exitTime = 0;//初始话点击时间
    /**
     * Request code that callPhone passes through checkReadPermission; onRequestPermissionsResult
     * retries the call when it sees this code.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * Stored by callPhone so the permission retry and the dial in saveContact use the same number.
     */
    private String telephone;
    /**
     * callType is sent as "type" by saveContact, and any nonzero value adds refId and
     * maketeacherlessonsIds to the request.
     */
    private int contactType, callType;
    //通话记录id
    private static volatile int contactId = -1;
    //拨打电话之后显示的Toast内容
    private String callMessage = "";
    /**
     * File "CallDuaionsp", key "callduation": a Gson-serialised CallDuationListBean used as a FIFO
     * queue of durations waiting for upload, kept across restarts.
     */
    private SharedPreferences callDuationSp;
    //每10秒执行一次上传通话记录的任务
    private Disposable mDisposable = null;

    /**
     * Sent only when callType is nonzero; if contactParentMaketeacherlessonsIds was never called,
     * the string concatenation in saveContact sends the text "null".
     */
    private Integer maketeacherlessonsIds ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the flag is only added on those versions,
        // before the window content is created.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe methods onCallStateEvent and onChangePageForPushEvent;
        // onDestroy unregisters them.
        EventBusManager.register(this);
        dataApp = ((DataApplication) getApplication());
        // Read once here, so later changes to the application's user are not seen by this
        // instance.
        user = dataApp.getUser_2();
        intentrecord = new Intent(this, TelService.class);
        callDuationSp = getSharedPreferences("CallDuaionsp", Context.MODE_PRIVATE);
        // The upload timer starts at creation and runs until onDestroy disposes it, whichever tab
        // is shown.
        initCallTimeInterval();
        // Runtime permission requests only exist from Android M; older versions grant at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();// 授权
        }
        try {
            // Creates the books folder under external storage; the mkdirs result is ignored and
            // any exception is only printed, so startup continues.
            File file_init = new File(Environment.getExternalStorageDirectory() + "/manage/books");
            if (!file_init.exists()) {
                file_init.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCallTimeInterval() {
        // First tick after 5 s, then every 10 s: ticks at 5, 15, 25 s send one record each, so a
        // queue of three drains by the third tick if every upload succeeds. observeOn(mainThread)
        // keeps the preference read and the request on the UI thread.
        mDisposable = Observable.interval(5, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // An empty string means nothing has ever been queued, so no request is
                        // sent.
                        String callduation = callDuationSp.getString("callduation", "");
                        if (!TextUtils.isEmpty(callduation)) {
                            CallDuationListBean callDuationListBean = new Gson().fromJson(callduation, CallDuationListBean.class);
                            List<CallDuationBean> callDuationBeans = callDuationListBean.getCallDuationBeans();
                            // A queue emptied by earlier successful uploads is stored as an empty
                            // list and skipped here.
                            if (callDuationBeans == null || callDuationBeans.size() == 0) {
                                return;
                            }
                            // The whole list is passed, but addCallDuration sends only its first
                            // element per tick.
                            addCallDuration(callDuationBeans);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unregistering from EventBus and disposing the timer stop event handling and uploads for
        // a destroyed activity; queued durations stay in SharedPreferences for the next instance's
        // timer.
        super.onDestroy();
        EventBusManager.unregister(this);
        // Dismisses a logout dialog still on screen so its window is not leaked with the destroyed
        // activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    //监听返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // 是否触发按键为back键
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0 && event.getAction() != KeyEvent.ACTION_UP) {
            // 如果两次按键时间间隔大于2秒，则不退出
            if (System.currentTimeMillis() - exitTime > 2000) {
                // Example: exitTime 0, press at 10000 ms gives a gap over 2000, so the toast shows
                // and exitTime becomes 10000; a press at 11500 gives 1500 and finishes; a press at
                // 13000 instead shows the toast again.
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_LONG).show();
                // 更新exitTime
                exitTime = System.currentTimeMillis();
            } else {
                // 否则，退出程序
                MainActivity.this.finish();
            }
            // Only the first down event of a back press counts, since repeats and ACTION_UP are
            // excluded; returning true consumes it so the default back handling never closes the
            // screen on the first press.
            return true;
        }
        // Every other key, and the up event of back, goes through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-finds the share panel on each resume because share and cancel use this field
            // directly.
            shareDiv = (RelativeLayout) activity.findViewById(R.id.shareDiv);
            // Clears the badge on tab 3; any exception, including one from a tab list not yet
            // filled, is caught so the resume still completes.
            newNotice(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询待审批数量
    public void transactionApprovalsNumber(final TextView tv_sh_msg) {
        Log.e("MainActivity", "transactionApprovalsNumber");
        HashMap<String, String> params = new HashMap<>();
        // Sent with an empty parameter map through executiveDirectorPost; there is no onFailure
        // override, so network errors use the handler's default behaviour.
        TwitterRestClient.executiveDirectorPost(activity, "change/transactionApprovalsNumber", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("***", response.toString());
                try {
                    if (response.getInt("status") == 200) {
                        int result = response.getInt("result");
                        // The badge slot depends on roleId: 7, 8, 9, 12 and 13 use tab 0, 6 uses
                        // tab 2, any other role tab 3. Example: roleId 6 and result 4 put 4 on tab
                        // 2 and, if given, show "4" in tv_sh_msg.
                        if (user.getInt("roleId") == 7 || user.getInt("roleId") == 8 || user.getInt("roleId") == 9 || user.getInt("roleId") == 12 || user.getInt("roleId") == 13) {
                            updateMsgCount(0, result);
                        } else if (user.getInt("roleId") == 6) {
                            updateMsgCount(2, result);
                        } else {
                            updateMsgCount(3, result);
                        }
                        // The extra TextView is optional; with null only the tab badge changes. A
                        // zero count hides it.
                        if (tv_sh_msg != null) {
                            if (result > 0) {
                                tv_sh_msg.setVisibility(View.VISIBLE);
                                tv_sh_msg.setText(String.valueOf(result));
                            } else {
                                tv_sh_msg.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A non-200 status shows the server's message; a missing key or roleId
                        // throws JSONException, which is caught and logged.
                        Toast.makeText(MainActivity.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //根据是否有新通知更新第4个标签的提示数量
    public void newNotice(Boolean result) {
        // A null argument would throw on unboxing; true shows a badge of 1 on tab 3 and false
        // hides it.
        if (result) {
            activity.updateMsgCount(3, 1);
        } else {
            activity.updateMsgCount(3, 0);
        }
    }

    public void updateMsgCount(int position, int count) {
        // Delegates to TabItem.setNewMsgCount, where any count of zero or less hides the badge.
        mFragmentList.get(position).setNewMsgCount(count);
    }

    public void callPhone(String telephone, int type) {
        // Saved before the permission check so onRequestPermissionsResult can call this method
        // again with the same number and type.
        this.telephone = telephone;
        this.callType = type;
        // When the permission is missing, checkReadPermission starts an async request and returns
        // false, so nothing runs now; the retry comes from onRequestPermissionsResult.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            // From API 26 a service started while the app may be in the background needs
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intentrecord);
            } else {
                startService(intentrecord);
            }
            // TelService is started before saveContact, so it is already running when the server
            // answers and the dial begins.
            saveContact(0);
        }
    }

    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted; otherwise it fires the request
        // with the given code and returns false, and the caller must wait for the result callback.
        boolean result = true;
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            result = false;
        }
        return result;
    }

    public void share(View view) {
        // Uses the shareDiv found in onResume; called before the first resume it would have no
        // view.
        shareDiv.setVisibility(View.VISIBLE);
    }

    public void cancel(View view) {
        shareDiv.setVisibility(View.GONE);
    }

    public void exit(View view) {
        try {
            // Builds the logout confirmation from work_main_exit; only its two buttons close it.
            mDialog = new Dialog(activity, R.style.error_dialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View fillView = inflater.inflate(R.layout.work_main_exit, null);
            TextView true_work_exit = (TextView) fillView.findViewById(R.id.true_work_exit);
            TextView false_work_exit = (TextView) fillView.findViewById(R.id.false_work_exit);
            true_work_exit.setOnClickListener(v -> {
                // Confirming clears the stored user, the saved phone and password, and the saved
                // school, region and city selections, so the login screen starts empty.
                dataApp.removeUser();
                dataApp.setSharedPreferencesValue("phone", null);
                dataApp.setSharedPreferencesValue("pwd", null);
                dataApp.setSharedPreferencesValue("schoolIdPosition", null);
                dataApp.setSharedPreferencesValue("schoolId", null);
                dataApp.setSharedPreferencesValue("regionIdPosition", null);
                dataApp.setSharedPreferencesValue("regionId", null);
                dataApp.setSharedPreferencesValue("region", null);
                dataApp.setSharedPreferencesValue("cityIdPosition", null);
                dataApp.setSharedPreferencesValue("cityId", null);
                dataApp.setSharedPreferencesValue("city", null);
                // Removing teachertype makes onChangePageForPushEvent read the default 0 for
                // whoever logs in next.
                activity.getSharedPreferences("teachertypesp", Context.MODE_PRIVATE).edit().remove("teachertype").apply();
                //清除极光推送通知
                JPushInterface.clearAllNotifications(dataApp);
                startActivity(new Intent(activity, LoginActivity.class));
                finish();
                // The static user held by WXEntryActivity is cleared after finish, so no later
                // screen reads the old user.
                WXEntryActivity.setUser(null);
            });
            false_work_exit.setOnClickListener(v -> mDialog.dismiss());
            mDialog.setContentView(fillView);
            mDialog.show();
            // Made non-cancelable after show, so back presses and outside taps do not close it.
            mDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unbundlingWechat(View view) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.error_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View fillView = inflater.inflate(R.layout.unbundling_wechat, null);
            TextView true_work_exit = (TextView) fillView.findViewById(R.id.true_work_exit);
            TextView false_work_exit = (TextView) fillView.findViewById(R.id.false_work_exit);
            // The request sends only the token; the dialog closes only on status 200, and every
            // onFailure body is empty, so on a network error the dialog stays open with no
            // message.
            true_work_exit.setOnClickListener(v -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", activity.dataApp.getToken());
                TwitterRestClient.post(activity, "admin/unbundlingWechat", params, new JsonHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getInt("status") == 200) {
                                toast("解绑成功");
                                dialog.dismiss();
                            } else {
                                toast("解绑失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("登录失败" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    }
                });
            });
            false_work_exit.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(fillView);
            dialog.show();
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toast(String result) {
        // Cancelling the previous toast first lets rapid calls replace the message instead of
        // stacking long toasts.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this, result, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void personalSettings(View view) {
        try {
            Intent pIntent = new Intent(this, PersonalSettingsActivity.class);
            startActivity(pIntent);
            // The drawer closes 500 ms after the settings activity has been started.
            new Handler().postDelayed(() -> {
                dl.close();
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu(View view) {
        // Requires initDragLayout to have set dl.
        dl.open();
    }

    public void initDragLayout() {
        dl = (DragLayout) findViewById(R.id.dl);
        // All three listener callbacks are empty, so opening, closing and dragging the layout
        // trigger nothing here.
        dl.setDragListener(new DragLayout.DragListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDrag(float fraction) {

            }
        });
    }

    public void stopAudioByH5(WebView myWebView) {
        // Runs the page's stopAudio() function through a javascript: URL; a null WebView is
        // ignored, and the page must define stopAudio.
        if (myWebView != null) {
            myWebView.loadUrl("javascript:stopAudio()");
        }
    }

    public void contactParent(Integer studentId,Integer recordfinalId,Integer classesId){
        // Must be called before callPhone, because saveContact reads studentId, classesId and
        // recordfinalId and the first two must be non-null.
        this.studentId = studentId;
        this.recordfinalId = recordfinalId;
        this.classesId = classesId;
        contactType = 1;
    }

    public void contactParentMaketeacherlessonsIds(int ids){
        // Stored for saveContact, which sends it only when callType is nonzero.
        maketeacherlessonsIds = ids;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onCallStateEvent(CallStateEvent callStateEvent) {
        // Every call state event stops TelService and shows callMessage, which saveContact set
        // from the server's answer or from its message.
        stopService(intentrecord);
        Toast.makeText(activity, callMessage + "", Toast.LENGTH_LONG).show();
        // Only state 1 queues a duration; other states just stop the service and show the message.
        if (callStateEvent.getState() == 1) {
            String callduration = callDuationSp.getString("callduation", "");
            //将本次通话的收集的通话时长保存进SharePreference中
            CallDuationListBean callDuationListBean;
            if (TextUtils.isEmpty(callduration)) {
                callDuationListBean = new CallDuationListBean();
            } else {
                // An empty preference starts a new list; new CallDuationListBean() must then yield
                // a non-null list, because add is called on it.
                callDuationListBean = new Gson().fromJson(callduration, CallDuationListBean.class);
            }
            //添加本次通话的记录
            List<CallDuationBean> callDuationBeans = callDuationListBean.getCallDuationBeans();
            // The current contactId is paired with the duration. Example: queue [(12, 30)],
            // contactId 15, duration 45 gives [(12, 30), (15, 45)]. If saveContact never got an
            // id, the entry is queued with "-1".
            callDuationBeans.add(new CallDuationBean(contactId + "", callStateEvent.getDuration()));
            //更新
            callDuationSp.edit().putString("callduation", new Gson().toJson(callDuationListBean)).apply();
            // Reset after queueing, so a later event without a new saveContact records -1 instead
            // of reusing this id.
            contactId = -1;
        }
    }

    private void addCallDuration(final List<CallDuationBean> callDuationBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        // Only the first queued record is sent per call; the timer sends the rest on later ticks.
        params.put("contactId", callDuationBean.get(0).getContactId() + "");
        params.put("telephoneDuration", callDuationBean.get(0).getDuration() + "");
        TwitterRestClient.post(activity, "contact/telephoneDuration", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // On status 200 the head of the currently stored queue is dropped, if it is
                    // still the record sent, and the rest is written back as a new
                    // CallDuationListBean. Any other status leaves the record in place, so the
                    // next tick sends it again.
                    if (response.getInt("status") == 200) {
                        // Re-reads the queue instead of using the list sent, because
                        // onCallStateEvent may have appended a record while the request was in
                        // flight; removing from the fresh copy keeps that record.
                        CallDuationListBean current = new Gson().fromJson(callDuationSp.getString("callduation", ""), CallDuationListBean.class);
                        List<CallDuationBean> stored = current == null ? null : current.getCallDuationBeans();
                        if (stored != null && !stored.isEmpty()
                                && stored.get(0).toString().equals(callDuationBean.get(0).toString())) {
                            stored.remove(0);
                            callDuationSp.edit().putString("callduation", new Gson().toJson(new CallDuationListBean(stored))).apply();
                        }
                    } else {
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // With no network this toast appears on every tick, and the record stays queued
                // for the next one.
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
            }
        });
    }

    private void saveContact(int attendanceId) {
        // Cleared before the request, so an id from an earlier call is never attached to this
        // call's duration.
        contactId = -1;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            // A null studentId or classesId throws here; the outer catch prints it and nothing is
            // posted or dialled.
            params.put("studentId", studentId.toString());
            params.put("classesId", classesId.toString());
            params.put("type", callType + "");
            // Type 0 sends only student, class and type; any other type also sends recordfinalId
            // as refId and the lesson ids.
            if (callType != 0) {
                params.put("refId", recordfinalId.toString());
                params.put("maketeacherlessonsIds",maketeacherlessonsIds+"");
            }
            TwitterRestClient.post(activity, "contact/saveContact", params, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("MediaRecordUtil", "saveContact onSuccess: " + response.toString());
                        if (response.getInt("status") == 200) {
                            // 用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + telephone);
                            intent.setData(data);
                            startActivity(intent);
                            callMessage = "联系成功";
                            // The contact id comes from "result" and is read after the dial intent
                            // starts; a missing key throws and is caught, so contactId stays -1
                            // for that call.
                            contactId = response.getInt("result");
                        } else {
                            // No dial on a non-200 status; the message is kept in callMessage and
                            // shown when the next call state event arrives.
                            callMessage = response.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    toast("请检查网络状况");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    toast("请检查网络状况");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addContact(int studentId, String studentName, String telephone, int classId, int refId, int type) {
        // Independent of the call flow: it only records a contact at attendance/addContact, with
        // no service, dial or contactId.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            // Values are turned into strings by concatenation, so a null studentName or telephone
            // is sent as "null".
            params.put("studentId", studentId + "");
            params.put("studentName", studentName + "");
            params.put("telephone", telephone + "");
            params.put("classesId", classId + "");
            params.put("refId", refId + "");
            params.put("type", type + "");
            TwitterRestClient.post(activity, "attendance/addContact", params, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            Toast.makeText(activity, "联系成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    toast("请检查网络状况");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    toast("请检查网络状况");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beginWait() {
        // Shows the loading overlay on this activity; each call should be paired with endWait.
        mStatusManager.showLoading(this);
    }

    public void endWait() {
        mStatusManager.showComplete();
    }

    public void closeInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() is read without a view argument, and the keyboard is hidden only when it is
        // true.
        boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
        if (isOpen) {
            // Focus is cleared before hiding, so the edit text no longer holds the cursor.
            editText.clearFocus();
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//关闭输入法
        }
    }

    public boolean inputMethodIsClose() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
        // Returns isActive() as it is, so true means the input method is active.
        return isOpen;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Only touches no view consumed reach the activity; on the down event the keyboard is
        // hidden when the tap lies outside the focused EditText.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判定是否需要隐藏
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false and keeps the
        // keyboard.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Example: an EditText at left 40, top 200, 300 wide and 80 high spans 40 to 340 and
            // 200 to 280; a tap at (100, 500) returns true, one at (100, 240) false. The bounds
            // are strict, so a tap on an edge pixel counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(IBinder token) {
        // A null token, for example from a view with no window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onChangePageForPushEvent(ChangePageForPushEvent changePageForPushEvent) {
        try {
            int user_roleId = ((MainActivity) activity).user.getInt("roleId");
            int type = activity.getSharedPreferences("teachertypesp", Context.MODE_PRIVATE).getInt("teachertype", 0);
            int position = 1;
            // Roles 2, 3 and 6, and role 4 with teachertype 1, use a smaller position set than
            // every other role; teachertype defaults to 0 when never stored.
            if (user_roleId == 2 || user_roleId == 3 || user_roleId == 6 || (user_roleId == 4 && type == 1)) {
                if (user_roleId == 2) {
                    // For role 2 the saved school position is also cleared before switching.
                    dataApp.setSharedPreferencesValue("schoolIdPosition", null);
                }
                // Push type 0 selects position 2, types 1 to 3 select 3, and any other type
                // selects 1. Example: role 6 with push type 2 gives 3.
                if (changePageForPushEvent.getType() == 0) {
                    position = 2;
                } else if (changePageForPushEvent.getType() == 1 || changePageForPushEvent.getType() == 2 || changePageForPushEvent.getType() == 3) {
                    position = 3;
                } else {
                    position = 1;
                }
            } else {
                // Other roles shift up by one: type 0 gives 3, types 1 to 3 give 4, others 1.
                // Example: role 5 with type 2 gives 4.
                if (changePageForPushEvent.getType() == 0) {
                    position = 3;
                } else if (changePageForPushEvent.getType() == 1 || changePageForPushEvent.getType() == 2 || changePageForPushEvent.getType() == 3) {
                    position = 4;
                } else {
                    position = 1;
                }
            }
            // Removes the managed dialog with id 0 before the tab changes.
            removeDialog(0);
            mFragmentTabHost.onTabChanged(position + "");
            final int position_ = position;
            new Handler().postDelayed(() -> {
                // ChangeTabEvent is posted 300 ms after the tab switch and carries both the
                // position and the push type.
                EventBus.getDefault().post(new ChangeTabEvent(position_, changePageForPushEvent.getType()));
            }, 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showTjList(View view, Integer eBookId, Integer type) {
        // Only one recommendation dialog at a time; the field stays set until it is closed or a
        // recommendation succeeds.
        if (mDialog_studentDialog002 != null) {
            return;
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
        mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View fillView = inflater.inflate(R.layout.teacher_book_list2, null);
        welfareCloseDialog = (ImageView) fillView.findViewById(R.id.welfareCloseDialog);
        welfareCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with the icon clears the field, so the next showTjList can build a new
                // dialog.
                mDialog_studentDialog002.dismiss();
                mDialog_studentDialog002 = null;
            }
        });
        recommendedToStudent = (Button) fillView.findViewById(R.id.recommendedToStudent);
        recommendedToStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ids = "";
                names = "";
                for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                    View childAt = flexbox_layout.getChildAt(i);
                    if (childAt instanceof CheckBox) {
                        if (((CheckBox) childAt).isChecked()) {
                            // Each checked box adds its tag, the student id, and its label.
                            // Example: checked ids 5 and 9 give ids "5,9,", with a trailing comma.
                            ids += ((CheckBox) childAt).getTag() + ",";
                            names += ((CheckBox) childAt).getText() + ",";
                        }
                    }
                }
                if (ids.length() > 0) {
                    // Sends the classesId of the class currently selected in the spinner, which
                    // the selection listener keeps up to date.
                    recommendedToStudent(eBookId, classesId, ids);
                } else {
                    Toast.makeText(activity, "请选择学生", Toast.LENGTH_LONG).show();
                }
            }
        });
        classNameTxt = (Spinner) fillView.findViewById(R.id.classNameTxt);
        classScheduleTxt = (Spinner) fillView.findViewById(R.id.classScheduleTxt);
        classHomeworkTypeTxt = (Spinner) fillView.findViewById(R.id.classHomeworkTypeTxt);
        class_index_spinner = (Spinner) fillView.findViewById(R.id.class_index_spinner);

        releaseDate = (Spinner) fillView.findViewById(R.id.releaseDate);

        class_spinner1 = (Spinner) fillView.findViewById(R.id.class_spinner1);
        schedule_spinner1 = (Spinner) fillView.findViewById(R.id.schedule_spinner1);

        flexbox_layout = (FlexboxLayout) fillView.findViewById(R.id.flexbox_layout);

        allStudent = (RadioButton) fillView.findViewById(R.id.allStudent);
        selectStudent = (RadioButton) fillView.findViewById(R.id.selectStudent);

        // The radio buttons act on the current boxes: allStudent checks every student and
        // selectStudent unchecks them all so the teacher picks by hand.
        fillView.findViewById(R.id.allStudent).setOnClickListener(v -> selectAllStudent(view));
        fillView.findViewById(R.id.selectStudent).setOnClickListener(v -> selectStudent(view));

        // Classes load asynchronously, so the spinner fills after the dialog is already on screen.
        onCreateClassNameTxt(type);

        mDialog_studentDialog002.setContentView(fillView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog_studentDialog002.getWindow();
        lp.copyFrom(dialogWindow.getAttributes());
        // Example: a 1080 by 1920 display gives a 972 by 1536 dialog, 90 % of the width and 80 %
        // of the height.
        lp.width = new Double(width * 0.9).intValue();
        lp.height = new Double(height * 0.8).intValue();
        dialogWindow.setAttributes(lp);
        mDialog_studentDialog002.show();
        // Not cancelable, so only the close icon or a successful recommendation closes it.
        mDialog_studentDialog002.setCancelable(false);
    }

    private void onCreateClassNameTxt(Integer type) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Sent as teacherId; a user without "id" throws here and nothing is requested.
            params.put("teacherId", ((MainActivity) activity).user.getString("id"));
            Log.e("----", "2");
            TwitterRestClient.post(activity, "school/myClasses", params, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray arr = response.getJSONArray("result");
                            // An empty result shows a toast but still sets an empty adapter below.
                            if (arr.length() == 0) {
                                toast("没有已经开班的班级");
                            }
                            Log.e("teachersClasses", arr + "");
                            Log.e("z", "" + arr.length());
                            // Seven parallel lists are filled at the same index; only ids, names
                            // and types are read by the selection listener.
                            final List<Integer> classesIds = new ArrayList<>();
                            final List<String> classesNames = new ArrayList<>();
                            final List<Integer> classTypes = new ArrayList<>();

                            final List<Integer> classPropertyNames = new ArrayList<>();
                            final List<Integer> classAges = new ArrayList<>();
                            final List<Integer> classHours = new ArrayList<>();
                            final List<Integer> classDates = new ArrayList<>();

                            for (int i = 0; i < arr.length(); i++) {
                                // Type 0 keeps classes of type 0 and 1; any other value keeps
                                // types 1, 2 and 3. A class missing any of the read keys throws,
                                // which aborts the whole list and shows the network toast.
                                if (type == 0) {
                                    if (arr.getJSONObject(i).getInt("type") == 0 || arr.getJSONObject(i).getInt("type") == 1) {
                                        classesNames.add(arr.getJSONObject(i).getString("name"));
                                        classesIds.add(arr.getJSONObject(i).getInt("id"));
                                        classTypes.add(arr.getJSONObject(i).getInt("type"));

                                        classPropertyNames.add(arr.getJSONObject(i).getInt("classpropertyName"));
                                        classAges.add(arr.getJSONObject(i).getInt("classAge"));
                                        classHours.add(arr.getJSONObject(i).getInt("classHour"));
                                        classDates.add(arr.getJSONObject(i).getInt("classDate"));
                                    }
                                } else {
                                    if (arr.getJSONObject(i).getInt("type") == 2 || arr.getJSONObject(i).getInt("type") == 1 || arr.getJSONObject(i).getInt("type") == 3) {
                                        classesNames.add(arr.getJSONObject(i).getString("name"));
                                        classesIds.add(arr.getJSONObject(i).getInt("id"));
                                        classTypes.add(arr.getJSONObject(i).getInt("type"));

                                        classPropertyNames.add(arr.getJSONObject(i).getInt("classpropertyName"));
                                        classAges.add(arr.getJSONObject(i).getInt("classAge"));
                                        classHours.add(arr.getJSONObject(i).getInt("classHour"));
                                        classDates.add(arr.getJSONObject(i).getInt("classDate"));
                                    }
                                }
                            }
                            Log.e("classesNames", classesNames.toString());
                            ArrayAdapter adapter = new ArrayAdapter(DataApplication.getContext(), R.layout.personal_spinner, classesNames);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            classNameTxt.setAdapter(adapter);
                            classNameTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                // The spinner also reports its initial selection, so the first
                                // class's students load without a tap; every selection resets the
                                // radio choice to all students.
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    getStudentByClassId(classesIds.get(position));
                                    allStudent.setChecked(true);
                                    classesId = classesIds.get(position);
                                    classesName = classesNames.get(position);
                                    classType = classTypes.get(position);
                                }

                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        } else if (response.getInt("status") == 105) {
                            // Status 105 sends the user back to login through loginOut.
                            loginOut();
                        } else {
                            Toast.makeText(DataApplication.getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    Log.e("", errorResponse.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e("", responseString.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectStudent(View view) {
        // Unchecks every CheckBox among the dynamically added children; the view argument is not
        // read.
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View childAt = flexbox_layout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(false);
            }
        }
    }

    private void selectAllStudent(View view) {
        // Checks every CheckBox, matching the all-students default that new boxes start with.
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View childAt = flexbox_layout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(true);
            }
        }
    }

    private void getStudentByClassId(Integer classesId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classesId", classesId.toString());
        TwitterRestClient.post(activity, "student/getEnableStudentByClassesId", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Cleared before the status is checked, so a failed load leaves the area empty
                    // instead of showing the last class's students.
                    flexbox_layout.removeAllViews();
                    if (response.getInt("status") == 200) {
                        JSONArray arr = response.getJSONArray("result");
                        int fucWidth = flexbox_layout.getWidth();
                        for (int i = 0; i < arr.length(); i++) {
                            AppCompatCheckBox checkBox = new AppCompatCheckBox(activity);
                            checkBox.setTag(arr.getJSONObject(i).getInt("id"));
                            // Each box is 30 % of the container's current width and 100 px high,
                            // starts checked, and carries the student id as its tag.
                            checkBox.setWidth(new Double(fucWidth * 0.3).intValue());
                            checkBox.setHeight(100);
                            checkBox.setChecked(true);
                            checkBox.setText(arr.getJSONObject(i).getString("userName"));
                            // Wrapping before every third box after the first, at indexes 3, 6 and
                            // so on, gives rows of three. Example: seven students fill rows 0 to
                            // 2, 3 to 5, and 6.
                            if (i % 3 == 0&& i != 0) {
                                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                                lp.setWrapBefore(true);
                                checkBox.setLayoutParams(lp);
                            }
                            flexbox_layout.addView(checkBox);
                        }
                    } else if (response.getInt("status") == 105) {
                        loginOut();
                    } else {
                        Toast.makeText(DataApplication.getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("请检查网络状况");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    Log.e("", String.valueOf(errorResponse));
                    toast("请检查网络状况");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                Log.e("", errorResponse.toString());
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("", responseString.toString());
                toast("请检查网络状况");
            }
        });
    }

    private void recommendedToStudent(Integer eBookId, Integer classesId, String studentid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("teacherId", ((MainActivity) activity).user.getString("id"));
            params.put("classesId", classesId.toString());
            params.put("eBookId", eBookId.toString());
            // The comma-separated id list from the button goes out unchanged as studentId.
            params.put("studentId", studentid);
            TwitterRestClient.post(activity, "student/recommendedToStudent", params, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // The student boxes are removed whatever the status; on 200 the dialog
                        // also closes and its field is cleared so a new one can open.
                        flexbox_layout.removeAllViews();
                        if (response.getInt("status") == 200) {
                            mDialog_studentDialog002.dismiss();
                            mDialog_studentDialog002 = null;
                            toast("推荐成功！");
                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(DataApplication.getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        Log.e("", String.valueOf(errorResponse));
                        toast("请检查网络状况");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    Log.e("", errorResponse.toString());
                    toast("请检查网络状况");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e("", responseString.toString());
                    toast("请检查网络状况");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loginOut() {
        try {
            // Shows the other-device message, then clears only the saved phone and password, a
            // smaller reset than exit performs.
            Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
            activity.dataApp.setSharedPreferencesValue("phone", null);
            activity.dataApp.setSharedPreferencesValue("pwd", null);
            // Closes the recommendation dialog before finishing, so it does not outlive the
            // activity.
            closeDialog();
            activity.finish();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        // The field is cleared only when the dialog is showing; a dialog that exists but is hidden
        // keeps its reference.
        if (mDialog_studentDialog002 != null && mDialog_studentDialog002.isShowing()) {
            mDialog_studentDialog002.dismiss();
            mDialog_studentDialog002 = null;
        }
    }

    public void initPermission() {
        // Asks only for the missing ones, under request code 123. Example: if only CAMERA and
        // CALL_PHONE are missing, the request holds just those two.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.PROCESS_OUTGOING_CALLS
        };

        ArrayList<String> toApplyList = new ArrayList<>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.
            }
        }
        // Sized to the missing list, so toArray fills this array and no empty request is sent.
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断权限是否被授予
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //如果发现有任何一个没有被授权
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        showDialogTipUserGoToAppSettting(i);
                    } else {
                        finish();
                    }
                }
            }
        }
        // A grant runs callPhone again, which now passes the check and continues to saveContact; a
        // denial shows a toast. An empty result array falls into the retry, and callPhone checks
        // and asks again.
        if (requestCode == MainActivity.REQUEST_CALL_PERMISSION) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                callPhone(telephone, callType);
            }
        }
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Opens this app's settings page under request code 123, so onActivityResult rechecks
        // permissions on return.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from settings every entry of the permissions field is checked again, and the
        // index of each one still missing is passed on.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting(i);
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting(int i) {
    }

    public void donothing(View view) {

    }

    /**
     * Inner class, so it can use getResources and MainActivity.this; it pairs a fragment class
     * with its label and two icons and owns the views of one tab.
     */
    public class TabItem {

        private int imageNormal;
        private int imageSelected;
        private String tabText;

        private View mTabView;
        private ImageView mIvTab;
        private TextView mTvTab;
        private TextView mTvNewMsg;

        private Class<? extends Fragment> fragmentClass;

        public TabItem(int imageNormal, int imageSelected, String tabText, Class<? extends Fragment> fragmentClass) {
            this.imageNormal = imageNormal;
            this.imageSelected = imageSelected;
            this.tabText = tabText;
            this.fragmentClass = fragmentClass;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        public String getTabText() {
            return tabText;
        }

        public void setChecked(boolean checked) {
            // Needs getTabView to have run first, because the views it changes are created there;
            // a selected tab uses colorTabText and the selected icon, others white text and the
            // normal icon.
            if (checked) {
                mTvTab.setTextColor(getResources().getColor(R.color.colorTabText));
                mIvTab.setImageResource(imageSelected);
            } else {
                mTvTab.setTextColor(0xFFFFFFFF);
                mIvTab.setImageResource(imageNormal);
            }
        }

        public View getTabView() {
            // Inflates a new view on each call and replaces the stored references, so setChecked
            // and setNewMsgCount affect only the view returned last.
            mTabView = View.inflate(MainActivity.this, R.layout.view_tab, null);

            mIvTab = mTabView.findViewById(R.id.iv_tab);
            mTvTab = mTabView.findViewById(R.id.tv_tab);
            mTvNewMsg = mTabView.findViewById(R.id.tv_new_msg);

            mIvTab.setImageResource(imageNormal);
            mTvTab.setText(tabText);

            return mTabView;
        }

        public void setNewMsgCount(int count) {
            // Any positive count is shown as its number; zero or less hides the badge.
            if (count > 0) {
                mTvNewMsg.setVisibility(View.VISIBLE);
                mTvNewMsg.setText(String.valueOf(count));
            } else {
                mTvNewMsg.setVisibility(View.GONE);
            }
            mTvNewMsg.setBackgroundResource(R.drawable.ic_new_msg);
        }
    }
}
