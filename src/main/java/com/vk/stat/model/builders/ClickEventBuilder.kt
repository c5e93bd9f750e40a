/*
 * Fluent builder that collects a screen and a click payload, then saves them as one
 * ProductStatEvent through Stat.save with the important flag.
 */
package com.vk.stat.model.builders

import com.vk.stat.Stat
import com.vk.stat.model.ProductStatEvent
import com.vk.stat.scheme.SchemeStat

class ClickEventBuilder(private var important: Boolean = false) {
    private lateinit var sourceScreen: SchemeStat.EventScreen
    private lateinit var clickInfo: SchemeStat.TypeClick

    fun clickInfo(clickInfo: SchemeStat.TypeClick): ClickEventBuilder {
        this.clickInfo = clickInfo
        return this
    }

    fun screen(screen: SchemeStat.EventScreen): ClickEventBuilder {
        this.sourceScreen = screen
        return this
    }

    /**
     * Overrides the important value given to the constructor.
     */
    fun setImportant(isImportant: Boolean): ClickEventBuilder {
        important = isImportant
        return this
    }

    /**
     * screen and clickInfo must both be set first; otherwise reading the lateinit fields throws
     * UninitializedPropertyAccessException.
     */
    fun build() {
        Stat.save(ProductStatEvent(sourceScreen, clickInfo), important)
    }
}
