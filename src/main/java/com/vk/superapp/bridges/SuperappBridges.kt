@file:JvmName("SuperappBridges")

package com.vk.superapp.bridges

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.dto.EventWallPost

/** The host's screens that the mini-app kit opens. */
interface SuperappUiRouterBridge {
    fun shareLinkWithResult(app: WebApiApplication?, url: String, requestCode: Int)
    fun shareVkApp(app: WebApiApplication, url: String, requestCode: Int)
}

/** The host's notifications that the mini-app kit listens to. */
interface SuperappNotificationBridge {
    fun registerStoryNotification(id: Int, listener: (Int, Int, String) -> Unit)
    fun registerNewsFeedNotification(id: Int, listener: (Int, Int, EventWallPost) -> Unit)
    fun unregisterStoryNotification(listener: (Int, Int, String) -> Unit)
    fun unregisterNewsFeedNotification(listener: (Int, Int, EventWallPost) -> Unit)
}

/** Set by the host when it starts the mini-app kit. */
lateinit var superappUiRouter: SuperappUiRouterBridge

/** Set by the host when it has notifications to offer; without it nothing is heard. */
var superappNotification: SuperappNotificationBridge? = null
