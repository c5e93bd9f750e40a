package ru.pelraro.ui.dialogs;

import androidx.fragment.app.DialogFragment;

import ru.pelraro.logic.event.EventRegistry;

/**
 * A dialog that hosts events: they live in its registry until they deliver or it is destroyed.
 */
public class EventOwnerDialog extends DialogFragment {
    private final EventRegistry registry = new EventRegistry(this);

    public EventRegistry getEventRegistry() {
        return registry;
    }
}
