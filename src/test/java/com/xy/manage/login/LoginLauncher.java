package com.xy.manage.login;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.manage.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program for a look (not a test): the school API stand-in, then LoginActivity under
 * Robolectric; agrees to the terms, signs in with -Dphone and -Dpwd (default the principal's
 * account from stubs/server/data/accounts.json), builds the home it opens, and writes the text of
 * each screen to target/screen.txt.
 * Run: mvn test -Dtest=LoginLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dphone=13800000003 -Dpwd=pass4
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLauncher {

    @Test
    public void run() throws Exception {
        StringBuilder out = new StringBuilder("school API stand-in at " + StandIn.API.url() + "\n");
        LoginActivity a = LoginActivityTest.start();
        // The dialog is recorded and dismissed only if it is showing. BUTTON_NEGATIVE is the
        // button this launcher clicks to agree.
        AlertDialog agree = ShadowAlertDialog.getLatestAlertDialog();
        if (agree != null && agree.isShowing()) {
            out.append(screen("dialog", agree.getWindow().getDecorView()));
            agree.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        out.append(screen("LoginActivity", a.getWindow().getDecorView()));
        LoginActivityTest.signIn(a, System.getProperty("phone", "13800000001"), System.getProperty("pwd", "pass2"));
        // The latest toast may be from before sign-in; it is printed as it is.
        if (ShadowToast.getTextOfLatestToast() != null) out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null) {
            try {
                // Throwable is caught so that a home that cannot be built is written as a line,
                // and the screens already collected are still saved.
                Class<? extends Activity> home = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity h = Robolectric.buildActivity(home, next).setup().get();
                // 500 ms gives the home's delayed start-up work time to fill its views.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
                out.append(screen(home.getSimpleName(), h.getWindow().getDecorView()));
            } catch (Throwable e) {
                out.append(next.getComponent().getClassName()).append(" did not open: ").append(e).append('\n');
            }
        }
        // The path is relative to the working directory, the module root under Maven, where target
        // exists after compiling.
        File file = new File("target/screen.txt");
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(out);
    }

    /** The texts a screen shows, one visible TextView (or EditText with its hint) a line. */
    static String screen(String name, View root) {
        StringBuilder s = new StringBuilder("== ").append(name).append('\n');
        texts(root, s);
        return s.toString();
    }

    private static void texts(View v, StringBuilder s) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // The hint is shown only when the text is empty. EditText is a TextView, so inputs are
            // covered here too.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) s.append("  ").append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            // Depth-first, so lines follow the order of the view tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
        }
    }
}
