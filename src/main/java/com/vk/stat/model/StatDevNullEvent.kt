/*
 * Wraps a dev-null item; type() returns TYPE_DEV_NULL_ITEM whatever the item holds.
 */
package com.vk.stat.model

import com.vk.stat.scheme.SchemeStat

data class StatDevNullEvent(
        val event: SchemeStat.TypeDevNullItem
) : VKStatEvent() {

    fun type() = SchemeStat.EventCustomMain.Type.TYPE_DEV_NULL_ITEM
}
