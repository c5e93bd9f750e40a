package com.vk.stat.strategy

import java.util.concurrent.TimeUnit

/**
 * Which stored events of a kind are obsolete: those stored more than maxAgeMs ago, and those
 * beyond the newest maxCount. Obsolete events are removed unsent.
 */
class ObsoleteEventsStrategy(val maxCount: Int, val maxAgeMs: Long) {
    companion object {
        val DEFAULT = ObsoleteEventsStrategy(5000, TimeUnit.DAYS.toMillis(7))
    }
}
