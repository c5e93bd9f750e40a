/*
 * A StoreEvent that asks the mail store for an unread count off the main thread and passes the
 * number to the owner's onCounterCalculated on the main thread.
 */
package ru.pelraro.logic.event;

import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Counts the unread mail of all folders.
 */
public class CalculateCounterEvent<T extends CalculateCounterEvent.Listener> extends StoreEvent<T, Integer> {
    public CalculateCounterEvent(T owner) {
        super(owner);
    }

    @Override
    protected Integer load(CommonDataManager store) {
        return store.countMessages(null, true);
    }

    @Override
    protected void deliver(T owner, Integer unread) {
        owner.onCounterCalculated(unread);
    }

    public interface Listener {
        void onCounterCalculated(int unread);
    }
}
