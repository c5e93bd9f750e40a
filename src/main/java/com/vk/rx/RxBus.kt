package com.vk.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** An app-wide event bus: senders [send], listeners subscribe to [events]. */
class RxBus private constructor() {

    private val subject = PublishSubject.create<Any>().toSerialized()

    val events: Observable<Any> = subject

    fun send(event: Any) = subject.onNext(event)

    companion object {
        @JvmField
        val instance = RxBus()
    }
}
