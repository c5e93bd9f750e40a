package ru.pelraro.analytics

/**
 * One analytics event: its name and type, the params it reports, the per-item (dynamic) params and
 * whether it goes to radar too. Each setter returns the event so calls can be chained.
 */
class Event(val name: String, val type: Analytics.Type) {
    val params = LinkedHashMap<String, Any>()
    val dynamicParams = LinkedHashMap<String, Any>()
    var isRadar = false
        private set

    fun includeRadar(): Event {
        isRadar = true
        return this
    }

    fun param(key: String, value: String) = put(params, key, value)

    fun param(key: String, value: Int) = put(params, key, value)

    fun param(key: String, value: Boolean) = put(params, key, value)

    fun param(values: Map<String, String>): Event {
        params.putAll(values)
        return this
    }

    fun dynamicParam(key: String, value: String) = put(dynamicParams, key, value)

    fun dynamicParam(key: String, value: Long) = put(dynamicParams, key, value)

    private fun put(map: MutableMap<String, Any>, key: String, value: Any): Event {
        map[key] = value
        return this
    }

    override fun toString() = "$name [$type] params=$params dynamic=$dynamicParams radar=$isRadar"
}
