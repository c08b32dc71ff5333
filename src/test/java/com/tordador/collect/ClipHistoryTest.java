/*
 * Tests clipboard history: a listener service records each new primary clip into a Room database,
 * the history screen opened from the home page's clipboard row lists entries and deletes the
 * checked ones, the DAO orders entries and refuses duplicates, and the clipboard page shows and
 * clears the current clip. The static ClipDatabase.INSTANCE is cleared before and after every test
 * so each gets a new database. settle drains the main looper, then every other looper, then the
 * main looper again; copy relies on it so that a clipboard change reaches the database and the
 * screen before the next step.
 */
package com.tordador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.clipboard.R;
import com.ralrobex.layoutmodule.list.CleanFunctionViewHolder;
import com.ralrobex.layoutmodule.utils.FuncDataGenerator;
import com.tordador.collect.adapter.ClipDataListAdapter;
import com.tordador.collect.bean.ClipDataBean;
import com.tordador.collect.database.ClipDao;
import com.tordador.collect.database.ClipDatabase;
import com.tordador.collect.service.ClipDataListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipHistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Setting a primary clip on this manager notifies the registered change listeners, which is
     * how the service learns of a copy.
     */
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

    @Before
    @After
    public void forgetDatabase() {
        // Nulling the static singleton makes getInstance build a new database for this test
        // instead of reusing one from an earlier test.
        ClipDatabase.INSTANCE = null;
    }

    /** Main looper, then the service's worker, then the main looper again for its replies. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling each non-main looper runs the work it has queued, such as the service's database
        // writes, before the final main-looper pass delivers their replies.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void copy(String text) {
        // settle returns only after the copy has passed through the service and database.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        settle();
    }

    /** Opens the clipboard history as the home page's clipboard row does. */
    private ActivityController<ClipListActivity> openFromHome() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(home).inflate(com.ralrobex.cleanmodule.R.layout.item_clean_function_list, null);
        CleanFunctionViewHolder holder = new CleanFunctionViewHolder(row);
        // Binds the real function-list row to the clipboard entry and clicks it, so the history
        // screen gets the intent the home page itself would start.
        holder.onBindView(home, holder, FuncDataGenerator.getClipBoardData(0), 0);
        row.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<ClipListActivity> controller = Robolectric.buildActivity(ClipListActivity.class, intent).setup();
        // Settling lets the screen's bind to the service and its first load finish.
        settle();
        return controller;
    }

    private static List<String> rows(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        List<String> contents = new ArrayList<>();
        // Reads the adapter's data list rather than its views, so rows not yet laid out are
        // included.
        for (ClipDataBean bean : ((ClipDataListAdapter) recycler.getAdapter()).getDataList()) {
            contents.add(bean.getContent());
        }
        return contents;
    }

    /** What clip.db holds, read off the main thread as Room requires. */
    private List<String> stored() throws InterruptedException {
        List<String> contents = new ArrayList<>();
        // Room rejects queries on the main thread, so a plain thread runs the query, and join
        // makes its list visible to this thread.
        Thread reader = new Thread(() -> {
            for (ClipDataBean bean : ClipDatabase.getInstance(app).clipDao().queryAllClipData()) {
                contents.add(bean.getContent());
            }
        });
        reader.start();
        reader.join();
        return contents;
    }

    @Test
    public void serviceRecordsNewClipsListsThemAndDeletesTheCheckedOnes() throws Exception {
        ClipDataListenerService service = Robolectric.buildService(ClipDataListenerService.class).create().get();
        // bindService to this component then yields the created service's binder, so the screen
        // talks to the same instance that records clips.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClipDataListenerService.class), service.onBind(null));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        copy("alpha");

        ActivityController<ClipListActivity> controller = openFromHome();
        ClipListActivity activity = controller.get();
        assertEquals("粘贴板管理", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        copy("beta");
        copy("alpha");
        // The repeated alpha is not stored again and keeps its first time, so newest-first order
        // gives beta before alpha.
        assertEquals(List.of("beta", "alpha"), rows(activity));

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A zero spec is UNSPECIFIED; measuring and then laying out at a fixed size creates the
        // view holders read below.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        View betaRow = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("刚刚", ((TextView) betaRow.findViewById(R.id.tv_time)).getText().toString());
        View check = betaRow.findViewById(R.id.tv_check_status);
        // New entries start checked.
        assertTrue(check.isSelected());
        copy("gamma");
        recycler.layout(0, 0, 1080, 1920);
        // gamma arrived at the top, so beta is now position 1; unchecking it leaves gamma and
        // alpha checked, and delete removes both, leaving only beta on screen and in clip.db.
        check.performClick();
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        assertFalse(recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_check_status).isSelected());
        activity.findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(List.of("beta"), rows(activity));
        assertEquals(List.of("beta"), stored());

        // A new screen opened from home after the first is destroyed still lists beta, and the
        // destroyed screen's list no longer changes on a later copy.
        controller.pause().stop().destroy();
        assertEquals(List.of("beta"), rows(openFromHome().get()));
        copy("delta");
        assertEquals(List.of("beta"), rows(activity));
    }

    @Test
    public void daoListsNewestFirstFindsByContentAndRefusesDuplicates() {
        // An in-memory database with main-thread queries allowed lets the DAO be called directly.
        ClipDao dao = Room.inMemoryDatabaseBuilder(app, ClipDatabase.class).allowMainThreadQueries().build().clipDao();
        ClipDataBean alpha = new ClipDataBean("alpha");
        alpha.setTime(1);
        ClipDataBean beta = new ClipDataBean("beta");
        beta.setTime(2);
        // beta is stored unchecked to show the flag is kept through a round trip.
        beta.setChecked(false);
        dao.insertClipData(alpha, beta);

        List<ClipDataBean> all = dao.queryAllClipData();
        // Highest time first, so beta with time 2 comes before alpha with time 1.
        assertEquals("beta", all.get(0).getContent());
        assertFalse(all.get(0).isChecked());
        assertEquals(1, dao.queryClipData("alpha").getTime());
        // queryClipData returns null when no row has that content.
        assertNull(dao.queryClipData("gamma"));

        try {
            // The batch contains alpha, which already exists, so it fails with a constraint error
            // and gamma is not stored either.
            dao.insertClipData(new ClipDataBean("gamma"), new ClipDataBean("alpha"));
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        assertNull(dao.queryClipData("gamma"));

        // A new bean with only the content set is enough to delete alpha, leaving one row.
        dao.deleteClipData(new ClipDataBean("alpha"));
        assertEquals(1, dao.queryAllClipData().size());
    }

    @Test
    public void clipboardPageShowsTheClipboardAndClearsIt() {
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "alpha"));
        ClipboardActivity activity = Robolectric.buildActivity(ClipboardActivity.class,
                new Intent(app, ClipboardActivity.class)).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // One second of looper time runs the page's posted work, after which the current clip is
        // its one row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, recycler.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, recycler.getAdapter().getItemCount());
        // Delete empties both the list and the system clipboard.
        assertTrue(TextUtils.isEmpty(clipboard.getText()));
    }
}
