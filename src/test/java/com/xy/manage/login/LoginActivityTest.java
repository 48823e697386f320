/*
 * Exercises LoginActivity against the API that StandIn starts, with fresh data and a fresh
 * EventBus for each test. Other tests also use the static helpers to reach a signed-in home. start
 * builds the screen and runs its delayed start-up, signIn fills the form and waits until the
 * button is enabled again, and openHome asserts which home sign-in started and then builds it. The
 * tests cover role homes, saved credentials, server error messages, an unsupported role and the
 * form's own checks.
 */
package com.xy.manage.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.annex.util.MD5;
import com.xy.manage.main.DataApplication;
import com.xy.manage.role.groupleader.GroupLeaderMainActivity;
import com.xy.manage.role.principal.PrincipalActivity;
import com.xy.manage.role.provost.ProvostActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** Starts the login screen and lets its start-up check (kaishi, 200 ms later) run. */
    public static LoginActivity start() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return a;
    }

    /** Ticks the agreement, types phone and password, taps 登录 and waits for the reply. */
    public static void signIn(LoginActivity a, String phone, String pwd) {
        ((CheckBox) a.findViewById(R.id.agree_ck)).setChecked(true);
        ((EditText) a.findViewById(R.id.phone_txt)).setText(phone);
        ((EditText) a.findViewById(R.id.pwd_txt)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
        // A short idle lets the click's posted work begin; the wait then takes the button being
        // enabled again as the sign that the reply was handled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        StandIn.await(() -> a.login_btn.isEnabled());
    }

    /** Signs in on the login screen and opens the home that sign-in starts, which must be the given one. */
    public static <T extends Activity> T openHome(String phone, String pwd, Class<T> home) {
        LoginActivity a = start();
        signIn(a, phone, pwd);
        // If sign-in started nothing, next is null and the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(home.getName(), next.getComponent().getClassName());
        // Passes the started intent on, so the home receives the extras that sign-in put into it.
        T opened = Robolectric.buildActivity(home, next).setup().get();
        // Runs what the home posted during setup.
        shadowOf(getMainLooper()).idle();
        return opened;
    }

    static String started(LoginActivity a) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start;
        // peekNextStartedActivity leaves it queued.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signInOpensTheRolesHome() throws Exception {
        LoginActivity a = start();
        signIn(a, "13800000001", "pass2");
        assertEquals(PrincipalActivity.class.getName(), started(a));
        // Sign-in finishes the login screen after starting the home.
        assertTrue(a.isFinishing());
        DataApplication app = (DataApplication) a.getApplication();
        assertEquals("token-principal", app.getToken());
        // The saved password is MD5.GetMD5Code of the typed text.
        assertEquals(MD5.GetMD5Code("pass2"), app.getSharedPreferencesValue("pwd"));

        // a teacher whose last role was group leader (teachertype 1) gets the group leader's home
        app.setSharedPreferencesValue("phone", null);
        // Clearing the saved phone keeps the next screen from signing in by itself; commit writes
        // synchronously before b starts.
        app.getSharedPreferences("teachertypesp", Context.MODE_PRIVATE).edit().putInt("teachertype", 1).commit();
        LoginActivity b = start();
        signIn(b, "13800000003", "pass4");
        assertEquals(GroupLeaderMainActivity.class.getName(), started(b));
    }

    @Test
    public void savedCredentialsSignInByThemselves() {
        DataApplication app = (DataApplication) RuntimeEnvironment.getApplication();
        app.setSharedPreferencesValue("phone", "13800000004");
        // The saved pwd takes the hashed form that sign-in stores.
        app.setSharedPreferencesValue("pwd", MD5.GetMD5Code("pass6"));
        LoginActivity a = start();
        // peek leaves the intent queued, so started can still read it.
        StandIn.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ProvostActivity.class.getName(), started(a));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity a = start();
        signIn(a, "13800000001", "pass3");
        // The toast shows the message from the server's reply.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // A failed sign-in saves no phone, so the next start will not sign in by itself.
        assertNull(a.dataApp.getSharedPreferencesValue("phone"));
    }

    @Test
    public void unsupportedRoleStaysOnLogin() {
        LoginActivity a = start();
        signIn(a, "13800000010", "pass5");
        assertEquals("暂不支持该角色登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void agreementAndBothFieldsComeFirst() {
        LoginActivity a = start();
        ((EditText) a.findViewById(R.id.phone_txt)).setText("13800000001");
        ((EditText) a.findViewById(R.id.pwd_txt)).setText("pass2");
        a.findViewById(R.id.login_btn).performClick();
        // The agreement check runs first: both fields are filled, yet the agreement toast appears.
        assertEquals("请同意《用户协议》《隐私政策》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.agree_ck)).setChecked(true);
        ((EditText) a.findViewById(R.id.pwd_txt)).setText(" ");
        // A password of a single space is rejected the same way as an empty one.
        a.findViewById(R.id.login_btn).performClick();
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.pwd_txt)).setText("pass2");
        ((EditText) a.findViewById(R.id.phone_txt)).setText("");
        a.findViewById(R.id.login_btn).performClick();
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        // None of the rejected taps leaves the button disabled.
        assertTrue(a.login_btn.isEnabled());
    }
}
