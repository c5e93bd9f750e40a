package com.vk.stat.utils

import com.vk.stat.model.StatEvent

/**
 * Decides which events are saved and sent; handed in by the app through Stat.setEventFilter.
 */
interface EventFilter {
    fun isAvailable(event: StatEvent, notLoggedIn: Boolean): Boolean

    fun disallowProductEventsSend(): Boolean

    fun canLogEvents(): Boolean

    fun clear()
}
