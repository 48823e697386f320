/*
 * Receives WeChat's callbacks for sign-in and shares, and offers static helpers that send web
 * pages, images and files to WeChat. A successful sign-in answer carries a code that goes to the
 * school server for an access token, then to WeChat's userinfo endpoint, then back to the school
 * server as a login. That login's answer opens the main screen, opens the binding screen or shows
 * the server's message. Each branch handled here ends by finishing the activity. The WeChat
 * identity and the signed-in user live in static fields that outlive this activity.
 */
package com.xy.manage.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.login.WeChatLoginActivity;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 微信回调页：微信登录授权和分享的结果回到这里；也提供分享到微信好友/朋友圈的静态方法。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The same id creates the API in onCreate and in api(Activity), where it is also registered
     * before each share.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** 微信开放平台接口域名（设置 wechat.api 指向别的服务器） */
    public static String wxApiHost = System.getProperty("wechat.api", "https://api.weixin.qq.com/");
    /**
     * One shared client serves the direct calls to WeChat's own endpoints; calls to the school
     * server go through TwitterRestClient instead.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    /** 微信授权后得到的 openid、unionid 和头像，绑定手机号时一起提交 */
    public static String wcOpenId, unionId, headUrl;
    /** 当前登录的用户，退出登录时置空 */
    private static JSONObject user;
    /** 当前身份类型（0 老师，2 副园长），切换身份时设置 */
    private static int teacherType;
    /**
     * Built in onCreate and reused by onNewIntent, which can only run after onCreate.
     */
    private IWXAPI api;

    /**
     * loginWeChat calls this with the server's result object when the login answers status 200.
     */
    public static void setUser(JSONObject user) {
        WXEntryActivity.user = user;
    }

    public static void setTeacherType(int teacherType) {
        WXEntryActivity.teacherType = teacherType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /** 微信登录授权成功后用 code 换取 openid，其余结果（含分享）直接返回 */
    @Override
    public void onResp(BaseResp resp) {
        // The cast to SendAuth.Resp holds because the type was checked as COMMAND_SENDAUTH first.
        // Denied or cancelled authorisations and every share result take the else branch.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /** 用 code 换 access_token 要用应用密钥，密钥只在学校服务器上，由它去换 */
    private void getAccessToken(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // The school server answers with a status field and, on success, a result object holding
        // access_token and openid.
        TwitterRestClient.post(this, "admin/weChatAccessToken", params, new NetHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONObject token = response.optJSONObject("result");
                // Both checks must pass: status 200 and a present result object. A missing
                // access_token or openid inside it still goes on as an empty string, since
                // optString yields "" for absent keys.
                if (response.optInt("status") == 200 && token != null) {
                    getUserInfo(token.optString("access_token"), token.optString("openid"));
                } else {
                    toast("微信授权失败");
                    finish();
                }
            }
        });
    }

    private void getUserInfo(String accessToken, String openId) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("openid", openId);
        // The path is appended straight to wxApiHost, so the host value must end with a slash, as
        // the default does.
        client.get(wxApiHost + "sns/userinfo", params, new WxHandler() {
            @Override
            void onResult(JSONObject response) {
                // optString yields "" rather than null for a missing field; for example, an answer
                // without unionid leaves unionId as "". They are stored before loginWeChat because
                // it reads these static fields rather than taking parameters.
                wcOpenId = response.optString("openid");
                unionId = response.optString("unionid");
                headUrl = response.optString("headimgurl");
                loginWeChat();
            }
        });
    }

    /** 用微信身份登录；未绑定（127）时去绑定手机号 */
    private void loginWeChat() {
        HashMap<String, String> params = new HashMap<>();
        params.put("openId", wcOpenId);
        params.put("headUrl", headUrl);
        params.put("unionId", unionId);
        // The push token is read from the "JPushSp" preferences, or "" if none was saved.
        // Multi-process mode makes the read pick up a value written by another process of the app.
        params.put("pushToken", getSharedPreferences("JPushSp", Context.MODE_MULTI_PROCESS).getString("pushToken", ""));
        TwitterRestClient.post(this, "admin/loginTeacher", params, new NetHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                // On 200 the user is always stored, but the main screen is only opened when
                // LoginActivity.activity is set.
                if (status == 200) {
                    JSONObject js = response.optJSONObject("result");
                    setUser(js);
                    if (LoginActivity.activity != null) {
                        LoginActivity.activity.toMain(js);
                    }
                } else if (status == 127) {
                    toast("未绑定微信, 请先绑定微信");
                    // The binding screen starts before this activity finishes on the next step.
                    startActivity(new Intent(WXEntryActivity.this, WeChatLoginActivity.class));
                } else {
                    toast(response.optString("message"));
                }
                // Runs after all three outcomes, so the activity closes whatever the status was.
                finish();
            }
        });
    }

    private void toast(String text) {
        // The application context is used because callers finish this activity right after showing
        // the toast.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /** 网络失败时提示并关闭 */
    private class NetHandler extends JsonHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            toast("请检查网络状况");
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            toast("请检查网络状况");
            finish();
        }
    }

    /** 微信接口的应答：带 errcode 即失败 */
    private abstract class WxHandler extends NetHandler {
        /**
         * Called only for answers that have no errcode key.
         */
        abstract void onResult(JSONObject response);

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Only the key's presence decides, not its value; an answer such as {"errcode":40001}
            // counts as a failure.
            if (response.has("errcode")) {
                toast("微信授权失败");
                finish();
            } else {
                onResult(response);
            }
        }
    }

    /** 微信未安装时提示并返回 null */
    private static IWXAPI api(Activity activity) {
        // A new API object is made for each share, and registerApp runs only after the install
        // check passes.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            // Callers treat null as "stop": they return without sending anything.
            return null;
        }
        api.registerApp(APP_ID);
        return api;
    }

    private static int scene(int type) {
        // 0 means a friend chat, and any other value means the timeline; 1 and 5 both give
        // WXSceneTimeline.
        return type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    }

    private static void send(IWXAPI api, String kind, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction label is the kind followed by the current millisecond count, such as
        // "img" plus that number, so that successive requests differ.
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享网页
     * @param type 0 微信好友，1 朋友圈
     */
    public static void weChatShare(int type, String title, Activity activity, String description, String url) {
        IWXAPI api = api(activity);
        if (api == null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        send(api, "webpage", msg, scene(type));
    }

    /**
     * 分享图片
     * @param type 0 微信好友，1 朋友圈
     */
    public static void weChatShare(int type, Bitmap bitmap, Activity activity) {
        IWXAPI api = api(activity);
        // A null bitmap returns silently, after the install check has already run.
        if (api == null || bitmap == null) return;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // Width is fixed at 150 and height keeps the aspect ratio. For 600x400, h = 400*150/600 =
        // 100. The inner max avoids dividing by a zero width. The outer max keeps at least one
        // row: 1000x5 gives 0, then 1.
        int w = 150, h = Math.max(1, bitmap.getHeight() * 150 / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, w, h, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the thumbnail is compressed, as JPEG at quality 80; the full bitmap travels in the
        // WXImageObject.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        send(api, "img", msg, scene(type));
    }

    /** 把表格发给微信好友：本地文件作为文件发送，否则作为网页链接 */
    public static void weChatShareExcel(Activity activity, String title, String path) {
        IWXAPI api = api(activity);
        if (api == null) return;
        WXMediaMessage msg;
        // Only an existing regular file is sent as a file. A null path, a missing path or a
        // directory goes out as a web page whose URL is the path itself.
        if (path != null && new File(path).isFile()) {
            msg = new WXMediaMessage(new WXFileObject(path));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = path;
            msg = new WXMediaMessage(webpage);
        }
        msg.title = title;
        // There is no type parameter, so this always targets a friend chat.
        send(api, "file", msg, SendMessageToWX.Req.WXSceneSession);
    }
}
