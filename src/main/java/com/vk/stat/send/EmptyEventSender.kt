package com.vk.stat.send

/**
 * The default sender: it delivers nothing and says so, so events stay stored until they become
 * obsolete.
 */
class EmptyEventSender : EventSender {
    override fun send(data: List<String>) = false
}
