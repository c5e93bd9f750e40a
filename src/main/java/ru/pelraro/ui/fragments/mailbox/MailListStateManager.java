/*
 * Holds a mail list's state, which is either ITEMS or EMPTY.
 */
package ru.pelraro.ui.fragments.mailbox;

public interface MailListStateManager {
    State getState();

    void setState(State state);

    enum State {
        ITEMS,
        EMPTY
    }
}
