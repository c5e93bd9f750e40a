/*
 * Something that reports mail list state changes to listeners added to it.
 */
package ru.pelraro.ui.fragments.mailbox;

public interface MailListStateObservable {
    void addListener(MailListStateListener listener);
}
