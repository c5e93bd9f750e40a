package ru.pelraro.ui.fragments.mailbox;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.logic.event.EventRegistry;
import ru.pelraro.logic.folders.items.InteractorFactory;

/**
 * The screen that hosts a mail list controller.
 */
public interface MailListHost {
    InteractorFactory getInteractorFactory();

    EventRegistry getEventRegistry();

    FragmentActivity getLifecycleActivity();

    void finish();
}
