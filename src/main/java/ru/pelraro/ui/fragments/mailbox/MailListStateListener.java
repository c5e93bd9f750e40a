/*
 * Callback that receives a mail list's new state each time the state changes.
 */
package ru.pelraro.ui.fragments.mailbox;

public interface MailListStateListener {
    void onStateChanged(MailListStateManager.State state);
}
