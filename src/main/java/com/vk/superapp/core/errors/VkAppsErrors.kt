/*
 * Groups the client error codes that VkBrowser.sendFailureEvent carries.
 */
package com.vk.superapp.core.errors

object VkAppsErrors {
    enum class Client {
        USER_DENIED,
        UNKNOWN_ERROR
    }
}
