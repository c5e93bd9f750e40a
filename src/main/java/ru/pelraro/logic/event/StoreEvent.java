/*
 * Runs one blocking read from the mail store on an IO thread and delivers the result on the
 * Android main thread. EventRegistry calls start, and may call cancel; onDone runs after a
 * delivery, an error or a disposal, so the registry can drop the event.
 */
package ru.pelraro.logic.event;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.util.log.Log;

/**
 * One load from the mail store, run off the main thread; its result (null when there is none) goes to
 * the owner on the main thread.
 */
public abstract class StoreEvent<T, R> {
    private static final Log LOG = Log.getLog(StoreEvent.class);
    private final T owner;
    private Disposable running;

    protected StoreEvent(T owner) {
        this.owner = owner;
    }

    protected abstract R load(CommonDataManager store);

    protected abstract void deliver(T owner, R result);

    void start(Context context, Runnable onDone) {
        CommonDataManager store = CommonDataManager.from(context);
        // A null from load makes fromCallable complete empty, and the third handler turns that
        // into a delivery of null; an error is only logged, so the owner hears nothing.
        running = Maybe.fromCallable(() -> load(store))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(onDone::run)
                .subscribe(result -> deliver(owner, result),
                        error -> LOG.e(getClass().getSimpleName() + ": load from the mail store failed", error),
                        () -> deliver(owner, null));
    }

    /**
     * Needs start to have run first, because running stays null until then.
     */
    void cancel() {
        running.dispose();
    }
}
