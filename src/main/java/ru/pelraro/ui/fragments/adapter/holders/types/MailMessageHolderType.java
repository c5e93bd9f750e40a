package ru.pelraro.ui.fragments.adapter.holders.types;

/**
 * The holder an adapter makes for a row, before its view type takes it.
 */
public interface MailMessageHolderType {
}
