package ru.pelraro.logic.content;

/**
 * An item of a mail list that can be opened, turned into a header and deleted or marked; T is the id type.
 */
public interface MailItem<T> {
    T getId();
}
