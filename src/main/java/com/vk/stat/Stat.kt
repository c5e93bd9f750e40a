/*
 * Records stat events and later sends them to a backend in batches. `save` asks the event filter
 * whether the event is allowed, then queues work on a single action thread that generates the
 * event text from the current `EventState` and writes it to `DatabaseStorage`. A send daemon runs
 * recurring product and benchmark tasks. Each task checks on the action thread whether sending is
 * allowed, reads and sends the stored batch on a separate send thread, and then removes the sent
 * rows back on the action thread. `initialize` must run before saving or sending does anything,
 * and `save` also needs an event filter to be set.
 */
package com.vk.stat

import android.content.Context
import android.os.Looper
import android.util.Log
import com.vk.stat.model.StatEvent
import com.vk.stat.send.EmptyEventSender
import com.vk.stat.send.EventSender
import com.vk.stat.senddaemon.OneTimeTask
import com.vk.stat.senddaemon.RealSendDaemon
import com.vk.stat.senddaemon.RecurringSendTask
import com.vk.stat.senddaemon.SendDaemon
import com.vk.stat.senddaemon.SendTask
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.storage.Storage
import com.vk.stat.storage.Storage.StorageData
import com.vk.stat.storage.state.EventStateStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.time.DefaultTimeProvider
import com.vk.stat.time.TimeProvider
import com.vk.stat.utils.EventFilter
import com.vk.stat.utils.EventGenerator
import com.vk.stat.utils.EventState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

@Suppress("MemberVisibilityCanBePrivate")
/**
 * Class provides API for generating stat events
 */
object Stat {

    const val TAG = "Stat"

    /**
     * A non-null value is what `isEnable` tests. Only `initialize` assigns it.
     */
    internal var settings: Settings? = null

    /**
     * The two delay fields are read once, when `initialize` builds the recurring tasks. Changing
     * them or calling `sendImmediate` afterwards does not change an already created daemon.
     */
    class Settings(
        val eventGenerator: EventGenerator,
        val loggedInStateProvider: () -> Boolean = { false },
        val eventSender: EventSender = EmptyEventSender(),
        val timeProvider: TimeProvider = DefaultTimeProvider(),
        val singleThreadPoolFactory: (name: String) -> ExecutorService = defaultSingleThreadPoolFactory,
        val logOrFailProvider: ((Throwable) -> Unit)? = null,
        val obsoleteEventsStrategyProvider: () -> ObsoleteEventsStrategy = {
            ObsoleteEventsStrategy.DEFAULT
        }
    ) {
        var sendProductDelayMs = TimeUnit.SECONDS.toMillis(120)
        var sendBenchmarkDelayMs = TimeUnit.SECONDS.toMillis(45)

        // Sets both send intervals to 1000 ms. To take effect, it has to be called before
        // `initialize`.
        fun sendImmediate() {
            sendProductDelayMs = TimeUnit.SECONDS.toMillis(1)
            sendBenchmarkDelayMs = TimeUnit.SECONDS.toMillis(1)
        }
    }

    /**
     * `initialize` only reads `unitTestStats`. When it is true, `initialize` installs an
     * `EmptySendDaemon` instead of the real one.
     */
    data class TestSettings(
        val unitTestStats: Boolean = false,
        val unitTestUiTracking: Boolean = false
    )

    /**
     * While this is null, `save` drops every event and product sends are treated as allowed.
     */
    @Volatile
    var eventFiler: EventFilter? = null
        private set

    /**
     * When set, `sendEventsIfAllowed` returns early, so stored events stay in storage until
     * sending is enabled again.
     */
    @Volatile
    private var netSendingDisabled = false

    private val defaultSingleThreadPoolFactory: (name: String) -> ExecutorService = { name ->
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name) }
    }

    /**
     * Volatile because restoreStateFromStorage replaces the reference itself on the action thread,
     * while other threads may read it.
     */
    @Volatile
    internal var state = AtomicReference(EventState())

    /**
     * Holds the state used for events whose `isProductStatEvent` is false, while `state` serves
     * product events.
     */
    @Volatile
    internal var stateBenchmark = AtomicReference(EventState())
    /**
     * Null until `initialize`. Until then, `flush` and the tasks that important events add are
     * silently dropped.
     */
    private var sendDaemon: SendDaemon? = null

    private var storage: Storage? = null
    private var eventStateStorage: EventStateStorage? = null
    private var testSettings: TestSettings? = null
    /**
     * Created on first use with whatever factory is current at that moment. `initialize` assigns
     * the settings factory before its `restoreState` call, which is the first use, so that factory
     * builds this thread.
     */
    private val actionThread by lazy {
        singleThreadPoolFactory("VKStatsActionThread")
    }
    /**
     * Kept separate so network sends do not block event writes. Send tasks still wait on the
     * action thread when they remove rows.
     */
    private val sendExecutor by lazy {
        singleThreadPoolFactory("VKStatsSendThread")
    }
    internal var singleThreadPoolFactory: (name: String) -> ExecutorService =
        defaultSingleThreadPoolFactory

    /**
     * Restores state from database
     */
    private fun restoreStateFromStorage() {
        // Each reference is replaced wholesale. The flag `true` selects product state and `false`
        // selects benchmark state. A failed restore falls back to a fresh `EventState` instead of
        // aborting.
        state =
            AtomicReference(
                try {
                    eventStateStorage?.restoreState(true) ?: EventState()
                } catch (e: Throwable) {
                    Log.w(TAG, e)
                    EventState()
                }
            )
        stateBenchmark =
            AtomicReference(
                try {
                    eventStateStorage?.restoreState(false) ?: EventState()
                } catch (e: Throwable) {
                    Log.w(TAG, e)
                    EventState()
                }
            )
    }

    /**
     * Saves state to database
     */
    private fun saveStateToStorage() {
        // Uses separate try blocks, so a failure saving product state still lets benchmark state
        // be saved.
        try {
            eventStateStorage?.saveState(state.get(), true)
        } catch (e: Throwable) {
            Log.w(TAG, e)
        }

        try {
            eventStateStorage?.saveState(stateBenchmark.get(), false)
        } catch (e: Throwable) {
            Log.w(TAG, e)
        }
    }

    /**
     * Sends stored stat events to backend, unless sending is disabled.
     * Product events are removed instead when the event filter disallows sending them.
     */
    private fun sendEventsIfAllowed(isProduct: Boolean, onlyImportant: Boolean) {
        try {
            if (storage == null) return
            if (netSendingDisabled) return

            // Only product events consult the filter. Benchmark events are never blocked here.
            val notAllowedToSendProductEvents =
                if (isProduct) {
                    eventFiler?.disallowProductEventsSend() ?: false
                } else {
                    false
                }

            // Events the filter forbids are deleted, not kept for a later attempt.
            if (notAllowedToSendProductEvents) {
                storage?.removeAll(onlyImportant, isProduct)
                return
            }

            sendEventsAsync(onlyImportant, isProduct)
        } catch (e: Throwable) {
            Log.e(TAG, "restore events error=$e")
        }
    }

    /**
     * Starts the send daemon if the stat engine is initialized.
     */
    @JvmStatic
    fun startSendDaemon() {
        Log.i(TAG, "startSendDaemon")
        if (!isEnable()) return
        // The `isStarted` check lets this be called repeatedly without starting the daemon twice.
        val sendDaemon = this.sendDaemon ?: return
        if (!sendDaemon.isStarted) sendDaemon.start()
    }

    /**
     * Runs on the caller's thread. `removeSentEventsAsync` also calls it when removal times out.
     */
    fun clear() {
        eventFiler?.clear()
        storage?.clear()
    }

    /**
     * Forces to send all stored stat events
     */
    fun flush() {
        Log.i(TAG, "flush all stored events!")
        // The daemon supplies the Boolean, which becomes `onlyImportant` for both product and
        // benchmark sends.
        val flushTask: (Boolean) -> Unit = { onlyImportant ->
            sendProductEvents(onlyImportant)
            sendBenchmarkEvents(onlyImportant)
        }
        sendDaemon?.addTask(
            OneTimeTask(
                false,
                0L,
                flushTask
            )
        )
    }

    /**
     * @param context
     * @param settings
     */
    fun initialize(
        context: Context,
        settings: Settings
    ) {
        Log.i(TAG, "initialize stat engine")
        // One `DatabaseStorage` serves as both the event store and the state store.
        val storage = DatabaseStorage(context, settings.obsoleteEventsStrategyProvider)
        this.storage = storage
        this.eventStateStorage = storage

        this.singleThreadPoolFactory = settings.singleThreadPoolFactory
        this.settings = settings
        // Both branches restore state; they differ only in which daemon they install.
        if (testSettings?.unitTestStats == true) {
            restoreState()
            this.sendDaemon = SendDaemon.EmptySendDaemon()
        } else {
            restoreState()
            this.sendDaemon = RealSendDaemon(
                arrayListOf<SendTask>(
                    RecurringSendTask(
                        false,
                        settings.sendProductDelayMs,
                        ::sendProductEvents
                    ),
                    RecurringSendTask(
                        false,
                        settings.sendBenchmarkDelayMs,
                        ::sendBenchmarkEvents
                    )
                )
            )
        }

        startSendDaemon()
    }

    fun isEnable(): Boolean {
        return settings != null
    }

    fun netSendingEnabled(enabled: Boolean) {
        netSendingDisabled = !enabled
    }

    /**
     * Restores event states from storage on the internal worker thread.
     */
    internal fun restoreState() {
        // Runs asynchronously. Any `save` submitted afterwards queues behind the restore on the
        // same single thread, so it sees the restored state.
        actionThread.submit {
            this.restoreStateFromStorage()
        }
    }

    /**
     * Generates and stores [event] on the internal worker thread
     * @param saveState also save event states to storage afterwards
     * @param delayedTimestamp event time to use instead of the current time
     */
    fun save(
        event: StatEvent,
        important: Boolean,
        saveState: Boolean = false,
        delayedTimestamp: Long? = null
    ) {
        // The second argument is true whenever the logged-in provider does not return true. With
        // the default provider, which returns false, the filter receives true.
        val availableForSave =
            if (isEnable()) {
                eventFiler?.isAvailable(event, settings?.loggedInStateProvider?.invoke() != true) ?: false
            } else {
                false
            }
        if (!availableForSave) return

        val productStatEvent = event.isProductStatEvent
        // The timestamp is taken on the caller's thread at call time, not when the queued task
        // runs.
        val eventTime =
            if (delayedTimestamp == null) {
                settings!!.timeProvider.currentTimeMs()
            } else {
                delayedTimestamp
            }
        val generator = settings?.eventGenerator ?: throw IllegalStateException("Null event generator!")

        // actionThread is single-threaded, so generation, storage writes and state saves run in
        // submission order. The state object is read when the queued task runs, after any queued
        // restore.
        val future =
            actionThread.submit {
                generateAndSaveEvent(
                    generator = generator,
                    eventTime = eventTime,
                    statEvent = event,
                    state = (if (productStatEvent) state else stateBenchmark).get(),
                    important = important,
                    isProductEvent = productStatEvent
                )
            }

        // Blocks for up to 2000 ms waiting for the write. A timeout or failure is ignored, so the
        // event may still be stored later. On the main thread this only reports through
        // `logOrFailProvider` and still blocks.
        if (event.storeImmediately) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                settings?.logOrFailProvider?.invoke(IllegalStateException("You are on main thread"))
            }
            try {
                future.get(2000, TimeUnit.MILLISECONDS)
            } catch (ignored: Throwable) {
                // ignore
            }
        }

        // Queued after the generate task, so the saved state includes any changes made while
        // generating this event.
        if (saveState) {
            saveState()
        }
    }

    /**
     * Saves event states to storage on the internal worker thread
     */
    internal fun saveState() {
        actionThread.submit {
            this.saveStateToStorage()
        }
    }

    fun setEventFilter(filter: EventFilter) {
        this.eventFiler = filter
    }

    fun setTestSettings(testSettings: TestSettings) {
        this.testSettings = testSettings
    }

    /**
     * Falls back to a new `DefaultTimeProvider` when `initialize` has not run.
     */
    fun timeProvider(): TimeProvider {
        return settings?.timeProvider ?: DefaultTimeProvider()
    }

    /**
     * Product and benchmark sends both pass first through the action thread, where the allow
     * checks run.
     */
    private fun sendProductEvents(onlyImportant: Boolean) = sendEventsIfAllowedAsync(onlyImportant, true)

    private fun sendBenchmarkEvents(onlyImportant: Boolean) = sendEventsIfAllowedAsync(onlyImportant, false)

    private fun sendEventsAsync(
        onlyImportant: Boolean,
        isProduct: Boolean
    ) = sendExecutor.execute {
        restoreAndSendEvents(onlyImportant, isProduct)
    }

    private fun generateAndSaveEvent(
        generator: EventGenerator,
        eventTime: Long,
        statEvent: StatEvent,
        state: EventState,
        important: Boolean,
        isProductEvent: Boolean
    ) {
        // An empty result means nothing is stored and no send is triggered.
        val generatedEvent = generator.generateEvent(eventTime, statEvent, state)
        if (generatedEvent.isEmpty()) return

        storage?.save(important, isProductEvent, generatedEvent)

        if (isProductEvent || eventFiler?.canLogEvents() == true) {
            // The size uses integer division, so 3000 characters logs as 2 kB.
            Log.i(TAG, "save data=$generatedEvent length=${generatedEvent.length / 1024} kB")
        }
        // Any important event, product or benchmark, queues a zero-delay one-time product send.
        if (important) {
            sendDaemon?.addTask(
                OneTimeTask(
                    true,
                    0L,
                    ::sendProductEvents
                )
            )
        }
    }

    private fun sendEventsIfAllowedAsync(
        onlyImportant: Boolean,
        isProduct: Boolean
    ) {
        // Returns before touching the lazily created action thread when `initialize` has not run.
        if (!isEnable()) return
        actionThread.submit {
            sendEventsIfAllowed(
                isProduct = isProduct,
                onlyImportant = onlyImportant
            )
        }
    }

    /**
     * Called from the send thread and waits up to 10 s for the removal on the action thread. On
     * timeout it wipes the filter and all stored events. Other failures propagate to
     * `restoreAndSendEvents`, which catches them.
     */
    private fun removeSentEventsAsync(
        onlyImportant: Boolean,
        isProduct: Boolean,
        data: StorageData
    ) {
        try {
            val future =
                actionThread.submit {
                    removeSentEvents(onlyImportant, isProduct, data)
                }
            future.get(10000, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            clear()
        }
    }

    private fun restoreAndSendEvents(
        onlyImportant: Boolean,
        isProduct: Boolean
    ) {
        try {
            // `restore` returns the batch to send together with its row indexes and any obsolete
            // indexes, which are then passed to `remove`.
            val data = storage?.restore(onlyImportant, isProduct) ?: return
            // An empty batch still goes through removal, so the obsolete indexes in `data` are
            // deleted.
            if (data.data.isNullOrEmpty()) {
                removeSentEventsAsync(onlyImportant, isProduct, data)
                return
            }
            // `settings` is non-null here, because this task is only queued after `isEnable` has
            // passed.
            val sendResult = settings!!.eventSender.send(data.data)
            if (sendResult) {
                removeSentEventsAsync(onlyImportant, isProduct, data)
                // Product sends are always logged. Benchmark sends are logged only if the filter
                // allows logging.
                if (!(isProduct || eventFiler?.canLogEvents() == true)) return
                val sendEvents = data.indexes?.size
                Log.i(
                    TAG,
                    "send events=$sendEvents, DATA=${data.data.joinToString(",")}"
                )
            } else {
                // On a failed send, only the obsolete indexes are removed, so the sent events stay
                // stored and are retried on the next run.
                removeSentEventsAsync(
                    onlyImportant,
                    isProduct,
                    StorageData(obsoleteIndexes = data.obsoleteIndexes)
                )
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Send events error=$e")
        }
    }

    private fun removeSentEvents(
        onlyImportant: Boolean,
        isProduct: Boolean,
        data: StorageData
    ) {
        // Runs on the action thread, so deletions are ordered with event writes and never overlap
        // them.
        storage?.remove(onlyImportant, isProduct, data)
    }
}
