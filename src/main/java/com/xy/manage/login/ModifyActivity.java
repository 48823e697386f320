/*
 * Lets a logged-in user change either their English name or their password from one form, then
 * sends one request on submit. The only state linking the icon taps to the submit is
 * isModifyEnglishName. The two icon taps set it and swap the indicator images, and modify reads it
 * to call modifyEName or modifyPwd. Each of those checks the trimmed input, posts a map through
 * TwitterRestClient and acts on the JSON status field of the reply.
 */
package com.xy.manage.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.util.MD5;
import com.xy.manage.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Kept so the anonymous response handlers can pass the activity as a Context, since this
     * inside them is the handler.
     */
    private ModifyActivity activity = ModifyActivity.this;

    EditText modify_engname, modify_password, modify_password2, modify_password3;
    TextView in_phone_ico, login_phone_ico2;
    ImageView ivName, ivPsd;
    /**
     * Starts true, so a submit before any icon tap goes to modifyEName.
     */
    private boolean isModifyEnglishName = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        ButterKnife.bind(this);
        modify_engname = (EditText) findViewById(R.id.modify_engname);
        modify_password = (EditText) findViewById(R.id.modify_password);
        modify_password2 = (EditText) findViewById(R.id.modify_password2);
        modify_password3 = (EditText) findViewById(R.id.modify_password3);
        in_phone_ico = (TextView) findViewById(R.id.login_phone_ico);
        login_phone_ico2 = (TextView) findViewById(R.id.login_phone_ico2);
        ivName = (ImageView) findViewById(R.id.iv_name);
        ivPsd = (ImageView) findViewById(R.id.iv_psd);
        View modifyButton = findViewById(R.id.modify_sumbit);
        View cancelButton = findViewById(R.id.modify_cancel);
        in_phone_ico.setOnClickListener(this);
        login_phone_ico2.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // With a null or empty token LoginActivity is started, but this activity is not finished
        // here.
        String token = this.dataApp.getToken();
        if (null == token || token.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Name mode: the name icon gets teacher_circular_ and the password icon the plain image, the
     * reverse of modifyPsd.
     */
    public void modifyEnglishName() {
        isModifyEnglishName = true;
        ivName.setImageResource(R.mipmap.teacher_circular_);
        ivPsd.setImageResource(R.mipmap.teacher_circular);
    }

    public void modifyPsd() {
        isModifyEnglishName = false;
        ivName.setImageResource(R.mipmap.teacher_circular);
        ivPsd.setImageResource(R.mipmap.teacher_circular_);
    }

    public void modify() {
        if (isModifyEnglishName) {
            modifyEName();
        } else {
            modifyPwd();
        }
    }

    public void cancel() {
        this.finish();
    }

    /**
     * All three entries are trimmed, so surrounding spaces never count; the checks run in order
     * and the first failure shows its toast and stops.
     */
    public void modifyPwd(){
        String loginPwd = modify_password.getText().toString().trim();
        String loginPwd1 = modify_password2.getText().toString().trim();
        String loginPwd2 = modify_password3.getText().toString().trim();
        if(null!=loginPwd&& loginPwd.equals("")){
            Toast.makeText(activity, "旧密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(null==loginPwd1|| loginPwd1.equals("")||
                null==loginPwd2|| loginPwd2.equals("")){
            Toast.makeText(activity, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else if(!loginPwd1.equals(loginPwd2)){
            Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // The map holds only these two keys, each an MD5.GetMD5Code digest, never the typed text.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("oldLoginPwd", MD5.GetMD5Code(loginPwd));
        map.put("loginPwd", MD5.GetMD5Code(loginPwd1));
        TwitterRestClient.post(activity, "admin/modifyPwd", map, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        toast(response.getString("message"));
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                toast("保存失败，请稍候再试。");
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("保存失败，请稍候再试。");
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("保存失败，请稍候再试。");
                endWait();
            }
        });


    }

    public void modifyEName() {
        // A name made only of spaces trims to empty and is refused before any request.
        String ename = modify_engname.getText().toString().trim();
        if (null == ename || ename.equals("")) {
            Toast.makeText(activity, "英文名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            // The current token from dataApp goes along with the new name.
            map.put("token", this.dataApp.getToken());
            map.put("englishName", ename);
            TwitterRestClient.post(activity, "admin/modifyEName", map, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            toast(response.getString("message"));
                            ModifyActivity.this.finish();
                        } else {
                            toast(response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    toast("保存失败，请稍候再试。");
                    endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    toast("保存失败，请稍候再试。");
                    endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    toast("保存失败，请稍候再试。");
                    endWait();
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_phone_ico:
                modifyEnglishName();
                break;
            case R.id.login_phone_ico2:
                modifyPsd();
                break;
            case R.id.modify_sumbit:
                modify();
                break;
            case R.id.modify_cancel:
                cancel();
                break;
        }
    }
}
