/*
 * Wraps one benchmark payload and exposes one Boolean per payload class. Each flag is an is-check
 * on the payload's runtime type, so callers such as isImportantBenchmark can filter without
 * casting. As a data class, equality and hashing follow the payload.
 */
package com.vk.stat.model

import com.vk.stat.scheme.SchemeStat

data class StatBenchmark(val event: SchemeStat.EventBenchmarkMain.Payload) : VKStatEvent() {
    /**
     * isImageNetworkItem, isAudioNetworkItem and isNetworkCommon are not among the flags
     * isImportantBenchmark checks, so those benchmarks count as not important.
     */
    val isImageNetworkItem: Boolean
        get() = event is SchemeStat.TypeNetworkImagesItem

    val isAudioNetworkItem: Boolean
        get() = event is SchemeStat.TypeNetworkAudioItem

    val isNetworkCommon: Boolean
        get() = event is SchemeStat.TypeNetworkCommon

    val isAppStarts: Boolean
        get() = event is SchemeStat.TypeAppStarts

    val isMiniAppStart: Boolean
        get() = event is SchemeStat.TypeMiniAppStart

    val isPerfPowerConsumption: Boolean
        get() = event is SchemeStat.TypePerfPowerConsumption

    val isSuperAppStatWidgetLoading: Boolean
        get() = event is SchemeStat.TypeSuperAppWidgetLoading

    val isAudioMessageTranscriptLoadingItem: Boolean
        get() = event is SchemeStat.TypeAudioMessageTranscriptLoadingItem

    val isOpenWithUrl: Boolean
        get() = event is SchemeStat.TypeOpenWithUrl

    /**
     * isInstallReferrer and isOpenWithUrl are both checked by isImportantBenchmark.
     */
    val isInstallReferrer: Boolean
        get() = event is SchemeStat.TypeInstallReferrer
}
