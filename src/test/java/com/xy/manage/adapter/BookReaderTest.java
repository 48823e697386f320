/*
 * Drives the teacher's book list end to end against the API that StandIn starts. Each test signs
 * in through the login screen, opens the book tab, taps a row and then follows the reader activity
 * that the tap starts. BookRoutes.paid decides whether an order is accepted; tearDown sets it back
 * to false and destroys any reader. Taps go through tap, which waits out the row's double-tap
 * guard, and startedReader picks the reader's intent out of the other activities the home starts.
 */
package com.xy.manage.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanozo.saassdk.EllaReaderActivity;
import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.event.BookListBean;
import com.xy.manage.login.LoginActivityTest;
import com.xy.manage.role.teacher.TeacherMainActivity;
import com.xy.stub.BookRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookReaderTest {
    private ActivityController<EllaReaderActivity> reader;

    @Before
    public void setUp() {
        StandIn.reset();
        // the app as installed carries its signing certificate, which the reader sends with orders
        Application app = RuntimeEnvironment.getApplication();
        // Writes into the package manager's own mutable record, so later lookups of the app's
        // package return this signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
    }

    @After
    public void tearDown() {
        // reader is set only once a test reaches startedReader; destroying it keeps the activity
        // from lingering into the next test.
        if (reader != null) reader.pause().stop().destroy();
        // paid is static, so without this reset a paid run would carry into the next test.
        BookRoutes.paid = false;
    }

    private static Activity signInAsTeacher() {
        // openHome also asserts that this account's home is TeacherMainActivity.
        Activity teacher = LoginActivityTest.openHome("13800000003", "pass4", TeacherMainActivity.class);
        // Runs whatever the home schedules within its first 500 ms before the test starts
        // clicking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return teacher;
    }

    private static void tap(View row) throws InterruptedException {
        // Sleeping before each tap keeps any two taps in a test at least 1.6 s apart.
        Thread.sleep(1600); // a second tap within 1.5 s is ignored
        row.findViewById(R.id.rl_book).performClick();
        // Gives the click's posted work 250 ms of looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private static BookListAdapter bookList(Activity teacher) {
        teacher.findViewById(R.id.tea_tab_btn4).performClick();
        ListView listView = teacher.findViewById(R.id.booklistview);
        // The list has a header view, so its adapter is a HeaderViewListAdapter; unwrapping it
        // reaches BookListAdapter and its data.
        BookListAdapter adapter = (BookListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Waits for the list reply to fill the adapter with two books.
        StandIn.await(() -> adapter.getCount() == 2);
        return adapter;
    }

    /** The reader the teacher's home started (the home also asks for permissions), set up. */
    private ActivityController<EllaReaderActivity> startedReader(Activity teacher) {
        Intent[] opened = {null};
        StandIn.await(() -> {
            // Each call takes the next started intent off the queue, so starts other than the
            // reader are dropped while waiting.
            Intent next = shadowOf(teacher).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(EllaReaderActivity.class.getName())) opened[0] = next;
            return opened[0] != null;
        });
        // Kept in the field so tearDown can destroy it.
        return reader = Robolectric.buildActivity(EllaReaderActivity.class, opened[0]).setup();
    }

    @Test
    public void anUnpaidBookIsNeitherDownloadedNorOpened() throws Exception {
        Activity teacher = signInAsTeacher();
        BookListAdapter adapter = bookList(teacher);
        // The book code of row 0 names both the zip and the unpacked folder under files/quanozo.
        BookListBean book = (BookListBean) adapter.getItem(0);
        tap(adapter.getView(0, null, teacher.findViewById(R.id.booklistview)));
        // The refused order shows 未付款 (unpaid), and the assertion below checks that no zip was
        // written.
        StandIn.await(() -> "未付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, new File(teacher.getFilesDir(), "quanozo/" + book.getBookCode() + ".zip").exists());

        // a copy already on disk: the reader engine asks the cloud, which refuses; no page is shown
        File json = new File(teacher.getFilesDir(), "quanozo/" + book.getBookCode() + "/Iphone1334/json.txt");
        // A minimal unpacked book gives the reader a page it could show if the order were
        // accepted.
        json.getParentFile().mkdirs();
        Files.writeString(json.toPath(), "{\"version\":\"1.0\",\"bookMode\":\"BOOK_READ\",\"pages\":[{\"text\":\"A seed.\"}]}");
        // Clears the earlier toast, so the next wait passes only on a fresh 未付款 from the reader.
        ShadowToast.reset();
        adapter.openBook(book.getBookCode());
        TextView page = startedReader(teacher).get().findViewById(R.id.reader_page);
        StandIn.await(() -> "未付款".equals(ShadowToast.getTextOfLatestToast()));
        // Empty page text shows that the seed page was never rendered.
        assertEquals("", page.getText().toString());
    }

    @Test
    public void teacherDownloadsABookAndReadsIt() throws Exception {
        // Set before sign-in, so the order placed by the first tap is accepted.
        BookRoutes.paid = true;
        Activity teacher = signInAsTeacher();
        BookListAdapter adapter = bookList(teacher);
        ListView listView = teacher.findViewById(R.id.booklistview);
        BookListBean book = (BookListBean) adapter.getItem(0);
        View first = adapter.getView(0, null, listView);
        assertEquals("The Little Seed", ((TextView) first.findViewById(R.id.book_name)).getText().toString());
        assertEquals("★★★☆☆", ((TextView) first.findViewById(R.id.book_zs)).getText().toString());

        // first tap: the book is ordered and downloaded; its row shows the progress, then hides it
        List<String> bars = new ArrayList<>();
        // Each data change rebuilds row 0 and records its bar as progress/max or as hidden, which
        // gives the sequence of states the row went through.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                ProgressBar bar = adapter.getView(0, null, listView).findViewById(R.id.pb_book_progress);
                bars.add(bar.getVisibility() == View.VISIBLE ? bar.getProgress() + "/" + bar.getMax() : "hidden");
            }
        });
        tap(first);
        File zip = new File(teacher.getFilesDir(), "quanozo/" + book.getBookCode() + ".zip");
        StandIn.await(zip::exists);
        // Exactly three changes are expected: empty, full, then hidden. For a 5120-byte zip this
        // is 0/5120, 5120/5120, hidden.
        assertEquals(List.of("0/" + zip.length(), zip.length() + "/" + zip.length(), "hidden"), bars);
        View done = adapter.getView(0, null, listView);
        // done is built once after the download, so the lambda polls that one row until its xz
        // view is GONE.
        StandIn.await(() -> done.findViewById(R.id.xz).getVisibility() == View.GONE);

        // second tap: already bought and downloaded, so the reader opens on the book's first page
        tap(done);
        TextView page = startedReader(teacher).get().findViewById(R.id.reader_page);
        // The page counter is set asynchronously, so the test waits for 1/3, the first of three
        // pages.
        StandIn.await(() -> "1/3".equals(page.getText().toString()));

        reader.get().findViewById(R.id.reader_back).performClick();
        // The back button finishes the reader; isFinishing turns true once finish has been called.
        StandIn.await(() -> reader.get().isFinishing());
    }
}
