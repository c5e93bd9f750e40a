/*
 * Sealed base for the stat events. It holds a mutable storeImmediately flag, false by default, and
 * reports non-product unless overridden.
 */
package com.vk.stat.model

sealed class VKStatEvent(override var storeImmediately: Boolean = false) : StatEvent {
    override val isProductStatEvent: Boolean
        get() = false
}

fun isImportantBenchmark(event: VKStatEvent): Boolean {
    // A StatBenchmark with one of seven payload kinds gives true. Any other event, benchmark or
    // not, falls to the elvis and gives false.
    return (event as? StatBenchmark)?.let {
        it.isAppStarts || it.isMiniAppStart || it.isSuperAppStatWidgetLoading ||
                it.isPerfPowerConsumption || it.isAudioMessageTranscriptLoadingItem
                || it.isInstallReferrer || it.isOpenWithUrl
    } ?: false
}
