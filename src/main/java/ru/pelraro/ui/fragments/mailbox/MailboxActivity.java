/*
 * Launcher activity. On first creation it adds a MailboxFragment for a folder id taken from the
 * intent. It also answers whether that fragment is visible and which data source to use. On
 * recreation the fragment manager restores the existing fragment, so none is added twice.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.my.mail.R;

import ru.pelraro.logic.content.ContentProvider;
import ru.pelraro.logic.content.ContentProviderHolder;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * The app's launcher: the inbox's mail list, or the meta thread folder that the open-meta-thread action names.
 */
public class MailboxActivity extends FragmentActivity implements MailListActivityHost, ContentProviderHolder {
    public static final String INBOX = "inbox";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Only the open-meta-thread action reads the folder from the extra, which is null if
            // the extra is absent. Any other action, including the launcher's, opens INBOX.
            String folderId = getString(R.string.action_open_meta_thread_folder).equals(intent.getAction())
                    ? intent.getStringExtra("extra_meta_thread_folder") : INBOX;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mailbox_container, MailboxFragment.newInstance(folderId))
                    .commitNow();
        }
    }

    @Override
    public boolean isListVisible() {
        Fragment list = getSupportFragmentManager().findFragmentById(R.id.mailbox_container);
        // False both when the container holds no fragment and when its fragment is not visible.
        return list != null && list.isVisible();
    }

    @Override
    public ContentProvider getDataSource() {
        return CommonDataManager.from(this);
    }
}
