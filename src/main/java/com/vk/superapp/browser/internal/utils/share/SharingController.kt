/*
 * Reports the outcome of sharing a mini app or link back to the web page as SHARE success or
 * failure events on the browser. shareLink and shareVkApp record whether a native app made the
 * call and ask the UI router to open the share screen. shareVkApp also registers story, news feed
 * and system sharing listeners. handleShareResult then reads boolean extras keyed by AppShareType
 * values and sends typed results; if no known extra is set, it starts a two-second timeout.
 * stopListening removes the listeners and is called by onDestroy, by each receiver and by the
 * timeout.
 */
package com.vk.superapp.browser.internal.utils.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.vk.rx.RxBus
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.dto.EventWallPost
import com.vk.superapp.bridges.dto.WebTarget
import com.vk.superapp.bridges.superappNotification
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.navigation.data.AppShareType
import com.vk.superapp.navigation.data.AppShareType.COPY_LINK
import com.vk.superapp.navigation.data.AppShareType.CREATE_CHAT
import com.vk.superapp.navigation.data.AppShareType.MESSAGE
import com.vk.superapp.navigation.data.AppShareType.OTHER
import com.vk.superapp.navigation.data.AppShareType.POST
import com.vk.superapp.navigation.data.AppShareType.QR
import com.vk.superapp.navigation.data.AppShareType.STORY
import com.vk.superapp.navigation.data.AppShareType.WALL
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class SharingController(
    private val browser: VkBrowser,
    private val sharingCompleteCallback: ((AppShareType) -> Unit)? = null
) {

    /**
     * True from startListening until stopListening. It stops listeners from being unregistered
     * twice, and onShareTimeout reports failure only while it is still true, so a receiver that
     * already answered suppresses that failure.
     */
    private var sharingActive = false
    private var timeoutSubscription: Disposable? = null
    private var systemSharingSubscription: Disposable? = null
    /**
     * Overwritten by every share call; when true, a non-OK activity result sends no failure event.
     */
    private var calledFromNativeApp = false

    //region Story
    private val storySharingReceiver = { _: Int, _: Int, storyId: String ->
        val data = JSONObject().apply {
            // Runs when the story notification registered in startListening fires; it answers with
            // the story id, cancels the pending timeout and unregisters all listeners so no second
            // answer follows.
            put("type", AppShareType.STORY.value)
            put("story_id", storyId)
        }
        browser.sendSuccessEvent(JsApiMethodType.SHARE, data)
        timeoutSubscription?.dispose()
        stopListening()
    }
    //endregion

    //region NewsFeed
    private val sharingReceiver = { _: Int, _: Int, eventWallPost: EventWallPost ->
        val data = JSONObject().apply {
            put("type", AppShareType.POST.value)
            // Joins owner and post ids with an underscore, for example owner -5 and post 12 give
            // "-5_12".
            put("post_id", "${eventWallPost.ownerId}_${eventWallPost.postId}")
        }
        browser.sendSuccessEvent(JsApiMethodType.SHARE, data)
        timeoutSubscription?.dispose()
        stopListening()
    }
    //endregion

    companion object {
        const val EXTRA_TARGETS = "targets"
        const val ITEMS_KEY = "items"
        const val MULTIPLE_SHARING_RESULT_SUPPORTED = "multiple_sharing_result_supported"
    }

    fun handleShareResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // In multiple mode every extra that is set becomes one item, in the fixed order
            // message, qr, other, copy link, story, post, create chat, wall, and the callback
            // fires once per item. If no extra is set, nothing is sent and no timeout starts.
            if (data?.getBooleanExtra(MULTIPLE_SHARING_RESULT_SUPPORTED, false) == true) {
                val items = JSONArray()
                if (data.hasShareExtra(MESSAGE)) {
                    items.put(JSONObject().apply {
                        put("type", MESSAGE.value)
                        sharingCompleteCallback?.invoke(MESSAGE)
                        val users = collectTargets(data)
                        // The users key is added only when at least one target passed the name
                        // check in collectTargets.
                        if (users.length() > 0) put("users", users)
                    })
                }
                items.addResultIfShared(data, QR)
                items.addResultIfShared(data, OTHER)
                items.addResultIfShared(data, COPY_LINK)
                items.addResultIfShared(data, STORY)
                items.addResultIfShared(data, POST)
                items.addResultIfShared(data, CREATE_CHAT)
                items.addResultIfShared(data, WALL)
                if (items.length() > 0) {
                    val result = JSONObject().put(ITEMS_KEY, items)
                    browser.sendSuccessEvent(JsApiMethodType.SHARE, result)
                }
            } else {
                val result = JSONObject()
                // In single mode only the first matching extra in this order is reported, so if
                // both QR and MESSAGE are set, only QR is sent.
                when {
                    data.hasShareExtra(QR) -> {
                        result.sendSingleResult(QR)
                    }
                    data.hasShareExtra(MESSAGE) -> {
                        val users = collectTargets(data)
                        if (users.length() > 0) result.put("users", users)
                        result.sendSingleResult(MESSAGE)
                    }
                    data.hasShareExtra(OTHER) -> {
                        result.sendSingleResult(OTHER)
                    }
                    data.hasShareExtra(COPY_LINK) -> {
                        result.sendSingleResult(COPY_LINK)
                    }
                    data.hasShareExtra(STORY) -> {
                        result.sendSingleResult(STORY)
                    }
                    data.hasShareExtra(POST) -> {
                        result.sendSingleResult(POST)
                    }
                    data.hasShareExtra(CREATE_CHAT) -> {
                        result.sendSingleResult(CREATE_CHAT)
                    }
                    data.hasShareExtra(WALL) -> {
                        result.sendSingleResult(WALL)
                    }
                    else -> {
                        // The result names no type, so this waits for a story, post or system
                        // sharing event. The timeout reports failure only if listeners started by
                        // shareVkApp are still active.
                        startTimeout()
                    }
                }
            }
        } else if (!calledFromNativeApp) {
            // A cancelled or failed result is reported as a user denial unless the share came from
            // a native app.
            browser.sendFailureEvent(JsApiMethodType.SHARE, VkAppsErrors.Client.USER_DENIED)
        }
    }

    fun onDestroy() {
        stopListening()
        timeoutSubscription?.dispose()
    }

    /**
     * Unlike shareVkApp, this starts no listeners, so a later timeout finds sharingActive false
     * and sends nothing.
     */
    fun shareLink(app: WebApiApplication?, url: String, requestCode: Int, calledFromNativeApp: Boolean) {
        this.calledFromNativeApp = calledFromNativeApp
        superappUiRouter
            .shareLinkWithResult(app, url, requestCode)
    }

    fun shareVkApp(app: WebApiApplication, url: String, requestCode: Int, calledFromNativeApp: Boolean) {
        this.calledFromNativeApp = calledFromNativeApp
        startListening()
        superappUiRouter
            .shareVkApp(app, url, requestCode)
    }

    /**
     * A null intent or a missing targets extra yields an empty array. Targets with an empty first
     * or last name are skipped.
     */
    private fun collectTargets(intent: Intent?): JSONArray {

        val users = JSONArray()
        val targets: ArrayList<WebTarget>? = intent?.getParcelableArrayListExtra(EXTRA_TARGETS)
        targets?.forEach { target ->
            if (target.firstName.isNotEmpty() && target.lastName.isNotEmpty()) {
                val data = JSONObject()
                data.put("id", target.id)
                data.put("first_name", target.firstName)
                data.put("last_name", target.lastName)
                data.put("photo", target.photoUrl)
                data.put("sex", target.sex)
                users.put(data)
            }
        }
        return users
    }

    /**
     * Fills the receiver object with the type, runs the completion callback, then sends the object
     * as the success payload.
     */
    private fun JSONObject.sendSingleResult(type: AppShareType) {
        this.put("type", type.value)
        sharingCompleteCallback?.invoke(type)
        browser.sendSuccessEvent(JsApiMethodType.SHARE, this)
    }

    /**
     * Appends an item holding only the type and runs the callback when the extra marks that type
     * as shared.
     */
    private fun JSONArray.addResultIfShared(intent: Intent?, type: AppShareType) {
        if (intent.hasShareExtra(type)) {
            this.put(JSONObject().apply {
                put("type", type.value)
                sharingCompleteCallback?.invoke(type)
            })
        }
    }

    private fun Intent?.hasShareExtra(type: AppShareType): Boolean {
        // The extra must be present and true; an extra that is present but false counts as not
        // shared.
        return this != null && this.hasExtra(type.value) && this.getBooleanExtra(type.value, false)
    }

    //region Lifecycle
    // Waits two seconds for a story/post notification before reporting the share as failed
    private fun startTimeout() {
        // Emits once after 2000 ms and delivers the tick on the main thread. A newer call replaces
        // the stored disposable without disposing the old one.
        timeoutSubscription = Observable.timer(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onShareTimeout)
    }

    private fun onShareTimeout(tick: Long) {
        if (sharingActive) {
            browser.sendFailureEvent(JsApiMethodType.SHARE, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
        // Listeners are cleared whether or not a failure was sent.
        stopListening()
        timeoutSubscription = null
    }

    private fun startListening() {
        sharingActive = true
        superappNotification?.registerStoryNotification(113, storySharingReceiver)
        superappNotification?.registerNewsFeedNotification(107, sharingReceiver)
        // Kept so that stopListening or the first handled event can dispose it.
        systemSharingSubscription = RxBus.instance
            .events
            .ofType(SystemSharingRxEvent::class.java)
            .subscribe(this::onSystemSharingEvent)
    }

    private fun stopListening() {
        if (sharingActive) {
            superappNotification?.unregisterStoryNotification(storySharingReceiver)
            superappNotification?.unregisterNewsFeedNotification(sharingReceiver)
            systemSharingSubscription?.dispose()
            sharingActive = false
        }
    }

    private fun onSystemSharingEvent(systemSharingRxEvent: SystemSharingRxEvent) {
        // Only the first system sharing event is handled; the notification receivers stay
        // registered until stopListening runs.
        systemSharingSubscription?.dispose()
        when (systemSharingRxEvent) {
            is SystemSharingRxEvent.SharingIntentSent -> {
                // A sent system intent counts as a share of type OTHER, so the completion callback
                // fires as well.
                JSONObject().sendSingleResult(OTHER)
            }
            is SystemSharingRxEvent.SharingIntentFail -> {
                browser.sendFailureEvent(JsApiMethodType.SHARE, VkAppsErrors.Client.UNKNOWN_ERROR)
            }
        }
    }
    //endregion
}
