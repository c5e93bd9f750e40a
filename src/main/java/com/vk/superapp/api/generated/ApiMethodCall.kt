package com.vk.superapp.api.generated

import com.google.gson.JsonElement

/**
 * A call of an API method as its sender needs it: the method name, the params as the strings that
 * go on the wire, and the parsing of the method's response JSON.
 */
interface ApiMethodCall<T> {
    val methodName: String
    val params: Map<String, String>

    fun parseResponse(response: JsonElement): T
}
