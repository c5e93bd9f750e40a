package com.vk.superapp.api.generated

import com.google.gson.JsonElement

/**
 * The call that the generated services build: params are kept in the order they are added, a list
 * joined by commas and a Boolean as 1 or 0.
 */
class InternalApiMethodCall<T>(
    override val methodName: String,
    private val parser: (JsonElement) -> T,
) : ApiMethodCall<T> {
    override val params = LinkedHashMap<String, String>()

    fun addParam(name: String, value: List<String>) {
        params[name] = value.joinToString(",")
    }

    fun addParam(name: String, value: Boolean) {
        params[name] = if (value) "1" else "0"
    }

    override fun parseResponse(response: JsonElement): T = parser(response)
}
