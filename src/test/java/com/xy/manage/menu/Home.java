package com.xy.manage.menu;

import com.google.gson.JsonObject;
import com.xy.manage.StandIn;
import com.xy.manage.annex.util.MD5;
import com.xy.manage.main.DataApplication;
import com.xy.manage.main.MainActivity;
import com.xy.manage.role.teacher.TeacherMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A teacher signed in the way LoginActivity.toMain leaves it, and the stand-in's account of it. */
final class Home {
    static final String PHONE = "13800000003";
    static final String PWD = "pass4";

    static JsonObject account() {
        return StandIn.API.find("accounts", "telephone", PHONE);
    }

    static DataApplication signIn() throws Exception {
        DataApplication app = StandIn.signIn("telephone", PHONE);
        app.setSharedPreferencesValue("phone", PHONE);
        // Saved as an MD5 hash, the same form LoginActivity saves.
        app.setSharedPreferencesValue("pwd", MD5.GetMD5Code(PWD));
        return app;
    }

    /**
     * Static, so homes opened by any test collect here until closeAll clears them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static MainActivity open() {
        ActivityController<TeacherMainActivity> home = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        opened.add(home);
        return home.get();
    }

    /**
     * Destroys the homes a test opened, so none is left on the EventBus for the next test, once
     * their posts are answered: a reply is handled while its screen is still open.
     */
    static void closeAll() {
        StandIn.settle();
        // ActivityController needs pause, stop and destroy in this order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }
}
