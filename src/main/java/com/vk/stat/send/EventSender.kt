package com.vk.stat.send

/**
 * Delivers a batch of generated events; handed in by the app through Stat.Settings.
 */
interface EventSender {
    /**
     * @return true when the batch was delivered, so that its events are removed from storage
     */
    fun send(data: List<String>): Boolean
}
