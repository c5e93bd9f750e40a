/*
 * Each test instance puts one message into the store and commits a Host fragment into a real
 * FragmentActivity. The static results list collects what the listeners receive. add records the
 * text only on the main looper and writes "off main" otherwise, so a delivery on the wrong thread
 * shows as a wrong string. await idles the main looper in 10 ms steps, up to 300 times, until the
 * list reaches the wanted size. Results are sorted before comparison because the loads can finish
 * in any order.
 */
package ru.pelraro.logic.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.Folder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.folders.items.ItemsParams;
import ru.pelraro.logic.folders.items.ItemsSource;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.usecase.ItemsUpdate;
import ru.pelraro.ui.dialogs.EventOwnerDialog;
import ru.pelraro.ui.fragments.mailbox.EventOwnerFragment;
import ru.pelraro.ui.fragments.mailbox.ItemsLoaderImpl;

/**
 * Loads from the mail store run off the main thread and deliver on it: the four events of EventFactory
 * and the pages of ItemsLoaderImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLoadsTest {
    /**
     * Static so the fragment and dialog listeners, which hold no reference to the test, can write
     * to it; the instance initializer clears it for each test.
     */
    static final List<String> results = new ArrayList<>();
    private final EventFactory factory = new EventFactory();
    private final FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
    private final Host host = new Host();
    private final CommonDataManager store = CommonDataManager.from(RuntimeEnvironment.getApplication());
    /**
     * The returned id is used by the header and representation requests below.
     */
    private final long id = store.putMessage(new MailMessage(0, "inbox", "Ann", "Hello", "Hi", 1, true));

    {
        results.clear();
        // commitNow attaches the host at once, so it is in place before any test starts a load.
        fragments.beginTransaction().add(host, "host").commitNow();
    }

    public static class Host extends EventOwnerFragment implements LoadHeaderInfoEvent.Listener,
            CalculateCounterEvent.Listener, LoadRepresentationEvent.Listener {
        public void onHeaderLoaded(MailMessage header) {
            add("header " + header.getSubject());
        }

        public void onCounterCalculated(int unread) {
            add("unread " + unread);
        }

        public void onRepresentationLoaded(MailMessage message) {
            add("message " + (message == null ? null : message.getSnippet()));
        }
    }

    public static class Dialog extends EventOwnerDialog implements LoadRealFoldersEvent.Listener {
        public void onRealFoldersLoaded(List<Folder> folders) {
            add("folders " + folders.size() + " " + folders.get(0).getName());
        }
    }

    static void add(String result) {
        results.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off main");
    }

    private String await(int count) throws InterruptedException {
        for (int i = 0; i < 300 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returns the last entry even when the wait runs out, so a timeout shows up as a failed
        // comparison, or as an index exception on an empty list.
        return results.get(results.size() - 1);
    }

    @Test
    public void eachEventDeliversItsLoadToItsOwnerOnTheMainThread() throws Exception {
        store.putFolder(new Folder("inbox", "Inbox", "system", null));
        store.putFolder(new Folder("social", "Social", "system", "inbox"));
        Dialog dialog = new Dialog();
        dialog.showNow(fragments, null);
        factory.createLoadRealFolders(dialog, "system");
        factory.createLoadHeaderInfo(host, new HeaderInfo(id, "inbox"));
        factory.createCalculateCounter(host);
        // The message is stored in inbox, so asking for it under social is expected to give null.
        // Of the two system folders stored, only Inbox is expected in the folder result.
        factory.createLoadRepresentation(host, id, "social");
        await(4);
        results.sort(null);
        assertEquals(List.of("folders 1 Inbox", "header Hello", "message null", "unread 1"), results);
    }

    @Test
    public void theRegistryGivesBackTheLiveEventOfAnEqualRequestUntilItHasDelivered() throws Exception {
        LoadRepresentationEvent<Host> live = factory.createLoadRepresentation(host, id, "inbox");
        // An equal request made while the first is still loading returns the same event object, so
        // only two loads run here.
        assertSame(live, factory.createLoadRepresentation(host, id, "inbox"));
        factory.createLoadRepresentation(host, id, "social");
        await(2);
        results.sort(null);
        assertEquals(List.of("message Hi", "message null"), results);
        // Once delivered, the event is no longer handed back, so the same request creates a new
        // one.
        assertNotSame(live, factory.createLoadRepresentation(host, id, "inbox"));
        // With the host removed before this new load delivers, nothing is added: await(3) times
        // out and the count stays at two.
        fragments.beginTransaction().remove(host).commitNow();
        await(3);
        assertEquals(2, results.size());
    }

    @Test
    public void pagesFollowTheOffsetAndRefreshReloadsAllShown() throws Exception {
        int page = ItemsLoaderImpl.PAGE_SIZE;
        // Adds PAGE_SIZE + 4 messages, indexed 2 to PAGE_SIZE + 5, so with the initializer's
        // message the inbox holds PAGE_SIZE + 5; with a PAGE_SIZE of 20 that is 25.
        for (int i = 2; i < page + 6; i++) {
            store.putMessage(new MailMessage(0, "inbox", "From", "Subject " + i, "", i, false));
        }
        // The dynamic proxy implements ItemsCallback by recording onItemsLoaded as offset+count,
        // plus the first subject when more remain, and returns null for every call.
        ItemsLoaderImpl loader = new ItemsLoaderImpl(new ItemsSource(store), (ItemsCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ItemsCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onItemsLoaded")) {
                        ItemsUpdate items = (ItemsUpdate) args[0];
                        add(items.getOffset() + "+" + items.getItems().size() + (items.hasMore() ? " more, first "
                                + items.getItems().get(0).getSubject() : ""));
                    }
                    return null;
                }));
        loader.setParams(new ItemsParams<>("inbox"));
        // The first page is full with more left, and it begins with the highest index; for a
        // PAGE_SIZE of 20 the expected text is "0+20 more, first Subject 25".
        assertEquals("0+" + page + " more, first Subject " + (page + 5), await(1));
        loader.load(page);
        // The page at offset PAGE_SIZE holds the remaining five and reports no more.
        assertEquals(page + "+5", await(2));
        loader.refresh();
        // refresh reloads everything shown so far from offset 0 in one update, PAGE_SIZE + 5 items
        // with no more.
        assertEquals("0+" + (page + 5), await(3));
    }
}
