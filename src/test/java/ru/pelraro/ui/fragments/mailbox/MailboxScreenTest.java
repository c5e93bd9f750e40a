/*
 * Robolectric tests that run MailboxActivity end to end over a CommonDataManager store holding an
 * "inbox" folder and a "meta" folder "social" whose parent is inbox. setUp sends Rx io work to the
 * trampoline scheduler so loads run on the calling thread; each test then seeds mail, builds the
 * activity and idles the main looper before reading views. The tests cover rows, clicks and
 * plates; meta-thread open, mark and delete with their analytics; the empty list and the
 * configured empty state; paging; selection kept across recreation; and a screen destroyed before
 * its load finishes. tearDown resets RxJavaPlugins so one test's scheduler does not leak into the
 * next.
 */
package ru.pelraro.ui.fragments.mailbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.my.mail.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import ru.pelraro.analytics.Event;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.Folder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.folders.MailMessagesController;
import ru.pelraro.portal.plate.Plate;
import ru.pelraro.portal.plate.Type;

@RunWith(RobolectricTestRunner.class)
public class MailboxScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CommonDataManager store = CommonDataManager.from(app);

    @Before
    public void setUp() {
        // Trampoline runs scheduled io work right away on the current thread, so after idle() the
        // loaded rows are already bound.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        store.putFolder(new Folder("inbox", "Inbox", "system", null));
        // The fourth argument links "social" to "inbox"; the first test expects it as a "Social
        // (2)" meta-thread row at the top of the inbox list.
        store.putFolder(new Folder("social", "Social", "meta", "inbox"));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void putMail(String folderId, int count) {
        for (int i = 1; i <= count; i++) {
            // The sixth argument grows with i; the first test expects the mail with i = 3 as the
            // first mail row.
            store.putMessage(new MailMessage(0, folderId, folderId + " sender " + i, "Subject " + i, "Snippet", i, true));
        }
    }

    private MailboxActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume; idle() then runs the tasks
        // posted to the main looper.
        MailboxActivity activity = Robolectric.buildActivity(MailboxActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(MailboxActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String row(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    private static int rowColor(RecyclerView list, int i) {
        // getCurrent() returns the drawable for the view's present state, so a selected and an
        // unselected row give different colors.
        return ((ColorDrawable) ((ViewGroup) list.getChildAt(i)).getChildAt(0).getBackground().getCurrent()).getColor();
    }

    private static MailboxFragment fragment(MailboxActivity activity) {
        return (MailboxFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mailbox_container);
    }

    private static MailMessagesController controller(MailboxActivity activity) {
        return fragment(activity).getController();
    }

    @Test
    public void showsTheFoldersMailAndMetaThreadsAndOpensAMail() {
        putMail("inbox", 3);
        putMail("social", 2);
        MailboxActivity activity = open(null);
        RecyclerView list = list(activity);

        // Four rows: one meta-thread row for the two social mails, then the three inbox mails.
        assertEquals(4, list.getChildCount());
        assertEquals("Social (2)", row(list, 0, R.id.meta_thread_title));
        assertEquals("inbox sender 3", row(list, 1, R.id.mail_sender));
        assertEquals(list.getWidth(), list.getChildAt(1).getWidth());

        list.getChildAt(2).performClick();
        idle();
        assertTrue(list.getChildAt(2).isSelected());
        assertNotEquals(rowColor(list, 2), rowColor(list, 3));

        // The plate is expected as the last child of the list's parent and laid out with a nonzero
        // height.
        controller(activity).showPulse(new Plate(Type.SUCCESS, "Mail sent"));
        idle();
        ViewGroup listFrame = (ViewGroup) list.getParent();
        TextView plate = (TextView) listFrame.getChildAt(listFrame.getChildCount() - 1);
        assertEquals("Mail sent", plate.getText().toString());
        assertTrue(plate.getHeight() > 0);
    }

    @Test
    public void metaThreadActionsOpenMarkAndDelete() {
        putMail("inbox", 1);
        putMail("social", 2);
        List<Event> events = new ArrayList<>();
        MailAppDependencies.analytics(app).initEventLogger(events::add);
        MailboxActivity activity = open(null);
        RecyclerView list = list(activity);

        list.getChildAt(0).performClick();
        // Clicking the meta-thread row starts an activity whose extra names the "social" folder;
        // opening that intent shows the two social mails.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("social", opened.getStringExtra("extra_meta_thread_folder"));
        assertEquals(2, list(open(opened)).getChildCount());

        for (int action : new int[]{R.id.meta_thread_close, R.id.meta_thread_mark, R.id.meta_thread_delete}) {
            // The check runs before each action: the close and mark passes find 2, and the delete
            // pass finds 0 because the mark pass before it cleared that count.
            assertEquals(action == R.id.meta_thread_delete ? 0 : 2, store.countMessages("social", true));
            // A long press on the meta-thread row exposes its action views; the action is clicked
            // only after it.
            list.getChildAt(0).performLongClick();
            list.getChildAt(0).findViewById(action).performClick();
            idle();
        }
        assertEquals(0, store.countMessages("social", false));
        // Once delete has run, the meta-thread row is gone, leaving the one inbox mail.
        assertEquals(1, list.getChildCount());

        StringBuilder actions = new StringBuilder();
        for (Event event : events) {
            // Collects the param values of MetaThread events only, so the expected string holds
            // the folder event, then Show followed by each action.
            actions.append(event.getName().startsWith("MetaThread") ? event.getParams().values() : "");
        }
        assertEquals("[social][Show][ClosedWithoutAction][Show][Mark][Show][Delete]", actions.toString());
    }

    @Test
    public void anEmptyFolderIsEmpty() {
        MailboxActivity activity = open(null);

        // With no mail and no config flag, the list stays visible but empty and the empty-state
        // image is GONE.
        assertEquals(0, list(activity).getChildCount());
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.animation_image).getVisibility());
    }

    @Test
    public void theEmptyStateDelegateShowsTheEmptyStateWhenConfigured() {
        // Enabling the empty state in the configuration preferences before launch swaps the empty
        // list for the image.
        app.getSharedPreferences(ConfigurationRepository.PREFS, 0).edit()
                .putBoolean(ConfigurationRepository.KEY_EMPTY_STATE_ENABLED, true).commit();
        MailboxActivity activity = open(null);

        View image = activity.findViewById(R.id.animation_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.getWidth() > 0);
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void reachingTheEndLoadsTheNextPageFromTheAdaptersCount() {
        putMail("inbox", 25);
        MailboxActivity activity = open(null);
        RecyclerView list = list(activity);
        // Of 25 stored mails, the first page holds 20.
        assertEquals(20, controller(activity).getAdapter().getItemCount());
        // Two new mails push two shown rows onto the next page: they are not shown twice.
        store.putMessage(new MailMessage(0, "inbox", "New", "New", "", 99, true));
        store.putMessage(new MailMessage(0, "inbox", "New", "New", "", 99, true));

        // Scrolls far past the end so the last row comes into view and the next page loads.
        list.scrollBy(0, 100000);
        idle();
        // After the next page the count is 25, not 27.
        assertEquals(25, controller(activity).getAdapter().getItemCount());
    }

    @Test
    public void aLongPressStartsASelectionThatSurvivesRecreation() {
        putMail("inbox", 3);
        List<Event> events = new ArrayList<>();
        MailAppDependencies.analytics(app).initEventLogger(events::add);
        ActivityController<MailboxActivity> screen = Robolectric.buildActivity(MailboxActivity.class).setup();
        idle();
        // A long press starts selection mode; a further long press on another row adds it, giving
        // two selected ids.
        list(screen.get()).getChildAt(0).performLongClick();
        idle();
        list(screen.get()).getChildAt(2).performLongClick();
        idle();
        assertEquals(2, controller(screen.get()).getAdapter().getSelectedIds().size());

        screen.recreate();
        idle();
        // Recreation keeps both the selected ids and selection mode.
        assertEquals(2, controller(screen.get()).getAdapter().getSelectedIds().size());
        assertTrue(controller(screen.get()).isSelectionEnabled());

        events.clear();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefs_key_appearance_avatar", true).commit();
        // Exactly one list-state event is expected for the preference change after recreation.
        assertEquals(1, events.stream().filter(event -> event.getName().equals("MessageList_State")).count());
    }

    @Test
    public void aScreenDestroyedBeforeItsLoadReceivesNothing() {
        putMail("inbox", 3);
        putMail("social", 1);
        TestScheduler io = new TestScheduler();
        // A TestScheduler holds io work until triggerActions, so the screen can be destroyed while
        // its load is still pending.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<MailboxActivity> screen = Robolectric.buildActivity(MailboxActivity.class).setup();
        MailMessagesController controller = controller(screen.get());
        screen.destroy();
        io.triggerActions();
        idle();
        // Work triggered after destroy must leave both the mail adapter and the meta-thread
        // adapter empty.
        assertEquals(0, controller.getAdapter().getItemCount());
        assertEquals(0, controller.getMetaThreadAdapter().getItemCount());
    }
}
