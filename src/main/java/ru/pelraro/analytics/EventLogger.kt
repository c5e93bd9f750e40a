package ru.pelraro.analytics

/** Receives each tracked event; the app installs one through MailAnalytics.initEventLogger. */
fun interface EventLogger {
    fun logEvent(event: Event)
}
