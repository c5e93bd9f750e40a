/*
 * Exercises SharingController against fakes. The browser writes success and failure events as text
 * into sent, and the router bridge records launched shares in routed. The notification bridge
 * keeps the story and wall-post listeners the controller registers, and the controller's callback
 * collects the share types it reports. One TestScheduler replaces RxJava's computation and io
 * schedulers, so timeouts elapse only through passTime. tearDown calls onDestroy and resets
 * RxJavaPlugins so the replaced schedulers do not reach the next test.
 */
package com.vk.superapp.browser.internal.utils.share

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
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.navigation.data.AppShareType
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SharingControllerTest {

    private val sent = mutableListOf<String>()
    private val routed = mutableListOf<String>()
    private val heard = mutableListOf<AppShareType>()
    private var story: ((Int, Int, String) -> Unit)? = null
    private var post: ((Int, Int, EventWallPost) -> Unit)? = null
    private val scheduler = TestScheduler()
    private val app = WebApiApplication(7, "Quiz")

    private val controller = SharingController(object : VkBrowser {
        override fun sendSuccessEvent(method: JsApiMethodType, data: JSONObject) { sent += "$method $data" }
        override fun sendFailureEvent(method: JsApiMethodType, error: VkAppsErrors.Client) { sent += "$method $error" }
    }) { heard += it }

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        superappUiRouter = object : SuperappUiRouterBridge {
            override fun shareLinkWithResult(app: WebApiApplication?, url: String, requestCode: Int) { routed += "link $url" }
            override fun shareVkApp(app: WebApiApplication, url: String, requestCode: Int) { routed += "app $url" }
        }
        superappNotification = object : SuperappNotificationBridge {
            // Only registrations under ids 113 and 107 are captured; any other id is ignored.
            override fun registerStoryNotification(id: Int, listener: (Int, Int, String) -> Unit) { if (id == 113) story = listener }
            override fun registerNewsFeedNotification(id: Int, listener: (Int, Int, EventWallPost) -> Unit) { if (id == 107) post = listener }
            // A slot is cleared only when the same listener is passed back, so a null slot shows
            // the controller unregistered the listener it registered.
            override fun unregisterStoryNotification(listener: (Int, Int, String) -> Unit) { if (story == listener) story = null }
            override fun unregisterNewsFeedNotification(listener: (Int, Int, EventWallPost) -> Unit) { if (post == listener) post = null }
        }
    }

    @After
    fun tearDown() {
        controller.onDestroy()
        RxJavaPlugins.reset()
    }

    /**
     * Puts a true boolean extra keyed by each type's value; with no types it gives an empty
     * intent.
     */
    private fun result(vararg types: AppShareType) = Intent().apply { types.forEach { putExtra(it.value, true) } }

    private fun passTime(ms: Long) {
        scheduler.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        // After moving virtual time, runs the tasks waiting on the main looper so their effects
        // are visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shareVkAppReportsResultsUntilAPostEndsIt() {
        controller.shareVkApp(app, "https://app/7", 1, false)
        assertEquals(listOf("app https://app/7"), routed)

        val targets = arrayListOf(WebTarget(1, "Ann", "Lee", "p1", 1), WebTarget(2, "Bob", "", null, 2))
        // With MULTIPLE_SHARING_RESULT_SUPPORTED set, both types go out in one SHARE event,
        // message with its users before qr, although QR was put first. The expected users hold
        // only the first target.
        controller.handleShareResult(Activity.RESULT_OK, result(AppShareType.QR, AppShareType.MESSAGE)
            .putExtra(SharingController.MULTIPLE_SHARING_RESULT_SUPPORTED, true)
            .putParcelableArrayListExtra(SharingController.EXTRA_TARGETS, targets))
        assertEquals("SHARE {\"items\":[{\"type\":\"message\",\"users\":[{\"id\":1,\"first_name\":\"Ann\"," +
            "\"last_name\":\"Lee\",\"photo\":\"p1\",\"sex\":1}]},{\"type\":\"qr\"}]}", sent.removeAt(0))
        assertEquals(listOf(AppShareType.MESSAGE, AppShareType.QR), heard)

        // The wall-post notification sends a final post result whose post_id joins the two numbers
        // with an underscore, here -5_12. Afterwards the story slot is null and a system sharing
        // event adds nothing.
        post!!(0, 0, EventWallPost(-5, 12))
        assertEquals(listOf("SHARE {\"type\":\"post\",\"post_id\":\"-5_12\"}"), sent)
        assertNull(story)
        RxBus.instance.send(SystemSharingRxEvent.SharingIntentSent)
        assertEquals(1, sent.size)
    }

    @Test
    fun singleResultReportsTheFirstTypeInOrder() {
        // Without the multiple-results flag only one type is reported, QR even though MESSAGE was
        // put first, so the choice follows the controller's type order rather than the order of
        // the extras.
        controller.handleShareResult(Activity.RESULT_OK, result(AppShareType.MESSAGE, AppShareType.QR))
        assertEquals(listOf("SHARE {\"type\":\"qr\"}"), sent)
        assertEquals(listOf(AppShareType.QR), heard)
    }

    @Test
    fun cancelIsDeniedUnlessCalledFromTheNativeApp() {
        // A cancel after shareLink with no app and a true last flag sends nothing; with an app and
        // false it is reported as USER_DENIED.
        controller.shareLink(null, "https://app/7", 1, true)
        controller.handleShareResult(Activity.RESULT_CANCELED, null)
        assertEquals(listOf<String>(), sent)

        controller.shareLink(app, "https://app/7", 1, false)
        controller.handleShareResult(Activity.RESULT_CANCELED, null)
        assertEquals(listOf("SHARE USER_DENIED"), sent)
    }

    @Test
    fun timeoutFailsOnlyWhileListening() {
        controller.shareLink(app, "https://app/7", 1, false)
        // A null result intent after shareLink produces no event, even after five seconds.
        controller.handleShareResult(Activity.RESULT_OK, null)
        passTime(5000)
        assertEquals(listOf<String>(), sent)

        controller.shareVkApp(app, "https://app/7", 1, false)
        controller.handleShareResult(Activity.RESULT_OK, result())
        // The timeout fires at exactly 2000 ms: nothing at 1999, then UNKNOWN_ERROR one
        // millisecond later, with the story slot empty afterwards.
        passTime(1999)
        assertEquals(listOf<String>(), sent)
        passTime(1)
        assertEquals(listOf("SHARE UNKNOWN_ERROR"), sent)
        assertNull(story)
    }

    @Test
    fun systemSharingEventEndsTheShare() {
        controller.shareVkApp(app, "https://app/7", 1, false)
        // SharingIntentFail reports UNKNOWN_ERROR and ends the share, so the SharingIntentSent
        // after it adds nothing. In a new share SharingIntentSent reports type other.
        RxBus.instance.send(SystemSharingRxEvent.SharingIntentFail)
        RxBus.instance.send(SystemSharingRxEvent.SharingIntentSent)
        assertEquals(listOf("SHARE UNKNOWN_ERROR"), sent)

        controller.shareVkApp(app, "https://app/7", 1, false)
        RxBus.instance.send(SystemSharingRxEvent.SharingIntentSent)
        assertEquals("SHARE {\"type\":\"other\"}", sent[1])
    }
}
