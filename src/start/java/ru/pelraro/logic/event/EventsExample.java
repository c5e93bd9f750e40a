/*
 * Loads mail into the store and attaches a fragment and a dialog to a Robolectric activity. It
 * then asks EventFactory for four events owned by them. Each listener callback prints its result
 * and decrements the shared pending count. The test idles the main looper until pending reaches
 * zero or 10 s pass, so results posted to the main thread get delivered. print marks any callback
 * that did not run on the main thread.
 */
package ru.pelraro.logic.event;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import ru.pelraro.data.entities.Folder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.mailserver.MailFileLoader;
import ru.pelraro.ui.dialogs.EventOwnerDialog;
import ru.pelraro.ui.fragments.mailbox.EventOwnerFragment;

/**
 * Example: a fragment and a dialog of its own get the four events from EventFactory on the mail store
 * filled from the sample file (or -Dmail=FILE), and print each result as it arrives on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsExample {
    /**
     * Static so the listener callbacks, which are instance methods of the fragment and the dialog,
     * count down the same value the test sets.
     */
    private static int pending;

    /**
     * Extends EventOwnerFragment so it can own events, and implements the listeners of the three
     * events created with it as owner.
     */
    public static class MessageFragment extends EventOwnerFragment implements LoadHeaderInfoEvent.Listener,
            CalculateCounterEvent.Listener, LoadRepresentationEvent.Listener {
        @Override
        public void onHeaderLoaded(MailMessage header) {
            print("header: " + header.getFrom() + " - " + header.getSubject());
        }

        @Override
        public void onCounterCalculated(int unread) {
            print("unread counter: " + unread);
        }

        @Override
        public void onRepresentationLoaded(MailMessage message) {
            print("message " + message.getId() + ": " + message.getSubject() + " / " + message.getSnippet()
                    + (message.isUnread() ? " (unread)" : ""));
        }
    }

    public static class FoldersDialog extends EventOwnerDialog implements LoadRealFoldersEvent.Listener {
        @Override
        public void onRealFoldersLoaded(List<Folder> folders) {
            StringBuilder names = new StringBuilder("real folders of type system:");
            for (Folder folder : folders) {
                names.append(' ').append(folder.getName());
            }
            print(names.toString());
        }
    }

    private static void print(String line) {
        System.out.println("  " + line + (Looper.myLooper() == Looper.getMainLooper() ? "" : " [NOT on the main thread]"));
        // Each printed result counts as one delivered event.
        pending--;
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String file = System.getProperty("mail", MailFileLoader.SAMPLE);
        System.out.println("Stored " + MailFileLoader.load(context, new File(file)) + " messages from " + file);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        // commitNow attaches the fragment at once, so it is already added when the events name it
        // as owner.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "mail").commitNow();
        FoldersDialog dialog = new FoldersDialog();
        // showNow likewise shows the dialog before the folders event uses it.
        dialog.showNow(activity.getSupportFragmentManager(), "folders");

        // The first inbox message supplies the id and folder id for the header and representation
        // events. An empty inbox makes get(0) throw here.
        MailMessage first = CommonDataManager.from(context).getMessages("inbox", 0, 1).get(0);
        EventFactoryContract factory = new EventFactory();
        // Counts four listener callbacks. The second createCalculateCounter call below is only
        // compared with the first, not counted.
        pending = 4;
        factory.createLoadRealFolders(dialog, "system");
        factory.createLoadHeaderInfo(fragment, new HeaderInfo(first.getId(), first.getFolderId()));
        factory.createLoadRepresentation(fragment, first.getId(), first.getFolderId());
        CalculateCounterEvent<MessageFragment> counter = factory.createCalculateCounter(fragment);
        System.out.println("Obtaining the counter event again while it is live gives the same event: "
                + (factory.createCalculateCounter(fragment) == counter));
        // Idles the main looper every 10 ms so results posted there can run, and stops at zero
        // pending or after 10 s.
        for (long end = System.currentTimeMillis() + 10_000; pending > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(pending == 0 ? "All four events delivered." : pending + " events did not deliver.");
    }
}
