/*
 * Declares the scheme's types, mostly as markers: each product payload implements
 * EventProductMain.Payload and each benchmark payload implements EventBenchmarkMain.Payload, so a
 * payload's interface tells which kind it belongs to. Of the payloads only TypeAction holds a
 * value.
 */
package com.vk.stat.scheme

/**
 * Namespace of the stat scheme's types: the screens, the product and benchmark payloads and the
 * dev-null item that the events carry.
 */
object SchemeStat {

    enum class EventScreen {
        MAIN
    }

    object EventProductMain {
        interface Payload

        /**
         * Four constants, matching by name the four product payload classes declared below.
         */
        enum class Type {
            TYPE_NAVGO,
            TYPE_VIEW,
            TYPE_CLICK,
            TYPE_ACTION
        }
    }

    object EventBenchmarkMain {
        interface Payload
    }

    object EventCustomMain {
        enum class Type {
            TYPE_DEV_NULL_ITEM
        }
    }

    class TypeNavgo : EventProductMain.Payload

    class TypeView : EventProductMain.Payload

    class TypeClick : EventProductMain.Payload

    /**
     * The constructor is private, so create is the only way to build one, and it wraps the given
     * item unchanged.
     */
    class TypeAction private constructor(val typeCallerIdEventItem: TypeCallerIdEventItem) : EventProductMain.Payload {
        companion object {
            fun create(typeCallerIdEventItem: TypeCallerIdEventItem) = TypeAction(typeCallerIdEventItem)
        }
    }

    class TypeCallerIdEventItem

    class TypeNetworkImagesItem : EventBenchmarkMain.Payload

    class TypeNetworkAudioItem : EventBenchmarkMain.Payload

    class TypeNetworkCommon : EventBenchmarkMain.Payload

    class TypeAppStarts : EventBenchmarkMain.Payload

    class TypeMiniAppStart : EventBenchmarkMain.Payload

    class TypePerfPowerConsumption : EventBenchmarkMain.Payload

    class TypeSuperAppWidgetLoading : EventBenchmarkMain.Payload

    class TypeAudioMessageTranscriptLoadingItem : EventBenchmarkMain.Payload

    class TypeOpenWithUrl : EventBenchmarkMain.Payload

    class TypeInstallReferrer : EventBenchmarkMain.Payload

    /**
     * Only eventName is required, while additional and groupId default to null. As a data class,
     * two items with equal fields compare equal.
     */
    data class TypeDevNullItem(
        val eventName: String,
        val additional: String? = null,
        val groupId: String? = null
    )
}
