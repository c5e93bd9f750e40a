package ru.pelraro.ui.fragments.mailbox;

import androidx.fragment.app.Fragment;

import ru.pelraro.logic.event.EventRegistry;

/**
 * A fragment that hosts events: they live in its registry until they deliver or it is destroyed.
 */
public class EventOwnerFragment extends Fragment {
    private final EventRegistry registry = new EventRegistry(this);

    public EventRegistry getEventRegistry() {
        return registry;
    }
}
