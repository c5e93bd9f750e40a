package ru.pelraro.ui.fragments;

import ru.pelraro.ui.fragments.mailbox.EventOwnerFragment;
import ru.pelraro.ui.fragments.view.quickactions.QuickActionAdapter;

/**
 * A fragment that shows mail and handles taps on its rows.
 */
public abstract class MailFragment extends EventOwnerFragment implements QuickActionAdapter.Listener {
}
