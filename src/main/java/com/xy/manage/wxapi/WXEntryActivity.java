package com.xy.manage.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

/**
 * 微信回调页：微信登录授权和分享的结果回到这里；也提供分享到微信好友/朋友圈的静态方法。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** 微信授权后得到的 openid、unionid 和头像，绑定手机号时一起提交 */
    public static String wcOpenId, unionId, headUrl;
    /** 当前登录的用户，退出登录时置空 */
    private static JSONObject user;
    /** 当前身份类型（0 老师，2 副园长），切换身份时设置 */
    private static int teacherType;
    private IWXAPI api;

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
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }

    /** 微信未安装时提示并返回 null */
    private static IWXAPI api(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return null;
        }
        api.registerApp(APP_ID);
        return api;
    }

    private static int scene(int type) {
        return type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    }

    private static void send(IWXAPI api, String kind, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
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
        if (api == null || bitmap == null) return;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        int w = 150, h = Math.max(1, bitmap.getHeight() * 150 / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, w, h, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        send(api, "img", msg, scene(type));
    }

    /** 把表格发给微信好友：本地文件作为文件发送，否则作为网页链接 */
    public static void weChatShareExcel(Activity activity, String title, String path) {
        IWXAPI api = api(activity);
        if (api == null) return;
        WXMediaMessage msg;
        if (path != null && new File(path).isFile()) {
            msg = new WXMediaMessage(new WXFileObject(path));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = path;
            msg = new WXMediaMessage(webpage);
        }
        msg.title = title;
        send(api, "file", msg, SendMessageToWX.Req.WXSceneSession);
    }
}
