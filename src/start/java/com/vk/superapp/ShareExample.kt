/*
 * Drives SharingController through five share flows. A printing browser, a share router and a
 * notification bridge are defined here, so each step's output shows what would reach the mini-app.
 * The router and notification objects are put into the global superappUiRouter and
 * superappNotification bridges before the controller is built. The browser counts the events it
 * gets, so step 4 can wait for a delayed reply.
 */
package com.vk.superapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.vk.rx.RxBus
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.SuperappNotificationBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.EventWallPost
import com.vk.superapp.bridges.dto.WebTarget
import com.vk.superapp.bridges.superappNotification
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.browser.internal.utils.share.SharingController
import com.vk.superapp.browser.internal.utils.share.SystemSharingRxEvent
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.navigation.data.AppShareType
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini-app shares itself; the host's browser, share screen and notifications are the printing stand-ins below. */
@RunWith(RobolectricTestRunner::class)
class ShareExample {

    /** Stand-in for the host's browser: prints what would go to the mini-app's web view. */
    private class PrintingBrowser : VkBrowser {
        /**
         * Incremented on every success or failure event. Step 4 polls it to see when the browser
         * has received a reply.
         */
        var events = 0
        override fun sendSuccessEvent(method: JsApiMethodType, data: JSONObject) = print("success $method $data")
        override fun sendFailureEvent(method: JsApiMethodType, error: VkAppsErrors.Client) = print("failure $method $error")
        private fun print(line: String) { events++; println("  browser <- $line") }
    }

    /** Stand-in for the host's notifications: keeps the story listener so the example can fire one. */
    private class PrintingNotifications : SuperappNotificationBridge {
        /**
         * Holds the last registered story listener so the test can invoke it as if a story were
         * posted. Unregistering clears it, so a later story?.invoke does nothing.
         */
        var story: ((Int, Int, String) -> Unit)? = null
        override fun registerStoryNotification(id: Int, listener: (Int, Int, String) -> Unit) { story = listener; println("  notifications: story listener $id") }
        override fun registerNewsFeedNotification(id: Int, listener: (Int, Int, EventWallPost) -> Unit) = println("  notifications: news-feed listener $id")
        override fun unregisterStoryNotification(listener: (Int, Int, String) -> Unit) { story = null; println("  notifications: story listener removed") }
        override fun unregisterNewsFeedNotification(listener: (Int, Int, EventWallPost) -> Unit) = println("  notifications: news-feed listener removed")
    }

    @Test
    fun run() {
        val browser = PrintingBrowser()
        val notifications = PrintingNotifications()
        // These bridges are global, so they are set before any controller call can use them.
        superappNotification = notifications
        superappUiRouter = object : SuperappUiRouterBridge {
            override fun shareLinkWithResult(app: WebApiApplication?, url: String, requestCode: Int) = println("  router: share link $url")
            override fun shareVkApp(app: WebApiApplication, url: String, requestCode: Int) = println("  router: share ${app.title} $url")
        }
        val app = WebApiApplication(7, "Quiz")
        // The lambda is the controller's completion callback and prints the share kind it
        // receives.
        val controller = SharingController(browser) { println("  callback: shared as $it") }

        println("1. shareVkApp, then a story is posted")
        controller.shareVkApp(app, "https://example.org/app7", 1, false)
        // Fires the listener that shareVkApp registered. If none was registered, story is null and
        // nothing fires.
        notifications.story?.invoke(113, 0, "story_42")

        println("2. the share screen returns message and qr, with two users")
        val targets = arrayListOf(WebTarget(1, "Ann", "Lee", "https://example.org/ann.png", 1), WebTarget(2, "Bob", "Ray", null, 2))
        // Marks multiple results as supported and sets both the message and QR share types as
        // extras. The two users go in as the targets list, and the second user has no avatar URL.
        controller.handleShareResult(Activity.RESULT_OK, Intent()
            .putExtra(SharingController.MULTIPLE_SHARING_RESULT_SUPPORTED, true)
            .putExtra(AppShareType.MESSAGE.value, true).putExtra(AppShareType.QR.value, true)
            .putParcelableArrayListExtra(SharingController.EXTRA_TARGETS, targets))

        println("3. the share screen is cancelled")
        // A cancelled result with a null intent exercises the path where the share screen returns
        // nothing.
        controller.handleShareResult(Activity.RESULT_CANCELED, null)

        println("4. shareVkApp, then the share screen returns no type: 2 s for a story or post")
        controller.shareVkApp(app, "https://example.org/app7", 2, false)
        // Records the event count before the result, so the loop below can tell when a new browser
        // event arrives.
        val before = browser.events
        controller.handleShareResult(Activity.RESULT_OK, Intent())
        val deadline = System.currentTimeMillis() + 10_000
        // Checks every 100 ms for up to 10 s, idling Robolectric's main looper each time so
        // delayed work posted there can run. The loop ends at the first new browser event.
        while (browser.events == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        println("5. shareVkApp, then the system share sheet sends the intent")
        controller.shareVkApp(app, "https://example.org/app7", 3, false)
        // Sends the event the system share sheet would produce, through the global RxBus instance.
        RxBus.instance.send(SystemSharingRxEvent.SharingIntentSent)
        // Called last, after every step that uses the controller.
        controller.onDestroy()
    }
}
