package ru.pelraro.ui;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import ru.pelraro.mailserver.MailFileLoader;
import ru.pelraro.start.ShowScreen;

/**
 * Start: puts the sample mail (or -Dmail=FILE) into the store, then starts the app's launcher, the mailbox screen,
 * as the host does and prints what it shows. -Dsnippets=true and -Davatars=true turn on those appearance
 * preferences. Loads run on the calling thread here, so the screen is printed once they have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class MailboxStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String file = System.getProperty("mail", MailFileLoader.SAMPLE);
        System.out.println("Stored " + MailFileLoader.load(context, new File(file)) + " messages from " + file);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("prefs_key_appearance_snippets", Boolean.getBoolean("snippets"))
                .putBoolean("prefs_key_appearance_avatar", Boolean.getBoolean("avatars"))
                .commit();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        new ShowScreen().show();
    }
}
