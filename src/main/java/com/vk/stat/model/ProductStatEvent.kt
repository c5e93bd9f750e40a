/*
 * Pairs a product payload with the screen it came from and marks itself as a product event,
 * overriding the base default.
 */
package com.vk.stat.model

import com.vk.stat.scheme.SchemeStat

class ProductStatEvent(
        val screen: SchemeStat.EventScreen,
        val event: SchemeStat.EventProductMain.Payload
) : VKStatEvent() {

    override val isProductStatEvent = true
    /**
     * Only TypeNavgo, TypeView, TypeClick and TypeAction payloads map to a type. Any other payload
     * throws IllegalArgumentException when type is read, not at construction.
     */
    val type
        get() = when (event) {
            is SchemeStat.TypeNavgo -> SchemeStat.EventProductMain.Type.TYPE_NAVGO
            is SchemeStat.TypeView -> SchemeStat.EventProductMain.Type.TYPE_VIEW
            is SchemeStat.TypeClick -> SchemeStat.EventProductMain.Type.TYPE_CLICK
            is SchemeStat.TypeAction -> SchemeStat.EventProductMain.Type.TYPE_ACTION
            else -> throw IllegalArgumentException("Type of ${event::class.java.simpleName} is unknown")
        }
}
