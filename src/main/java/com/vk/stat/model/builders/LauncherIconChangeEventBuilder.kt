/*
 * Reports a launcher icon switch as a dev-null event under LAUNCHER_ICONS_CHANGE.
 */
package com.vk.stat.model.builders

import com.vk.stat.model.DevNullEventKey
import com.vk.stat.scheme.SchemeStat

data class LauncherIconChangeEventBuilder(
        val changedFrom: String,
        val changedTo: String
) {
    fun build() {
        // The previous icon goes in additional and the new icon in groupId, reusing the item's
        // generic fields.
        TypeDevNullEventBuilder().devNullEvent(
                SchemeStat.TypeDevNullItem(
                        eventName = DevNullEventKey.LAUNCHER_ICONS_CHANGE.eventName,
                        additional = changedFrom,
                        groupId = changedTo
                )
        ).build()
    }
}
