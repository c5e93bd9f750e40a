/*
 * Builds a full-width TextView with a top margin and adds it to the parent. It then binds the
 * plate to that view and gives the binding to the ScrollTracker, which handles hiding it when the
 * list scrolls.
 */
package ru.pelraro.logic.folders;

import android.view.ViewGroup;
import android.widget.TextView;

import ru.pelraro.portal.plate.Plate;
import ru.pelraro.portal.plate.PlateBinder;

/**
 * A plate shown at the top of a list; scrolling the list down hides it.
 */
public class PulsePlateItem {
    private final Plate plate;
    private final BaseMessagesController.ScrollTracker tracker;
    private final PlateBinder binder;
    private final int marginTopPx;

    public PulsePlateItem(Plate plate, BaseMessagesController.ScrollTracker tracker, PlateBinder binder, int marginTopPx) {
        this.plate = plate;
        this.tracker = tracker;
        this.binder = binder;
        this.marginTopPx = marginTopPx;
    }

    public TextView show(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = marginTopPx;
        parent.addView(view, params);
        BaseMessagesController.PulseBinding binding = new BaseMessagesController.PulseBinding(binder, plate, view);
        binding.attach();
        // Each call to show adds a new view and a new binding, so calling it twice shows the plate
        // twice.
        tracker.addBinding(binding);
        return view;
    }
}
