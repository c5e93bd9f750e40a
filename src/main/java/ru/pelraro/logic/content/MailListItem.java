package ru.pelraro.logic.content;

/**
 * A mail item shown in a list, which its position and folder turn into a header.
 */
public interface MailListItem<T> extends MailItem<T> {
}
