package ru.pelraro.analytics

/** Passes each tracked event on to the installed EventLogger; events before one is installed are dropped. */
class AnalyticTracker {
    @Volatile
    private var eventLogger: EventLogger? = null

    fun initEventLogger(logger: EventLogger) {
        eventLogger = logger
    }

    fun track(event: Event) {
        eventLogger?.logEvent(event)
    }
}
