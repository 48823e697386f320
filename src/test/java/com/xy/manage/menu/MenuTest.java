/*
 * Covers the side menu of a signed-in teacher home. Each test triggers a menu action, builds the
 * next activity from the intent that action started, and checks the outcome in StandIn's account
 * record or in DataApplication's saved preferences. Requests are answered asynchronously, so
 * StandIn.await polls until a screen reacts. tearDown destroys the homes opened by Home.open.
 */
package com.xy.manage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.annex.util.MD5;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.login.ModifyActivity;
import com.xy.manage.main.DataApplication;
import com.xy.manage.main.MainActivity;
import com.xy.manage.personalsettings.PersonalSettingsActivity;
import com.xy.manage.role.teacher.TeacherMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu of a role home: personal settings, English name, password, unbinding, logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private DataApplication app;

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        app = Home.signIn();
    }

    /**
     * Fills an input of ModifyActivity by its view id.
     */
    private static void type(ModifyActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @After
    public void tearDown() {
        Home.closeAll();
    }

    @Test
    public void settingsChangeEnglishName() {
        MainActivity home = Home.open();
        // Passes null as the view argument the menu's click handler would receive.
        home.personalSettings(null);
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalSettingsActivity.class.getName(), className(toSettings));
        // Building from the started intent carries over its extras.
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class, toSettings).setup().get();
        settings.findViewById(R.id.personal_modify).performClick();
        Intent toModify = shadowOf(settings).getNextStartedActivity();
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, toModify).setup().get();
        type(modify, R.id.modify_engname, "Tom");
        modify.findViewById(R.id.modify_sumbit).performClick();
        // The screen finishes only after the server has answered, so this wait orders the account
        // check.
        StandIn.await(modify::isFinishing);
        assertEquals("Tom", Home.account().get("englishName").getAsString());
    }

    @Test
    public void changedPasswordSignsInAndSetsPushAlias() {
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        // Switches the form from English name to password change; without this click, submit
        // checks the English name instead.
        modify.findViewById(R.id.login_phone_ico2).performClick();
        type(modify, R.id.modify_password, Home.PWD);
        type(modify, R.id.modify_password2, "newpass");
        type(modify, R.id.modify_password3, "newpass");
        modify.findViewById(R.id.modify_sumbit).performClick();
        // A successful password change starts LoginActivity.
        StandIn.await(() -> shadowOf(modify).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), className(shadowOf(modify).getNextStartedActivity()));

        JPushInterface.alias = null;
        // Clearing both the static alias and the saved one proves that the sign-in below sets the
        // alias again.
        app.setSharedPreferencesValue("alias", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Succeeds only if the account's password really changed, since the MD5 of the new
        // password is sent.
        login.login(Home.PHONE, MD5.GetMD5Code("newpass"), null, null);
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(TeacherMainActivity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
        assertEquals(Home.PHONE, JPushInterface.alias);
    }

    @Test
    public void modifyChecksItsFields() {
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        modify.findViewById(R.id.modify_sumbit).performClick();
        assertEquals("英文名不能为空", ShadowToast.getTextOfLatestToast());
        modify.findViewById(R.id.login_phone_ico2).performClick();
        // Old password still empty, so that check wins even though the two new entries match.
        type(modify, R.id.modify_password2, "a");
        type(modify, R.id.modify_password3, "a");
        modify.findViewById(R.id.modify_sumbit).performClick();
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.modify_password, Home.PWD);
        type(modify, R.id.modify_password3, "b");
        modify.findViewById(R.id.modify_sumbit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // An empty confirmation reports 新密码不能为空 instead of a mismatch, so the emptiness check runs
        // before the comparison.
        type(modify, R.id.modify_password3, "");
        modify.findViewById(R.id.modify_sumbit).performClick();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server: the account never got a loginPwd.
        assertFalse(Home.account().has("loginPwd"));
    }

    @Test
    public void unbindWechat() {
        MainActivity home = Home.open();
        home.unbundlingWechat(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // true_work_exit is the dialog's confirm button; the dialog closes once the unbinding
        // reply arrives.
        dialog.findViewById(R.id.true_work_exit).performClick();
        StandIn.await(() -> !dialog.isShowing());
        assertFalse(Home.account().get("wechatBound").getAsBoolean());
    }

    @Test
    public void logoutClearsSavedSignIn() {
        MainActivity home = Home.open();
        // Logout needs no wait: preferences are cleared and LoginActivity is started as soon as
        // the confirm is clicked.
        home.exit(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.true_work_exit).performClick();
        assertNull(app.getSharedPreferencesValue("phone"));
        assertNull(app.getSharedPreferencesValue("pwd"));
        assertNull(app.getUser_2());
        assertEquals(LoginActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));
        assertTrue(home.isFinishing());
    }
}
