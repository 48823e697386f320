/*
 * Logs a user in with a phone number and password plus the WeChat openId, headUrl and unionId read
 * from WXEntryActivity statics, and sends the saved push token with them. On a 200 status it
 * stores the phone and the password digest. After 100 ms on the main-thread handler it then
 * finishes this screen, starts LoginActivity and lets toMain open the screen for the returned
 * roleId. toMain first calls setJPushAlias, which registers the phone as push alias only when it
 * differs from the saved one.
 */
package com.xy.manage.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.XOREncryptAndDecrypt;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.util.MD5;
import com.xy.manage.main.DataApplication;
import com.xy.manage.main.ParentActivity;
import com.xy.manage.push.TagAliasOperatorHelper;
import com.xy.manage.role.principal.PrincipalActivity;
import com.xy.manage.role.provost.ProvostActivity;
import com.xy.manage.role.subprincipal.SubPrincipalActivity;
import com.xy.manage.role.teacher.TeacherMainActivity;
import com.xy.manage.wxapi.WXEntryActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeChatLoginActivity extends ParentActivity  implements View.OnClickListener {

    private Button wechat_login_btn;
    /**
     * Lets the anonymous handler and the delayed Runnable reach this activity's fields and use it
     * as a Context.
     */
    private WeChatLoginActivity activity = WeChatLoginActivity.this;
    private EditText phone_txt;
    private EditText pwd_txt;
    private LoginActivity loginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wechat_login);
        wechat_login_btn = (Button) findViewById(R.id.wechat_login_btn);
        phone_txt = (EditText) findViewById(R.id.phone_txt);
        pwd_txt = (EditText) findViewById(R.id.pwd_txt);
        pwd_txt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        this.dataApp = (DataApplication) this.getApplication();
        wechat_login_btn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the inherited user field from dataApp each time the screen returns to the
        // foreground.
        user = this.dataApp.getUser_2();
    }

    @Override
    public void onClick(View v) {
        if (v == wechat_login_btn) {
            loginWeChat(v);
        }
    }

    public void loginWeChat(View v) {
        final String phone = phone_txt.getText().toString().trim();
        final String pwd = pwd_txt.getText().toString().trim();

        // Checked after trimming, so fields holding only spaces are refused before beginWait and
        // the button stays enabled.
        if (phone.isEmpty() || pwd.isEmpty()) {
            this.toast("用户名和密码不能为空");
            return;
        }
        beginWait();
        wechat_login_btn.setEnabled(false);
        // The password is hashed here, and whatever the WXEntryActivity statics hold at tap time
        // is sent.
        loginWeChat(phone, MD5.GetMD5Code(pwd), WXEntryActivity.wcOpenId, WXEntryActivity.headUrl, WXEntryActivity.unionId);
    }


    /**
     * Can be called directly with an already hashed pwd. It disables the button itself, and every
     * response path below re-enables it. The phone goes through XOREncryptAndDecrypt.encrypt,
     * while pwd is sent as given.
     */
    public void loginWeChat(final String phone, final String pwd, String openId, String headUrl, String unionId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telephone", XOREncryptAndDecrypt.encrypt(phone));
        params.put("loginPwd", pwd);
        params.put("openId", openId);
        params.put("headUrl", headUrl);
        params.put("unionId", unionId);
        SharedPreferences shareP = this.getSharedPreferences("JPushSp", MODE_MULTI_PROCESS);
        // An empty string is sent when no pushToken is stored.
        String pushToken = shareP.getString("pushToken", "");
        params.put("pushToken", pushToken);
        activity.wechat_login_btn.setEnabled(false);
        TwitterRestClient.post(activity, "admin/loginTeacher", params, new JsonHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        dataApp.setSharedPreferencesValue("phone", phone);  //记录上次登录成功的账号
                        dataApp.setSharedPreferencesValue("pwd", pwd);  //记录上次登录成功的密码(加密后的)
                        final JSONObject jsonObject = response.getJSONObject("result");
                        // Runs 100 ms later on handler: it finishes this screen, starts
                        // LoginActivity, then opens the role screen through toMain.
                        handler.postDelayed(() -> {
                            WeChatLoginActivity.this.finish();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                            if (jsonObject != null) {
                                toMain(jsonObject);
                            }
                        }, 100);
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeChatLoginActivity.this.toast("请检查网络状况" + e.getMessage());
                }
                // Reached for every status and after any caught exception, so the button and the
                // wait state reset while the delayed task is still pending.
                activity.wechat_login_btn.setEnabled(true);
                activity.endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    WeChatLoginActivity.this.toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                    activity.wechat_login_btn.setEnabled(true);
                    activity.endWait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                Log.e("", errorResponse.toString());
                activity.wechat_login_btn.setEnabled(true);
                WeChatLoginActivity.this.toast("请检查网络状况");
                activity.endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("", responseString.toString());
                activity.wechat_login_btn.setEnabled(true);
                toast("请检查网络状况");
                activity.endWait();
            }


        });

    }


    /**
     * Built during field initialisation on the thread creating the activity, so postDelayed runs
     * its task on that thread's looper.
     */
    Handler handler = new Handler();

    /**
     * Sets the push alias, stores the user JSON in dataApp, then maps roleId to a screen: 2
     * PrincipalActivity, 3 SubPrincipalActivity, 4 TeacherMainActivity, 6 ProvostActivity. Any
     * other id, such as 5, shows an unsupported-role toast and returns without finishing. A
     * missing key throws and is only logged.
     */
    public void toMain(JSONObject jsonObject) {
        try {
            this.dataApp = (DataApplication) this.getApplication();
            setJPushAlias(jsonObject.getString("telephone"));

            this.dataApp.setUser(jsonObject);
            int roleId = jsonObject.getInt("roleId");
            if (roleId == 2) {
                Intent intent = new Intent(activity, PrincipalActivity.class);
                startActivity(intent);
            } else if (roleId == 3) {
                Intent intent = new Intent(activity, SubPrincipalActivity.class);
                startActivity(intent);
            } else if (roleId == 4) {
                Intent intent = new Intent(activity, TeacherMainActivity.class);
                startActivity(intent);
            } else if (roleId == 6) {
                Intent intent = new Intent(activity, ProvostActivity.class);
                startActivity(intent);
            } else {
                this.toast("暂不支持该角色登录");
                return;
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查极光推送
    public void setJPushAlias(String value) {
        this.dataApp = (DataApplication) this.getApplication();
        String alias = this.dataApp.getSharedPreferencesValue("alias");
        // A null saved alias counts as different, so the first login registers one; a later login
        // with the same phone skips the call.
        if (alias == null || !alias.equals(value)) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 2;
            // The shared static sequence is raised before handleAction, so each request gets a new
            // number.
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = value;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(this, TagAliasOperatorHelper.sequence, tagAliasBean);
            // Saved straight after handleAction returns; nothing here waits for a result from the
            // push service.
            this.dataApp.setSharedPreferencesValue("alias", value);
        }
    }
}
