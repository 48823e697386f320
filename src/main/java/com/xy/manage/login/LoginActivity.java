/*
 * Drives the login screen: it restores saved credentials and logs in automatically, or takes a
 * phone number and password typed by the user, posts them to the server, and opens a role-specific
 * main screen. Shortly after onCreate, a delayed runnable calls kaishi. That either starts an
 * automatic login or shows the consent dialog. Every login path ends in the asynchronous handler
 * inside login(String, String, String, String). That handler stores the credentials and calls
 * toMain, which registers the push alias and picks the next activity from roleId. The static
 * activity field, dataApp and login_btn are shared between the UI callbacks and the network
 * callbacks. yscl and yhxy build the agreement and policy dialogs, sized from the display
 * dimensions captured in onCreate.
 */
package com.xy.manage.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.XOREncryptAndDecrypt;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.util.MD5;
import com.xy.manage.main.DataApplication;
import com.xy.manage.main.ParentActivity;
import com.xy.manage.push.TagAliasOperatorHelper;
import com.xy.manage.role.accounting.AccountingMainActivity;
import com.xy.manage.role.cheifwaiter.ChiefWaiterMainActivity;
import com.xy.manage.role.general.GeneralFinanceMainActivity;
import com.xy.manage.role.groupleader.GroupLeaderMainActivity;
import com.xy.manage.role.lecturer.GroupgeneralMainActivity;
import com.xy.manage.role.principal.PrincipalActivity;
import com.xy.manage.role.provost.ProvostActivity;
import com.xy.manage.role.subprincipal.SubPrincipalActivity;
import com.xy.manage.role.teacher.TeacherMainActivity;
import com.xy.manage.role.waiter.WaiterMainActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends ParentActivity implements
        View.OnClickListener {
    /**
     * Set to the most recently constructed instance; the network callbacks and dialogs reach the
     * screen through this field.
     */
    public static LoginActivity activity;
    Handler handler = new Handler();
    /**
     * Posted with a 200 ms delay from onCreate so kaishi runs after the layout exists; onPause
     * removes it so it does not fire on a paused screen.
     */
    Runnable runnable = () -> kaishi();
    TextView agreementText, policyText;
    EditText pwd_txt, phone_txt;
    ImageButton login_btn;
    /**
     * Display size in pixels read in onCreate; the dialogs use fractions of it, so any dialog
     * shown before onCreate would be sized from zero.
     */
    private int width, height;
    private CheckBox checkBox;

    /**
     * Mirrors the agreement checkbox; login(View) reads this field rather than the widget.
     */
    private Boolean checked = false;

    public LoginActivity() {
        activity = this;
    }

    private IWXAPI iwxapi;


    protected void onCreate(Bundle savedInstanceState) {
        // The display size is captured before super.onCreate so width and height are ready for
        // dialog sizing.
        WindowManager wm1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm1.getDefaultDisplay().getWidth();
        height = wm1.getDefaultDisplay().getHeight();
        // Starts fullscreen; kaishi clears this flag again once the delayed runnable fires.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        registerMessageReceiver();

        init();
        immersion();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        pwd_txt = (EditText) findViewById(R.id.pwd_txt);
        phone_txt = (EditText) findViewById(R.id.phone_txt);
        login_btn = (ImageButton) findViewById(R.id.login_btn);
        agreementText = (TextView) findViewById(R.id.agreement_text);
        policyText = (TextView) findViewById(R.id.policy_text);
        checkBox = findViewById(R.id.agree_ck);
        agreementText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        // Both branches schedule kaishi. Only the branch with a stored phone calls beginWait
        // first, because kaishi may then start an automatic login whose response handlers call
        // endWait.
        if (dataApp.getSharedPreferencesValue("phone") == null) {
            handler.postDelayed(runnable, 200);
        } else {
            beginWait();
            handler.postDelayed(runnable, 200);

        }
        // Masks the password field in code, whatever input type the layout sets.
        pwd_txt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        try {
            ((TextView) findViewById(R.id.tv_login_version)).setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The checkbox always starts unchecked, so consent must be given again each time the
        // screen is created.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checked = b;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads through the static instance rather than this, which gives the same object only
        // while this is the latest LoginActivity constructed.
        user = activity.dataApp.getUser_2();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending kaishi so a screen paused within the first 200 ms neither auto-logs in
        // nor shows the consent dialog.
        handler.removeCallbacks(runnable);
    }

    private void immersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets content draw under the status bar, which is made transparent below; the
            // navigation bar is set to black.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * Undoes the startup fullscreen state, then chooses between auto-login and the consent dialog.
     * The stored pwd is whatever login last sent, which for a manual login is the MD5 of the typed
     * password. It is therefore passed on unchanged and not hashed again. If either value is null
     * or empty, the "1" consent dialog is shown instead.
     */
    public void kaishi() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        String phone = dataApp.getSharedPreferencesValue("phone");
        String pwd = dataApp.getSharedPreferencesValue("pwd");
        if (phone != null && pwd != null && !phone.equals("") && !pwd.equals("")) {

            login(phone, pwd, null, null);

        } else {
            yscl("1");
        }
    }

    /**
     * Posts the login form to admin/loginTeacher. The phone is XOR-encrypted before sending, and
     * pwd is sent as given, already hashed by the caller. openid and faceUrl are null on both
     * paths in this class. On success (status 200) the phone and pwd are saved for the next
     * auto-login and toMain receives the result object. Status 127 means no WeChat binding; any
     * other status shows the server message.
     */
    public void login(final String phone, final String pwd, String openid, String faceUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone", XOREncryptAndDecrypt.encrypt(phone));
        map.put("loginPwd", pwd);
        map.put("openId", openid);
        map.put("headUrl", faceUrl);
        // The push token comes from the "JPushSp" preferences; an empty string is sent when none
        // has been saved yet.
        SharedPreferences sharedPreferences = getSharedPreferences("JPushSp", Context.MODE_MULTI_PROCESS);
        String pushToken=sharedPreferences.getString("pushToken", "");
        map.put("pushToken",pushToken);
       // login_btn is null-checked because the view may not be bound yet; the lookups in onCreate
       // assign it.
       if(login_btn!=null)

        login_btn.setEnabled(false);
        Log.e("1", String.valueOf(System.currentTimeMillis()));
        TwitterRestClient.post(activity, "admin/loginTeacher", map,
                new JsonHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getInt("status") == 200) {
                                if (response.has("message") && !TextUtils.isEmpty(response.getString("message"))) {
                                    Toast.makeText(LoginActivity.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                                // Credentials are saved only after a 200 response, so a failed
                                // attempt never overwrites a working stored login.
                                dataApp.setSharedPreferencesValue("phone", phone);
                                dataApp.setSharedPreferencesValue("pwd", pwd);
                                JSONObject js = response.getJSONObject("result");
                                Log.e("2", String.valueOf(System.currentTimeMillis()));
                                toMain(js);
                            } else if (response.getInt("status") == 127) {
                                toast("未绑定微信, 请先绑定微信");
                            } else {
                                toast(response.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("登录失败" + e.getMessage());

                        }
                        // Runs after every outcome of the try block, so the button is re-enabled
                        // even when the status was not 200.
                        if (login_btn != null)
                            login_btn.setEnabled(true);
                        activity.endWait();

                    }

                    // Transport or HTTP failure with a JSON body: shows a network warning,
                    // re-enables the button and ends the wait state.
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        try {
                            toast("请检查网络状况");
                            Log.e("", String.valueOf(errorResponse));
                            activity.login_btn.setEnabled(true);
                            activity.endWait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        login_btn.setEnabled(true);
                        activity.endWait();
                    }


                    // Failure variant used when the error body parses as a JSON array.
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,
                                          JSONArray errorResponse) {
                        Log.e("", errorResponse.toString());
                        activity.login_btn.setEnabled(true);
                        toast("请检查网络状况");
                        activity.endWait();
                        login_btn.setEnabled(true);
                        activity.endWait();
                    }

                    // Failure variant used when the error body is not JSON; res holds the raw
                    // text.
                    public void onFailure(int statusCode, Header[] headers,
                                          String res, Throwable throwable) {
                        Log.e("", res.toString());
                        activity.login_btn.setEnabled(true);
                        toast("请检查网络状况");
                        activity.endWait();
                        login_btn.setEnabled(true);
                        activity.endWait();
                    }
                });
    }

    /**
     * Routes by roleId. Example: roleId 4 with "teachertype" 1 in the "teachertypesp" preferences
     * opens GroupLeaderMainActivity; with 0 or no stored value it opens TeacherMainActivity. Any
     * unlisted roleId, such as 5, shows an unsupported-role toast and returns before finish, so
     * the login screen stays open. The alias and user data are stored before the role check, so
     * they are set even for an unsupported role.
     */
    public void toMain(JSONObject js) {
        Log.e("LoginInfo", "" + js.toString());
        try {
            // Re-fetches the application object so dataApp is set even if this runs before the
            // parent has assigned it.
            dataApp = (DataApplication) getApplication();
            setJPushAlias(js.getString("telephone"));
            dataApp.setUser(js);
            int a_roleId = js.getInt("roleId");
            if (a_roleId == 2) { // 园长
                startActivity(new Intent(activity, PrincipalActivity.class));
            } else if (a_roleId == 3) { // 副园长
                startActivity(new Intent(activity, SubPrincipalActivity.class));
            } else if (a_roleId == 4) {
                int teachertype = activity.getSharedPreferences("teachertypesp", 0).getInt("teachertype", 0);
                if (teachertype == 1) {
                    startActivity(new Intent(activity, GroupLeaderMainActivity.class));
                    //年级组长
                } else startActivity(new Intent(activity, TeacherMainActivity.class));
            } else if (a_roleId == 6) {
                startActivity(new Intent(activity, ProvostActivity.class));
            } else if (a_roleId == 9) {// 年级组
                startActivity(new Intent(activity, GroupgeneralMainActivity.class));
            } else if (a_roleId == 7) {
                startActivity(new Intent(activity, ChiefWaiterMainActivity.class));
            } else if (a_roleId == 8) {
                startActivity(new Intent(activity, WaiterMainActivity.class));
            } else if (a_roleId == 12) {
                startActivity(new Intent(activity, AccountingMainActivity .class));   //会计
            }else if (a_roleId == 13) {
                startActivity(new Intent(activity, GeneralFinanceMainActivity .class));   //总账
            } else {
                toast("暂不支持该角色登录");
                return;
            }
            // Closes the instance held in the static field, which is normally this screen, so Back
            // from the role screen does not return to the login.
            activity.finish();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Registers alis as the push alias only when it differs from the stored "alias". Repeat logins
     * with the same phone therefore send no new request.
     */
    public void setJPushAlias(String alis) {
        dataApp = (DataApplication) getApplication();
        String oldAlias = dataApp.getSharedPreferencesValue("alias");
        if (oldAlias == null || !oldAlias.equals(alis)) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            // The helper's shared sequence counter is incremented before use, so each alias
            // request gets a new number.
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = alis;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(this, TagAliasOperatorHelper.sequence, tagAliasBean);
            // Stored immediately after handing off the request, without waiting for the helper to
            // report success.
            dataApp.setSharedPreferencesValue("alias", alis);
        }
    }

    /**
     * Click handler for the login button. It requires consent, then trims both fields and rejects
     * empty input. The typed password is hashed with MD5 before it is passed to the network login,
     * so the raw password is neither sent nor stored.
     */
    public void login(View v) {
        if (!checked) {
            toast("请同意《用户协议》《隐私政策》");

        } else {
            final String phone = phone_txt.getText().toString().trim();
            final String pwd = pwd_txt.getText().toString().trim();
            if (phone.isEmpty() || pwd.isEmpty()) {
                toast("用户名和密码不能为空");
            } else {
                beginWait();
                login_btn.setEnabled(false);
                // Posted with a 1 ms delay so the wait indicator and disabled button are applied
                // before the request is built.
                handler.postDelayed(() -> login(phone, MD5.GetMD5Code(pwd), null, null), 1);
            }

        }
    }

    /**
     * Checks that the WeChat client is installed, then sends a SendAuth request with the
     * snsapi_userinfo scope. No login happens in this method itself.
     */
    public void wechatLogin(View view) {
        // 适配微信
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            iwxapi.sendReq(req);
        }
    }

    public void forget(View v) {
        startActivity(new Intent(this, ForgetActivity.class));
    }

    /**
     * Shows a notice that the account logged in on another device, closes this screen and opens a
     * new login screen.
     */
    public void loginOut() {
        Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
        this.finish();
        startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Both links open dialogs: the agreement text calls yhxy, and the policy text calls yscl
        // with "2".
        switch (v.getId()) {
            case R.id.agreement_text:
                yhxy();
                break;
            case R.id.policy_text:
                yscl("2");
                break;
        }
    }

    /**
     * With num "1", shows the consent dialog. kaishi uses this when no credentials are saved. The
     * dialog has no close button and cannot be cancelled; refusing kills the app process, and
     * accepting only dismisses the dialog. Any other value shows the privacy policy text from
     * R.string.policy, with a close button.
     */
    private void yscl(String num) {
        if (num == "1") {
            View dailog_w = LayoutInflater.from(this).inflate(R.layout.dialog_agree, null, false);
            ImageButton cancle = (ImageButton) dailog_w.findViewById(R.id.agree_canale2);
            cancle.setVisibility(View.GONE);
            TextView text1 = (TextView) dailog_w.findViewById(R.id.agree_content);
            // The clickable spans below use fixed character offsets into this text. For example, 4
            // to 10 covers the first 《用户协议》 after "(1) ". Any edit to the text must recompute all
            // four ranges.
            SpannableString ss2 =
                    new SpannableString("(1) 《用户协议》中关于个人的注册、登录和使用等行为将视为对本协议的接受的使用说明。\n(2) 《隐私政策》中关于个人享有的权利、相关信息收集以及我们为您提供的访问、更新、删除和保护这些信息的使用说明。\n用户协议和隐藏政策说明：\n\t\t 可阅读完整的《用户协议》和《隐藏政策》了解详细内容。\"");
            ClickableSpan c1 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    yhxy();
                }
            };

            ClickableSpan c2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    yscl("2");
                }
            };
            ClickableSpan c3 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    yhxy();
                }
            };

            ClickableSpan c4 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    yscl("2");
                }
            };
            ss2.setSpan(c1, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss2.setSpan(c2, 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss2.setSpan(c3, 124, 130, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss2.setSpan(c4, 131, 137, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what makes the ClickableSpans respond to touches; the
            // transparent highlight hides the tap flash.
            text1.setMovementMethod(LinkMovementMethod.getInstance());
            text1.setHighlightColor(getResources().getColor(android.R.color.transparent));
            text1.setText(ss2);
            ((TextView) dailog_w.findViewById(R.id.agree_title)).setText("用户协议与隐私政策");
            // Positive and negative buttons are deliberately swapped in meaning: the positive
            // button refuses and exits, and the negative button accepts.
            Dialog dailog = new AlertDialog.Builder(this).setView(dailog_w).setPositiveButton("不同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Process.killProcess(Process.myPid());
                }
            }).setNegativeButton("同意并继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            // Set after show(), so only back-press and outside-touch dismissal are blocked; the
            // buttons still close or exit.
            dailog.setCancelable(false);
            WindowManager.LayoutParams params = dailog.getWindow().getAttributes();
            // Example: with a 1080×1920 display, the dialog is 972 pixels wide and 1344 pixels
            // tall (70 %).
            params.width = new Double(width * 0.9).intValue();
            params.height = new Double(height * 0.7).intValue();
            dailog.getWindow().setAttributes(params);
            dailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            View dailog_window = LayoutInflater.from(this).inflate(R.layout.dialog_agree, null, false);
            ImageButton agree_canale = (ImageButton) dailog_window.findViewById(R.id.agree_canale2);
            agree_canale.setVisibility(View.VISIBLE);
            ((TextView) dailog_window.findViewById(R.id.agree_content)).setText("" + getResources().getString(R.string.policy));
            ((TextView) dailog_window.findViewById(R.id.agree_title)).setText("隐私政策");
            // Unlike the consent dialog, this one is cancellable and uses 80 % of the display
            // height.
            Dialog dailog = new AlertDialog.Builder(this).setView(dailog_window).show();
            WindowManager.LayoutParams params = dailog.getWindow().getAttributes();
            params.width = new Double(width * 0.9).intValue();
            params.height = new Double(height * 0.8).intValue();
            dailog.getWindow().setAttributes(params);
            dailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The close button inside the custom view dismisses the dialog, because AlertDialog
            // buttons are not used here.
            agree_canale.setOnClickListener(v -> {
                dailog.dismiss();
            });
        }
    }

    /**
     * Shows the dialog_agree layout with its close button visible. Its title and content are not
     * set here, so it displays whatever the layout itself defines, at 90 % width and 80 % height.
     */
    private void yhxy() {
        View dailog_window = LayoutInflater.from(this).inflate(R.layout.dialog_agree, null, false);
        ImageButton agree_canale = (ImageButton) dailog_window.findViewById(R.id.agree_canale2);
        agree_canale.setVisibility(View.VISIBLE);
        Dialog dailog = new AlertDialog.Builder(this).setView(dailog_window).show();
        WindowManager.LayoutParams params = dailog.getWindow().getAttributes();
        params.width = new Double(width * 0.9).intValue();
        params.height = new Double(height * 0.8).intValue();
        dailog.getWindow().setAttributes(params);
        dailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        agree_canale.setOnClickListener(v -> {
            dailog.dismiss();
        });
    }
}
