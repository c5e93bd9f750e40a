package ru.pelraro.logic.event;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A host's live events, at most one of each class and extra; an event leaves when it has delivered.
 * When the host is destroyed, its live events and the loads tracked here are cancelled. Used on the main thread.
 */
public class EventRegistry {
    private final Fragment host;
    private final Map<List<?>, StoreEvent<?, ?>> live = new HashMap<>();
    private final CompositeDisposable loads = new CompositeDisposable();

    public EventRegistry(Fragment host) {
        this.host = host;
        host.getLifecycle().addObserver((LifecycleEventObserver) (source, lifecycleEvent) -> {
            if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                clear();
            }
        });
    }

    /**
     * Gives back the live event of that class and an equal extra if there is one, else creates one with
     * the creator and starts it.
     */
    @SuppressWarnings("unchecked")
    public <O, E extends StoreEvent<?, ?>, X> E obtainEvent(O owner, Class<?> eventClass, X extra, Creator<O, E, X> creator) {
        List<?> key = Arrays.asList(eventClass, extra);
        E event = (E) live.get(key);
        if (event == null) {
            E created = creator.create(owner, extra);
            live.put(key, created);
            created.start(host.requireContext(), () -> live.remove(key, created));
            event = created;
        }
        return event;
    }

    public void track(Disposable load) {
        loads.add(load);
    }

    private void clear() {
        // Copied first: a cancelled event removes itself from the map.
        for (StoreEvent<?, ?> event : new ArrayList<>(live.values())) {
            event.cancel();
        }
        loads.clear();
    }

    public interface Creator<O, E, X> {
        E create(O owner, X extra);
    }
}
