package com.vk.stat.storage.state

import com.vk.stat.utils.EventState

interface EventStateStorage {
    /**
     * @return the saved state of the kind, or null if none was saved
     */
    fun restoreState(isProduct: Boolean): EventState?

    fun saveState(state: EventState, isProduct: Boolean)
}
