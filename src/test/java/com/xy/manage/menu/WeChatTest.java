/*
 * Exercises WeChat sign-in with phone binding, WeChat and WeCom shares, and an opened JPush
 * notification. setUp points WXEntryActivity's API host at StandIn and installs both client
 * packages. The tests then read back the intents the SDK started, rebuilding the SDK request
 * objects from their extras. Homes opened here are closed in tearDown.
 */
package com.xy.manage.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.login.WeChatLoginActivity;
import com.xy.manage.main.MainActivity;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * WeChat sign-in and binding, shares, and push. The WeChat and WeCom clients are packages in
 * Robolectric's package manager; what the SDK sends them is an intent the test reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    @Before
    public void setUp() {
        StandIn.reset();
        // Points WXEntryActivity's code exchange at StandIn's API.
        WXEntryActivity.wxApiHost = StandIn.API.url();
        // Installs both clients in the package manager, so the share and login paths find them.
        for (String pkg : new String[]{"com.tencent.mm", WWXEnterUtils.WW_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    @After
    public void tearDown() {
        Home.closeAll();
    }

    @Test
    public void wechatSignInBindsPhoneAfter127() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.wechatLogin(null);
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the SDK request from the intent's extras to check the requested scope.
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        // WeChat answers with the code of a WeChat user no account is bound to
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-new";
        // Delivers WeChat's answer directly, with a code no account is bound to yet.
        entry.onResp(resp);
        // Exchanging the code is asynchronous; the bind screen opens once it is answered.
        StandIn.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(entry).getNextStartedActivity();
        assertEquals(WeChatLoginActivity.class.getName(), toBind.getComponent().getClassName());

        WeChatLoginActivity bind = Robolectric.buildActivity(WeChatLoginActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.phone_txt)).setText(Home.PHONE);
        ((EditText) bind.findViewById(R.id.pwd_txt)).setText(Home.PWD);
        bind.findViewById(R.id.wechat_login_btn).performClick();
        // The button is enabled again when the bind reply arrives.
        StandIn.await(() -> bind.findViewById(R.id.wechat_login_btn).isEnabled());
        // The openId of that code ends up on the account, and its unionId in the static field.
        assertEquals("o-new", Home.account().get("openId").getAsString());
        assertEquals("u-new", WXEntryActivity.unionId);
        // Lets delayed main-looper work run before waiting for the alias to be set.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        StandIn.await(() -> JPushInterface.alias != null);
        assertEquals(Home.PHONE, JPushInterface.alias);
    }

    @Test
    public void sharesReachWeChatAndWeCom() throws Exception {
        Home.signIn();
        MainActivity home = Home.open();
        // Scene value 1 produces WXSceneTimeline, as the assertion below checks.
        WXEntryActivity.weChatShare(1, "周报", home, "本周情况", "http://127.0.0.1/report");
        Intent toWeChat = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("周报", req.message.title);
        assertEquals("http://127.0.0.1/report", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        WWXEnterUtils.wweChatShare(home, "周报", "http://127.0.0.1/report");
        Intent toWeCom = shadowOf(home).getNextStartedActivity();
        assertEquals(WWXEnterUtils.WW_PACKAGE, toWeCom.getPackage());
        // WeCom receives the title and URL as one text, joined by a newline.
        assertEquals("周报\nhttp://127.0.0.1/report", toWeCom.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openedPushNotificationSwitchesTab() throws Exception {
        Home.signIn();
        MainActivity home = Home.open();
        // The broadcast carries the JPush opened action, the app's package as both package and
        // category, and the extras JSON. With type 0 and timeType 1, the home adds the tab tagged
        // "3".
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(home.getPackageName())
                .addCategory(home.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":0,\"timeType\":1}");
        home.sendBroadcast(opened);
        ShadowLooper.idleMainLooper();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("3");
        assertEquals(true, tab != null && tab.isAdded());
    }
}
