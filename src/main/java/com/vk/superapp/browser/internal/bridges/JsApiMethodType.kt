/*
 * Names the JS API methods that the browser answers; SHARE is the only one.
 */
package com.vk.superapp.browser.internal.bridges

enum class JsApiMethodType {
    SHARE
}
