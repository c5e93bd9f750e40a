/*
 * Builds a product stat event from a screen and an action, then hands it to Stat.save.
 */
package com.vk.stat.model.builders

import com.vk.stat.Stat
import com.vk.stat.model.ProductStatEvent
import com.vk.stat.scheme.SchemeStat

class ActionEventBuilder {
    private lateinit var sourceScreen: SchemeStat.EventScreen
    private lateinit var actionInfo: SchemeStat.TypeAction

    /**
     * Overwrites any earlier pair, so only the last call reaches build.
     */
    fun action(screen: SchemeStat.EventScreen, action: SchemeStat.TypeAction): ActionEventBuilder {
        this.sourceScreen = screen
        this.actionInfo = action
        return this
    }

    /**
     * action() must be called first.
     */
    fun build() {
        Stat.save(ProductStatEvent(sourceScreen, actionInfo), false)
    }
}
