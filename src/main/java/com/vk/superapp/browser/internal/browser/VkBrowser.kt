package com.vk.superapp.browser.internal.browser

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

/** The mini-app browser's web view bridge: answers a JS API method call. Implemented by the host's browser. */
interface VkBrowser {
    fun sendSuccessEvent(method: JsApiMethodType, data: JSONObject)
    fun sendFailureEvent(method: JsApiMethodType, error: VkAppsErrors.Client)
}
