/*
 * Robolectric tests for MailMessagesAdapter covering row binding with a header, selection counts
 * sent to the listener, items without an id, view types after a second fragment is set, and
 * SelectionCountingListener summing over adapters. The test class is itself the
 * OnMailItemSelectedListener, so each selection change lands in heard as a "prev>new" string, and
 * tests compare that list with the expected sequence. The adapter() helper builds a fresh adapter
 * around given items, and show() lays out a RecyclerView so rows are actually created and bound.
 */
package ru.pelraro.ui.fragments.adapter;

import static org.junit.Assert.*;
import static ru.pelraro.logic.content.OnMailItemSelectedListener.SelectionChangedReason.UNKNOWN;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.my.mail.R;

import ru.pelraro.analytics.Event;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.dependencies.AppDependencies;
import ru.pelraro.logic.content.MailItem2;
import ru.pelraro.logic.content.OnMailItemSelectedListener;
import ru.pelraro.logic.folders.CountProvider;
import ru.pelraro.logic.folders.SelectionCountingListener;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.fragments.adapter.holders.MailMessageViewHolder;
import ru.pelraro.ui.fragments.mailbox.MailboxFragment;
import ru.pelraro.ui.fragments.mailbox.plates.PlateController;

@RunWith(RobolectricTestRunner.class)
public class MailMessagesAdapterTest implements OnMailItemSelectedListener {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled only by onSelectionChanged; for example, selecting a and then b yields ["0>1",
     * "1>2"].
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Each mail carries its id in its sender, subject and snippet, so a bound row can be matched
     * to its position: row i shows "Sender " + (i + 1).
     */
    private final MailMessage a = mail(1), b = mail(2), c = mail(3);

    private static MailMessage mail(long id) {
        return new MailMessage(id, "inbox", "Sender " + id, "Subject " + id, "Snippet " + id, id, true);
    }

    private MailMessagesAdapter adapter(OnMailItemSelectedListener l, MailItem2<?>... items) {
        MailMessagesAdapter adapter = new MailMessagesAdapter(app, null, l, new AppDependencies(), new PlateController());
        // Wraps the items in a resizable ArrayList instead of passing the fixed-size view that
        // Arrays.asList returns.
        adapter.setMailMessages(new ArrayList<>(Arrays.asList(items)));
        return adapter;
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // RecyclerView creates and binds child rows only after measure and layout; skip them and
        // getChildCount stays 0. 800 px EXACTLY on both axes leaves room for all the test rows.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 800, 800);
        return list;
    }

    @Override
    public void onActionsChanged(boolean status) {
    }

    @Override
    public void onSelectionChanged(int prevCount, int newCount, SelectionChangedReason reason, boolean isFullCount) {
        heard.add(prevCount + ">" + newCount);
    }

    @Test
    public void bindsItemsInSnippetModeWithTheHeaderRow() {
        // Turns snippets on before the adapter is built; the loop below expects every snippet view
        // to be VISIBLE and filled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefs_key_appearance_snippets", true).commit();
        List<Event> events = new ArrayList<>();
        MailAppDependencies.analytics(app).initEventLogger(events::add);
        MailMessagesAdapter adapter = adapter(this, a, b, c);
        // With HeaderInfo(2, "inbox") the loop expects only index 1 to be selected, and still
        // three children, so the header adds no extra row.
        adapter.setHeaderInfo(new HeaderInfo(2, "inbox"));

        RecyclerView list = show(adapter);

        assertEquals(3, list.getChildCount());
        // View type 2 here, but 3 once the avatar preference is set, so the adapter reads these
        // preferences when asked, not when built.
        assertEquals(2, adapter.getItemViewType(0));
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(true, row.getTag(R.id.tutorial_tag_key));
            assertEquals("Sender " + (i + 1), ((TextView) row.findViewById(R.id.mail_sender)).getText().toString());
            TextView snippet = row.findViewById(R.id.mail_snippet);
            assertEquals(View.VISIBLE, snippet.getVisibility());
            assertEquals("Snippet " + (i + 1), snippet.getText().toString());
            assertEquals(i == 1, row.isSelected());
        }
        // Only the most recent event is checked, which must be the list state with snippets=true.
        Event state = events.get(events.size() - 1);
        assertEquals("MessageList_State", state.getName());
        assertEquals("true", String.valueOf(state.getParams().get("snippets")));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefs_key_appearance_avatar", true).commit();
        assertEquals(3, adapter.getItemViewType(0));
    }

    @Test
    public void selectionChangesReachTheListener() {
        MailMessagesAdapter adapter = adapter(this, a, b, c);
        adapter.select(a, true, true, UNKNOWN);
        adapter.select(b, true, true, UNKNOWN);
        assertEquals(Arrays.asList(a, b), adapter.getSelectedItems());
        assertEquals(2, adapter.countSelectedVisits());

        // Dropping b, which was selected, brings the selection from 2 to 1 ("2>1") and leaves only
        // id "1" selected.
        adapter.setMailMessages(new ArrayList<>(Arrays.asList(a, c)));
        assertEquals(Arrays.asList("0>1", "1>2", "2>1"), heard);
        assertEquals(Arrays.asList("1"), adapter.getSelectedIds());
        assertEquals(c, adapter.findFirst(MailMessage.class, "3"));

        // With one of two items selected, the first toggle selects all ("1>2") and the second
        // clears all ("2>0").
        adapter.toggleSelectionAll();
        assertTrue(adapter.isActionsVisible());
        adapter.toggleSelectionAll();
        assertEquals(Arrays.asList("0>1", "1>2", "2>1", "1>2", "2>0"), heard);

        BaseMailMessagesAdapter.StateList saved = new BaseMailMessagesAdapter.StateList();
        saved.select("3", true);
        // Restoring a saved state returns true here because an item with id "3" is present; an
        // adapter with no items returns false for the same state.
        assertTrue(adapter.enableSelection(saved));
        assertEquals(Arrays.asList(c), adapter.getSelectedItems());
        assertFalse(adapter(this).enableSelection(saved));
    }

    @Test
    public void itemsWithoutIdAreDroppedAndReported() {
        // Anonymous subclass whose getId returns null, so the adapter has to drop this item.
        MailMessage noId = new MailMessage(7, "inbox", "", "", "", 0, false) {
            @Override
            public Long getId() {
                return null;
            }
        };
        MailMessagesAdapter adapter = adapter(this, a, noId);

        assertEquals(Arrays.asList(a), adapter.getMailItems());
        // The dropped item is reported under the log tag "ErrorReporter" with a message starting
        // "LoadEntitiesNullId".
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").get(0).msg.startsWith("LoadEntitiesNullId"));
    }

    @Test
    public void aSecondFragmentShiftsViewTypesAndOldHoldersStillUnbind() {
        MailMessagesAdapter adapter = adapter(this, a, b);
        adapter.setMailFragment(new MailboxFragment());
        adapter.setHeaderInfo(new HeaderInfo(1, "inbox"));
        RecyclerView list = show(adapter);
        MailMessageViewHolder old = (MailMessageViewHolder) list.getChildViewHolder(list.getChildAt(0));
        // With a fragment set, the first row's holder type is 4; after a second fragment, position
        // 0 reports type 8 and getViewType(4) returns null, yet recycling the old holder still
        // clears its selected state.
        assertEquals(4, old.getHolderType());
        assertTrue(old.itemView.isSelected());

        adapter.setMailFragment(new MailboxFragment());
        assertEquals(8, adapter.getItemViewType(0));
        adapter.onViewRecycled(old);
        assertFalse(old.itemView.isSelected());
        assertNull(adapter.getViewType(4));
    }

    @Test
    public void selectionCountingListenerSumsItsAdapters() {
        // Each adapter passes its own counts, and the counting listener forwards totals over both:
        // select a gives 0>1, selectAll on the two-item adapter gives 1>3, and clearing it gives
        // 3>1.
        SelectionCountingListener counting = new SelectionCountingListener(this);
        MailMessagesAdapter first = adapter(counting, a);
        MailMessagesAdapter second = adapter(counting, b, c);
        counting.setCounters(Arrays.<CountProvider>asList(first, second));

        first.select(a, true, true, UNKNOWN);
        second.selectAll();
        second.clearSelection();
        assertEquals(Arrays.asList("0>1", "1>3", "3>1"), heard);
    }
}
