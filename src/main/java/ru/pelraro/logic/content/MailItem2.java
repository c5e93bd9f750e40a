package ru.pelraro.logic.content;

/**
 * A list item bound by the mail adapter, with a stable generated id.
 */
public interface MailItem2<T> extends MailListItem<T> {
    Object getGeneratedId();

    int acceptVisitor(CountingVisitor visitor);
}
