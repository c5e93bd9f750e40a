/*
 * Wraps a selection listener and replaces the counts it receives with a total summed over the
 * registered CountProviders. Action changes pass straight through.
 */
package ru.pelraro.logic.folders;

import java.util.Collections;
import java.util.List;

import ru.pelraro.logic.content.OnMailItemSelectedListener;

public class SelectionCountingListener implements OnMailItemSelectedListener {
    private final OnMailItemSelectedListener delegate;
    private List<CountProvider> counters = Collections.emptyList();
    private int lastCount = 0;

    public SelectionCountingListener(OnMailItemSelectedListener delegate) {
        this.delegate = delegate;
    }

    private int countSelected() {
        int count = 0;
        for (CountProvider countProvider : counters) {
            count += countProvider.getCount();
        }
        return count;
    }

    @Override
    public void onActionsChanged(boolean status) {
        delegate.onActionsChanged(status);
    }

    public void setCounters(List<CountProvider> counters) {
        this.counters = counters;
    }

    @Override
    public void onSelectionChanged(int prevCount, int newCount, SelectionChangedReason reason, boolean isFullCount) {
        // The incoming prevCount and newCount are ignored. The delegate gets the previous computed
        // total and the new one; for example, providers returning 2 and 3 after a total of 4 give
        // (4, 5). With no counters set, the total is 0.
        int count = countSelected();
        delegate.onSelectionChanged(lastCount, count, reason, isFullCount);
        lastCount = count;
    }
}
