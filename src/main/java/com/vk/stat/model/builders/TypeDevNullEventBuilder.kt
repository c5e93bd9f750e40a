package com.vk.stat.model.builders

import com.vk.stat.Stat
import com.vk.stat.model.StatDevNullEvent
import com.vk.stat.scheme.SchemeStat

class TypeDevNullEventBuilder {
    private lateinit var devNullItem: SchemeStat.TypeDevNullItem

    fun devNullEvent(devNullItem: SchemeStat.TypeDevNullItem): TypeDevNullEventBuilder {
        this.devNullItem = devNullItem
        return this
    }

    /**
     * devNullEvent() must be called first. Dev-null events are stored as benchmark events.
     */
    fun build() {
        Stat.save(StatDevNullEvent(devNullItem), false)
    }
}
