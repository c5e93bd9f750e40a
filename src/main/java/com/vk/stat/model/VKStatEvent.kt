package com.vk.stat.model

/**
 * storeImmediately is mutable and defaults to false. isProductStatEvent stays false unless a
 * subclass overrides it.
 */
sealed class VKStatEvent(override var storeImmediately: Boolean = false) : StatEvent {
    override val isProductStatEvent: Boolean
        get() = false
}
