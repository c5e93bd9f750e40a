package ru.pelraro.logic.folders.items;

/**
 * What a list loads: its container (for the mailbox, the folder id).
 */
public class ItemsParams<T> {
    private final T containerId;

    public ItemsParams(T containerId) {
        this.containerId = containerId;
    }

    public T getContainerId() {
        return containerId;
    }
}
