package ru.pelraro.logic.folders.items;

import android.content.Context;

import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Makes what a mail list reads and opens its items with.
 */
public class InteractorFactory {
    private final Context context;

    public InteractorFactory(Context context) {
        this.context = context;
    }

    public MailItemOpener getMailItemOpener() {
        return new MailItemOpener();
    }

    public ItemsSource getItemsSource() {
        return new ItemsSource(CommonDataManager.from(context));
    }
}
