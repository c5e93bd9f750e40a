package com.vk.stat.model

/**
 * An event handed to Stat.save. isProductStatEvent picks the kind it is stored and sent under
 * (product or benchmark); storeImmediately makes save wait for the write.
 */
interface StatEvent {
    val isProductStatEvent: Boolean
    val storeImmediately: Boolean
}
