package com.vk.stat.utils

/**
 * The state of one kind of events (product or benchmark) that the EventGenerator advances, such
 * as the id of the last event; it is kept in storage across runs.
 */
class EventState(var lastEventId: Long = 0)
