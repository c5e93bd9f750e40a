/*
 * Wraps the caller ID item in a TypeAction and passes it with the screen to a new
 * ActionEventBuilder, then calls its build. Nothing is returned.
 */
package com.vk.stat.model.builders

import com.vk.stat.scheme.SchemeStat

class CallerIdEventBuilder(private val screen: SchemeStat.EventScreen, private val callerIdEventItem: SchemeStat.TypeCallerIdEventItem) {
    fun build() {
        val builder = ActionEventBuilder()
        builder.action(screen, SchemeStat.TypeAction.create(callerIdEventItem))
        builder.build()
    }
}
