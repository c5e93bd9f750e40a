package com.vk.superapp.browser.internal.utils.share

/** Posted on RxBus by the system share chooser's callback: whether the share intent was sent. */
sealed class SystemSharingRxEvent {
    object SharingIntentSent : SystemSharingRxEvent()
    object SharingIntentFail : SystemSharingRxEvent()
}
