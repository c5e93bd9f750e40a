package ru.pelraro.ui.fragments.adapter;

/**
 * An adapter shown by an AdapterHost above the mail rows.
 */
public interface HostedAdapter {
}
