package com.xy.manage.role;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.xy.manage.StandIn;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import org.robolectric.Robolectric;

/** Opens a role's home signed in with a stand-in account, and reads what its pages asked for. */
public final class RoleHome {
    /** Signs in as LoginActivity.toMain does, with the account the token names, and opens the home. */
    public static <T extends MainActivity> T open(Class<T> home, String token) throws Exception {
        // Signing in before the activity is built lets its startup read the token the way it would
        // after a real login.
        StandIn.signIn("token", token);
        T a = Robolectric.buildActivity(home).setup().get();
        StandIn.await(() -> true);
        return a;
    }

    /** The fragment of the home's tab (tags "1", "2", …), after switching to it. */
    public static ParentFragment tab(MainActivity a, int index) {
        a.mFragmentTabHost.setCurrentTab(index);
        // setCurrentTab adds the fragment later, so the lookup by tab text, which is its tag, is
        // retried until it is found.
        StandIn.await(() -> a.getSupportFragmentManager().findFragmentByTag(a.mFragmentList.get(index).getTabText()) != null);
        return (ParentFragment) a.getSupportFragmentManager().findFragmentByTag(a.mFragmentList.get(index).getTabText());
    }

    /** The last page a web view was asked to load, or "". */
    public static String url(View page) {
        String u = shadowOf((WebView) page).getLastLoadedUrl();
        // A page not loaded yet reads as "", so callers can call contains at once, and a non-empty
        // part keeps them waiting.
        return u == null ? "" : u;
    }

    /** Picks an entry of an auto-complete filter as its drop-down does. */
    public static void pick(AutoCompleteTextView box, int position) {
        ListView list = new ListView(box.getContext());
        // The listener is handed the same adapter through the parent, so anything it reads from
        // the parent sees the box's entries.
        list.setAdapter(box.getAdapter());
        // The id is passed equal to the position, as the drop-down's plain adapter would pass it.
        box.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    /** Waits until the filter holds the given number of entries (the stand-in's rows plus 全部). */
    public static void awaitEntries(AutoCompleteTextView box, int n) {
        // The adapter is null until the list's reply has arrived.
        StandIn.await(() -> box.getAdapter() != null && box.getAdapter().getCount() == n);
    }
}
