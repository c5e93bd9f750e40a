/*
 * Receives the events of a meta thread row: open, quick actions shown, delete, mark and closed.
 */
package ru.pelraro.ui.fragments.adapter.metathreads;

import ru.pelraro.data.entities.MetaThread;

public interface MetaThreadListener {
    void onOpen(MetaThread thread);

    void onShowQa(MetaThread thread);

    void onDelete(MetaThread thread);

    void onMark(MetaThread thread);

    void onClosed(MetaThread thread);
}
