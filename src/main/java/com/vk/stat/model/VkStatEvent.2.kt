package com.vk.stat.model

/**
 * Returns false for anything that is not a StatBenchmark. Network image, audio and common
 * benchmarks also return false.
 */
fun isImportantBenchmark(event: VKStatEvent): Boolean {
    return (event as? StatBenchmark)?.let {
        it.isAppStarts || it.isMiniAppStart || it.isSuperAppStatWidgetLoading ||
                it.isPerfPowerConsumption || it.isAudioMessageTranscriptLoadingItem
                || it.isInstallReferrer || it.isOpenWithUrl
    } ?: false
}
