/*
 * Turns app happenings into analytics events and hands each one to the injected AnalyticTracker.
 * These cover sign-in and account binding, ad requests, shows, clicks and failures, settings taps,
 * message-list state and portal network usage. Each public method except initEventLogger builds an
 * Event from a name and an Analytics.Type, attaches parameters, and calls track once, either
 * directly or through a private helper. The class keeps no state besides the tracker, so its
 * methods can be called in any order. Many ad events call includeRadar first and send placement
 * ids, folders, timings and similar values through dynamicParam, while the other values go through
 * param.
 */
package ru.pelraro.analytics

/**
 * The tracker is fixed at construction and is also readable from outside through the public
 * property. Every event built here ends up in its track method.
 */
class MailAnalytics(val analyticTracker: AnalyticTracker) {

    fun initEventLogger(eventLogger: EventLogger) {
        // Only forwards the logger; nothing in this class reads or uses it afterwards.
        analyticTracker.initEventLogger(eventLogger)
    }


    fun onBindInitRequest(status: String) {
        // The status string is sent unchanged under the capitalized key Status, like the two
        // request methods below.
        val event = Event("Bind_Init_Request", Analytics.Type.EVENT)
        event.param("Status", status)
        analyticTracker.track(event)
    }


    fun onBindCurrentAccountRequest(status: String) {
        // What gets tracked is this literal, which does not match the method's name. Renaming the
        // method leaves the event unchanged, while editing the literal changes what is reported.
        val event = Event("Vk_Superapp_Silent_Request", Analytics.Type.EVENT)
        event.param("Status", status)
        analyticTracker.track(event)
    }


    fun onVkAuthRequest(status: String) {
        val event = Event("Vk_Superapp_Request", Analytics.Type.EVENT)
        event.param("Status", status)
        analyticTracker.track(event)
    }


    fun onAfterVkRegOpened() {
        val event = Event("AfterVkRegOpened", Analytics.Type.EVENT)
        analyticTracker.track(event)
    }


    /**
     * Binding and choice actions are ACTION-typed and carry the caller's action string under the
     * key Action.
     */
    fun onBindEmailAction(action: String) {
        val event = Event("On_Bind_Email", Analytics.Type.ACTION)
        event.param("Action", action)
        analyticTracker.track(event)
    }


    fun onKasperskyLogoClick(from: String) {
        val event = Event("KasperskyLogoClick", Analytics.Type.ACTION)
        // The from argument goes under the lowercase key source, not under a capitalized key like
        // most neighbouring methods use.
        event.param("source", from)
        analyticTracker.track(event)
    }


    fun onMailAuthRequest(status: String) {
        val event = Event("Oauth2_Vk_Request", Analytics.Type.EVENT)
        event.param("Status", status)
        analyticTracker.track(event)
    }


    fun onChoiceAction(action: String) {
        val event = Event("On_Choice", Analytics.Type.ACTION)
        event.param("Action", action)
        analyticTracker.track(event)
    }


    /**
     * Two overloads of param are in play here: a String for From and a Boolean for OneTap.
     */
    fun onShowOneTapSignin(from: String, oneTapEnabled: Boolean) {
        val event = Event("ShowOneTapSignin", Analytics.Type.EVENT)
        event.param("From", from)
        event.param("OneTap", oneTapEnabled)
        analyticTracker.track(event)
    }


    /**
     * The timeout events and the shown event carry no parameters, so only the name and type are
     * reported.
     */
    fun onVKIDBindPromoBindEmailTimeout() {
        analyticTracker.track(
            Event("VkBindPromoBindEmailTimeout", Analytics.Type.EVENT)
        )
    }


    fun onVKIDBindPromoErrorBind(isPersonalButton: String) {
        // Uses the same event name as the success-bind method below, so only the ERROR type tells
        // a failed bind from a successful one. The personalized flag arrives as a String, not a
        // Boolean.
        val event = Event("VkBindingPromoBinded", Analytics.Type.ERROR)
        event.param("personalized", isPersonalButton)
        analyticTracker.track(event)
    }


    fun onVKIDBindPromoGetSocAccsTimeout() {
        analyticTracker.track(
            Event("VkBindPromoGetSocAccsTimeout", Analytics.Type.EVENT)
        )
    }


    fun onVKIDBindPromoButtonClick(isPersonalButton: String) {
        val event = Event("VkBindingPromoBindClick", Analytics.Type.ACTION)
        event.param("personalized", isPersonalButton)
        analyticTracker.track(event)
    }


    fun onVKIDBindPromoShown() {
        analyticTracker.track(
            Event("VkBindingPromo", Analytics.Type.VIEW)
        )
    }


    fun onVKIDBindPromoSuccessBind(isPersonalButton: String) {
        // Same name and key as the error variant above, but with type EVENT.
        val event = Event("VkBindingPromoBinded", Analytics.Type.EVENT)
        event.param("personalized", isPersonalButton)
        analyticTracker.track(event)
    }


    fun adsReadMsgAction() {
        // ads_readmsg is tracked twice over: as a bare ACTION here, and as a VIEW with type fixed
        // to banner in the next method.
        analyticTracker.track(
            Event("ads_readmsg", Analytics.Type.ACTION)
        )
    }


    fun adsReadMsgView() {
        val event = Event("ads_readmsg", Analytics.Type.VIEW)
        event.param("type", "banner")
        analyticTracker.track(event)
    }


    fun onMyTargetBannerClick(position: Int, mediation: Int, adSource: String, placementId: String, type: String) {
        // position is turned into a String before sending, while mediation goes through the Int
        // overload. The shown method below builds an identical parameter set under its own name
        // and type.
        val event = Event("Ad_List_MT_Click", Analytics.Type.ACTION).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.param("type", type)
        event.param("position", position.toString())
        event.param("mediation", mediation)
        event.param("adSource", adSource)
        analyticTracker.track(event)
    }


    fun onMyTargetBannerShown(position: Int, mediation: Int, adSource: String, placementId: String, type: String) {
        val event = Event("Ad_List_MT_Shown", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.param("type", type)
        event.param("position", position.toString())
        event.param("mediation", mediation)
        event.param("adSource", adSource)
        analyticTracker.track(event)
    }


    fun settingsAdsAction(newValue: String) {
        // The caller's new value is recorded under State, so the meaning of the value is set by
        // the caller.
        val event = Event("Settings_Ads", Analytics.Type.ACTION)
        event.param("State", newValue)
        analyticTracker.track(event)
    }


    fun sampleAnalytic(messageId: String, acc: String, place: String) {
        // Both messageId and account go through dynamicParam, and place through param.
        val event = Event("MobilesPaymentView_expanded", Analytics.Type.ACTION).includeRadar()
        event.dynamicParam("messageId", messageId)
        event.dynamicParam("account", acc)
        event.param("place", place)
        analyticTracker.track(event)
    }


    fun settingsFAQAction() {
        val event = Event("SettingsFAQ", Analytics.Type.ACTION)
        analyticTracker.track(event)
    }


    fun messageListBannerAction(action: String, folderId: Long, nightMode: Boolean, adSource: String, adIndex: String, adType: String, placementId: String) {
        val event = createMessageListBannerActionEvent(action, nightMode, adSource, adIndex, adType, placementId)
        // A negative folderId leaves the folder key out entirely. For example, -1 produces the
        // event without folder, while 0 or 5 sends "0" or "5".
        if (folderId >= 0) {
            event.dynamicParam("folder", folderId.toString())
        }
        analyticTracker.track(event)
    }


    /**
     * Builds the MessageList_Banner ACTION event without tracking it. messageListBannerAction and
     * onBannerItemClick each add a folder and then track the result, so callers own the final
     * track call.
     */
    private fun createMessageListBannerActionEvent(action: String, nightMode: Boolean, adSource: String, adIndex: String, adType: String, placementId: String) : Event {
        val event = Event("MessageList_Banner", Analytics.Type.ACTION).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.param("Action", action)
        event.param("nightmode", nightMode)
        event.param("adSource", adSource)
        event.param("adIndex", adIndex)
        event.param("type", adType)
        return event
    }
    fun messageListBannerShown(folder: Long, nightMode: Boolean, adSource: String, type: String, isDisclaimer: String, isDisclaimerDesc: String, adIndex: Int, placementId: String) {
        // The shown event has its own name and type EVENT. Here adIndex goes through the Int
        // overload of param.
        val event = Event("MessageList_Banner_Shown", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("folder", folder.toString())
        event.param("type", type)
        event.param("nightmode", nightMode)
        event.param("adSource", adSource)
        event.param("adIndex", adIndex)
        event.param("isDisclaimer", isDisclaimer)
        event.param("isDisclaimerDesc", isDisclaimerDesc)
        analyticTracker.track(event)
    }


    fun messageListBannerView(folder: Long, nightMode: Boolean, adSource: String, type: String, isDisclaimer: String, isDisclaimerDesc: String, adIndex: Int, placementId: String) {
        // Shares the name MessageList_Banner with the helper's ACTION event, so VIEW alone
        // separates a view from a click. adIndex is converted to a String before sending.
        val event = Event("MessageList_Banner", Analytics.Type.VIEW).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("folder", folder.toString())
        event.param("type", type)
        event.param("nightmode", nightMode)
        event.param("adSource", adSource)
        event.param("adIndex", adIndex.toString())
        event.param("isDisclaimer", isDisclaimer)
        event.param("isDisclaimerDesc", isDisclaimerDesc)
        analyticTracker.track(event)
    }


    fun onBannerItemClick(folderId: Long, nightModeState: Boolean, adIndex: String, adSourceFromHolder: String, adTypeFromHolder: String, trackModel: String, placementId: String) {
        // The action is fixed to Click. Unlike messageListBannerAction, folder is added with no
        // sign check, so a folderId of -1 is sent as "-1".
        val event = createMessageListBannerActionEvent("Click", nightModeState, adSourceFromHolder, adIndex, adTypeFromHolder, placementId)
        event.dynamicParam("folder", folderId.toString())
        // The trackModel string is reported under isCard.
        event.param("isCard", trackModel)
        analyticTracker.track(event)
    }


    fun badAdView(rbId: String, provider: String, missingRes: String?, placementId: String, fieldsExisting: Map<String, String>) {
        val event = Event("Bad_Ad", Analytics.Type.VIEW).includeRadar()
        event.dynamicParam("RB_ID", rbId)
        event.dynamicParam("PlacementID", placementId)
        event.param("Ad_Provider", provider)
        // A null missingRes is sent as an empty string, so the Missing_Resource key is always
        // present.
        event.param("Missing_Resource", missingRes ?: "")
        // The caller's map is attached after the fixed keys through the Map overload of param. Its
        // keys are whatever the caller chooses.
        event.param(fieldsExisting)
        analyticTracker.track(event)
    }


    fun adViewInfo(rbId: String, provider: String, placementId: String, fieldsExisting: Map<String, String>) {
        // Same as badAdView but without Missing_Resource, and under the name Ad_Info.
        val event = Event("Ad_Info", Analytics.Type.VIEW).includeRadar()
        event.dynamicParam("RB_ID", rbId)
        event.dynamicParam("PlacementID", placementId)
        event.param("Ad_Provider", provider)
        event.param(fieldsExisting)
        analyticTracker.track(event)
    }


    fun adMTRequest(position: Int, mediation: Int, placementId: String) {
        // The Ad_MT request, ok and error methods share placementId, position and mediation. The
        // ok and error events add time through dynamicParam.
        val event = Event("Ad_MT_Request", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.param("position", position.toString())
        event.param("mediation", mediation)
        analyticTracker.track(event)
    }


    fun adMTRequestOk(position: Int, mediation: Int, adSource: String, time: String, placementId: String) {
        val event = Event("Ad_MT_Request_Ok", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("time", time)
        event.param("position", position.toString())
        event.param("mediation", mediation)
        event.param("adSource", adSource)
        analyticTracker.track(event)
    }


    fun adMTRequestError(errorCode: String?, position: Int, mediation: Int, adSource: String, time: String, placementId: String) {
        val event = Event("Ad_MT_Request_Error", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("time", time)
        event.param("position", position.toString())
        // A null errorCode is reported as the literal unknown, so error_reason is never missing.
        event.param("error_reason", errorCode ?: "unknown")
        event.param("mediation", mediation)
        event.param("adSource", adSource)
        analyticTracker.track(event)
    }


    fun adGooRequest(position: Int, mediation: Int, placementId: String) {
        // The Goo request, ok and error events mirror the MT family's keys, but never send
        // adSource.
        val event = Event("Ad_Goo_Request", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.param("position", position.toString())
        event.param("mediation", mediation)
        analyticTracker.track(event)
    }


    fun adGooRequestOk(position: Int, mediation: Int, time: String, placementId: String) {
        val event = Event("Ad_Goo_Request_Ok", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("time", time)
        event.param("position", position.toString())
        event.param("mediation", mediation)
        analyticTracker.track(event)
    }


    fun adGooReceiveError(errorCode: String, position: Int, mediation: Int, time: String, placementId: String) {
        val event = Event("Ad_Goo_Receive_Error", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("time", time)
        event.param("position", position.toString())
        // errorCode is non-null here, so it is sent as given with no fallback.
        event.param("error_reason", errorCode)
        event.param("mediation", mediation)
        analyticTracker.track(event)
    }


    fun adFbRequestEvent(position: Int, currentMediationPosition: Int, placementId: String) {
        // The caller's current mediation position is sent under the same mediation key the other
        // ad families use.
        val event = Event("Ad_Fb_Request", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.param("position", position.toString())
        event.param("mediation", currentMediationPosition)
        analyticTracker.track(event)
    }


    fun adFbReceiveOk(position: Int, currentMediationPosition: Int, time: String, placementId: String) {
        val event = Event("Ad_Fb_Receive_Ok", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("time", time)
        event.param("position", position.toString())
        event.param("mediation", currentMediationPosition)
        analyticTracker.track(event)
    }


    fun sendCantShowBanner(position: Int) {
        // A spinner failure is reported as ERROR carrying only the position, as a String.
        val event = Event("Ad_Spinner", Analytics.Type.ERROR)
        event.param("position", position.toString())
        analyticTracker.track(event)
    }


    fun adInterstitialView(adSource: String, adLocation: String) {
        // The three interstitial methods skip includeRadar and placementId. Each sends adSource
        // and adLocation, and the error method adds errorReason.
        val event = Event("Ad_Interstitial", Analytics.Type.VIEW)
        event.param("adSource", adSource)
        event.param("adLocation", adLocation)
        analyticTracker.track(event)
    }


    fun adInterstitialError(adSource: String, adLocation: String, errorReason: String) {
        val event = Event("Ad_Interstitial_Error", Analytics.Type.EVENT)
        event.param("adSource", adSource)
        event.param("errorReason", errorReason)
        event.param("adLocation", adLocation)
        analyticTracker.track(event)
    }


    fun adInterstitialClickAction(adSource: String, adLocation: String) {
        val event = Event("Ad_Interstitial_Click", Analytics.Type.ACTION)
        event.param("adSource", adSource)
        event.param("adLocation", adLocation)
        analyticTracker.track(event)
    }


    fun sendAdAnalyticsOnReadEmailScreen(eventName: String, banner: String, parameters: String, location: String, adIndex: String) {
        // The event name comes from the caller, so one method can emit any number of event names.
        // The parameters string is sent under adJSONname and banner under adSource.
        val event = Event(eventName, Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("adJSONname", parameters)
        event.param("adSource", banner)
        event.param("location", location)
        event.param("adIndex", adIndex)
        analyticTracker.track(event)
    }


    fun adSpinerHidedEvent(onScreen: Boolean, index: Int) {
        val event = Event("AdSpinerHided", Analytics.Type.EVENT)
        // Both values go through the Boolean and Int overloads without conversion.
        event.param("onScreen", onScreen)
        event.param("index", index)
        analyticTracker.track(event)
    }


    fun adJsonReceived(status: String, isError: Boolean) {
        // Only the type depends on isError, and the name stays the same. For example, isError true
        // with status timeout gives an ERROR-typed AdJsonReceive carrying status timeout.
        val eventType = if (isError) Analytics.Type.ERROR else Analytics.Type.EVENT
        val event = Event("AdJsonReceive", eventType)
        event.param("status", status)
        analyticTracker.track(event)
    }


    fun adJsonReceivedWithNoBanners(segmentValue: String) {
        // Reuses the AdJsonReceive name with type EVENT and adds includeRadar. The status is
        // always nobanners and the segment goes under AdJsonName.
        val event = Event("AdJsonReceive", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("AdJsonName", segmentValue)
        event.param("status", "nobanners")
        analyticTracker.track(event)
    }


    fun reportBanner(bannerPosition: Int, mediationPositionInBanner: Int, type: String) {
        // reportInterstitial sends the same ERROR name with mediation and type but no position.
        // The position key is what separates banner reports from interstitial ones.
        val event = Event("AdRb_Receive_noadsource", Analytics.Type.ERROR)
        event.param("position", bannerPosition.toString())
        event.param("mediation", mediationPositionInBanner)
        event.param("type", type)
        analyticTracker.track(event)
    }


    fun onCarouselNotSupported(mediationPositionInBanner: Int, type: String, name: String, quantity: String) {
        // mediationPositionInBanner is sent under the key position, and name under adSource.
        val event = Event("rb_server_carousel_cards", Analytics.Type.ERROR)
        event.param("position", mediationPositionInBanner.toString())
        event.param("type", type)
        event.param("adSource", name)
        event.param("quantity", quantity)
        analyticTracker.track(event)
    }


    fun reportInterstitial(mediationPositionInBanner: Int, type: String) {
        val event = Event("AdRb_Receive_noadsource", Analytics.Type.ERROR)
        event.param("mediation", mediationPositionInBanner)
        event.param("type", type)
        analyticTracker.track(event)
    }


    fun badAdError(error: String) {
        // Bad_Ad appears three times: as VIEW in badAdView, and as ERROR here and in
        // badAdBindError, which differ only by using the key Error or Bind_Error.
        val event = Event("Bad_Ad", Analytics.Type.ERROR)
        event.param("Error", error)
        analyticTracker.track(event)
    }


    fun badAdBindError(errorDescription: String) {
        val event = Event("Bad_Ad", Analytics.Type.ERROR)
        event.param("Bind_Error", errorDescription)
        analyticTracker.track(event)
    }


    fun adFbReceiveError(adError: String, position: Int, currentMediationPosition: Int, time: String, placementId: String) {
        // This failure uses the key error_msg, while the MT and Goo failure events use
        // error_reason.
        val event = Event("Ad_Fb_Receive_Error", Analytics.Type.EVENT).includeRadar()
        event.dynamicParam("placementId", placementId)
        event.dynamicParam("time", time)
        event.param("error_msg", adError)
        event.param("position", position.toString())
        event.param("mediation", currentMediationPosition)
        analyticTracker.track(event)
    }


    fun moveToFolderCancelled() {
        // A bare ACTION with no parameters.
        analyticTracker.track(Event("MoveToFolderCancelled", Analytics.Type.ACTION))
    }


    fun adCaseState(adDisplayCase: String, bannerSettingsHash: String, closedBanners: String, closeTimeout: Long, adFirstIndex: Int, adInterval: Int, adMinLettersForInjection: Int) {
        // Built as one chain, so every call must return something the next call and track can
        // accept. closeTimeout is a Long passed to dynamicParam.
        val event = Event("Ad_Case", Analytics.Type.STATE)
            .includeRadar()
            .dynamicParam("bannerSettingsHash", bannerSettingsHash)
            .dynamicParam("closeTimeout", closeTimeout)
            .param("adMinLettersForInjection", adMinLettersForInjection)
            .param("adFirstIndex", adFirstIndex)
            .param("adInterval", adInterval)
            .param("adsDisplayCase", adDisplayCase)
            .param("closedBanners", closedBanners)
        analyticTracker.track(event)
    }


    fun newMailBundleAnalyze(bundleMap: Map<String, String>, isOnSaveInstance: Boolean, bodySize: String) {
        val event = Event("Mail_Bundle_Size_Analyze", Analytics.Type.EVENT)
        // The bundle map is added before isOnSaveInstance and bodySize, so those two fixed keys
        // come after any key the map carries.
        event.param(bundleMap)
        event.param("isOnSaveInstance", isOnSaveInstance)
        event.param("bodySize", bodySize)
        analyticTracker.track(event)
    }


    fun mobileAdsInitializationResult(state: String, description: String) {
        // Both strings are passed through unchanged under initializationState and description.
        val event = Event("GoogleMobileAdsInitialization", Analytics.Type.EVENT)
            .param("initializationState", state)
            .param("description", description)
        analyticTracker.track(event)
    }


    fun portalRequestAnalytic(
        portalAppId: String,
        host: String,
        path: String,
        requestContentType: String,
        responseContentType: String,
        evaluationTimeBucket: String,
        requestSizeBucket: String,
        responseSizeBucket: String,
        httpStatusCode: Int
    ) {
        // Timing arrives already bucketed as a String, and sizes too. Only httpStatusCode goes
        // through the Int overload.
        analyticTracker.track(
            Event("PortalNetworkRequest", Analytics.Type.EVENT)
            .param("appId", portalAppId)
            .param("host", host)
            .param("path", path)
            .param("requestContentType", requestContentType)
            .param("responseContentType", responseContentType)
            .param("evaluationTimeBucket", evaluationTimeBucket)
            .param("requestSizeBucket", requestSizeBucket)
            .param("responseSizeBucket", responseSizeBucket)
            .param("httpStatusCode", httpStatusCode)
        )
    }


    fun portalRequestDetailedAnalytic(
        portalAppId: String,
        host: String,
        path: String,
        requestContentType: String,
        responseContentType: String,
        evaluationTimeInMillis: Int,
        requestSizeBucket: String,
        responseSizeBucket: String,
        httpStatusCode: Int
    ) {
        // Same keys as portalRequestAnalytic, except that timing is the exact
        // evaluationTimeInMillis as an Int instead of a bucket.
        analyticTracker.track(
            Event("PortalNetworkDetailedRequest", Analytics.Type.EVENT)
            .param("appId", portalAppId)
            .param("host", host)
            .param("path", path)
            .param("requestContentType", requestContentType)
            .param("responseContentType", responseContentType)
            .param("evaluationTimeInMillis", evaluationTimeInMillis)
            .param("requestSizeBucket", requestSizeBucket)
            .param("responseSizeBucket", responseSizeBucket)
            .param("httpStatusCode", httpStatusCode)
        )
    }


    fun sendPortalAppForegroundSessionData(portalAppId: String, rxDataSizeBucket: String, txDataSizeBucket: String) {
        // The foreground and background session methods send identical keys and differ only in the
        // event name.
        analyticTracker.track(Event("PortalForegroundNetworkSession", Analytics.Type.EVENT)
            .param("appId", portalAppId)
            .param("rxDataSizeBucket", rxDataSizeBucket)
            .param("txDataSizeBucket", txDataSizeBucket)
        )
    }


    fun sendPortalAppBackgroundSessionData(portalAppId: String, rxDataSizeBucket: String, txDataSizeBucket: String) {
        analyticTracker.track(Event("PortalBackgroundNetworkSession", Analytics.Type.EVENT)
            .param("appId", portalAppId)
            .param("rxDataSizeBucket", rxDataSizeBucket)
            .param("txDataSizeBucket", txDataSizeBucket)
        )
    }


    fun experimentSimpleSignin(isExperiment: Boolean) {
        // The experiment flag is sent as a Boolean under isExperiment.
        val event = Event("Experiment_simple_signin", Analytics.Type.EVENT)
        event.param("isExperiment", isExperiment)
        analyticTracker.track(event)
    }


    fun onMetaThreadOpened(folderId: String) {
        // folder arrives as a String here, whereas the message-list banner methods convert a Long
        // folder id with toString.
        val event = Event("MetaThread_Opened", Analytics.Type.ACTION)
        event.param("folder", folderId)
        analyticTracker.track(event)
    }


    fun onMetaThreadQaShowAction() {
        // The four MetaThread_QA wrappers differ only in the fixed action string they pass: Show,
        // Delete, Mark or ClosedWithoutAction.
        onMetaThreadQaAction("Show")
    }


    fun onMetaThreadQaDeleteAction() {
        onMetaThreadQaAction("Delete")
    }


    fun onMetaThreadQaMarkAction() {
        onMetaThreadQaAction("Mark")
    }


    fun onMetaThreadQaClosedWithoutAction() {
        onMetaThreadQaAction("ClosedWithoutAction")
    }


    /**
     * The single place that builds and tracks MetaThread_QA events, so a change here affects all
     * four wrappers.
     */
    private fun onMetaThreadQaAction(action: String) {
        val event = Event("MetaThread_QA", Analytics.Type.ACTION)
        event.param("Action", action)
        analyticTracker.track(event)
    }


    fun messageListState(avatarMode: Boolean, snippetMode: Boolean) {
        // Typed STATE, like Ad_Case. It reports the two display switches as Booleans under avatars
        // and snippets.
        val event = Event("MessageList_State", Analytics.Type.STATE)
        event.param("avatars", avatarMode)
        event.param("snippets", snippetMode)
        analyticTracker.track(event)
    }

}
