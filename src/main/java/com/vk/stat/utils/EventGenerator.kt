package com.vk.stat.utils

import com.vk.stat.model.StatEvent

/**
 * Turns an event into the string that is stored and sent; handed in by the app through
 * Stat.Settings. An empty result drops the event.
 */
interface EventGenerator {
    fun generateEvent(eventTime: Long, event: StatEvent, state: EventState): String
}
