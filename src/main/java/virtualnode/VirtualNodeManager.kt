/*
 * Turns an external launch URL and a source string into a source btm token that ends with a
 * virtual node taken from the bcm config. createToken checks the enabled flag and the URL
 * allowlist, maps the source to a node in resolveWNode, and then builds the token one of two ways.
 * When PageLifecycleDispatcher reports enabled it uses the default a.b segments; otherwise
 * createTokenHotStart derives the token from the top page. Hot start prefers a configured pre node
 * through getTokenByPreNode, which records page, buffer and chain entries for the new token. Every
 * outcome of createToken is reported as a btm_external_evoke event.
 */
package virtualnode

import app.btm.lifecycle.PageLifecycleDispatcher
import logger.BtmLogger
import btm.model.EventModelV3
import btm.model.BtmPageInfo
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.btm.util.BtmFormatUtil
import app.btm.util.ProcessHolder
import app.log2.PageErrorReporter
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import bcm.cache.BcmCache
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.BtmItemBuilder
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.BtmIdCreator
import com.bytedance.android.btm.impl.BtmRuntime
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

object VirtualNodeManager {

    /**
     * Starts as BcmCache and is told about each created token on both paths. Being a var, it can
     * be replaced or set to null, and null skips those notifications.
     */
    var bcmParamsCallback: VirtualNodeCallback? by LazyKt.lazyNullable {
        BcmCache
    }

    /**
     * Entries are plain substrings checked with contains. An empty configured list falls back to
     * the default list rather than matching nothing.
     */
    fun getUrlAllowlist(): List<String> {
        val urlAllowlist = BtmSettings.settings.bcmConfig().virtualNode.urlAllowList
        return urlAllowlist.ifEmpty { BtmConfigHolder.getDefaultUrlAllowlist() }
    }

    /**
     * An empty source gives backupV. Otherwise mappings are tried in list order, each against the
     * text before the first dot and then the whole source, and the first hit wins. For example,
     * source "push.daily" matches a mapping for "push" or for "push.daily", whichever comes first.
     * No hit also gives backupV, and a null or empty result makes createToken fail.
     */
    private fun resolveWNode(source: String): String? {
        if (source.isEmpty()) {
            return BtmSettings.settings.bcmConfig().virtualNode.backupV
        }

        val virtualNodeMapping = BtmSettings.settings.bcmConfig().virtualNode.sourceToVirtualNode
        for (mapping in virtualNodeMapping) {
            val segmentSource = source.split(".").getOrNull(0)
            if (mapping.source == segmentSource) {
                return mapping.virtualNode
            }
            if (mapping.source == source) {
                return mapping.virtualNode
            }
        }

        return BtmSettings.settings.bcmConfig().virtualNode.backupV
    }

    private fun logExternalEvoke(
        originalUrl: String,
        source: String,
        sourceBtmToken: String,
        createTokenSuccess: Boolean,
        message: String
    ) {
        // runCatching swallows a JSONException from put, so the event is still sent with the
        // fields added before the failure.
        val params = JSONObject()
        runCatching {
            params.put("original_url", originalUrl)
            params.put("source", source)
            params.put("source_btm_token", sourceBtmToken)
            params.put("create_token_success", createTokenSuccess)
            params.put("message", message)
        }
        val event = EventModelV3("btm_external_evoke", params)
        BtmRuntime.btmManager.onModel(event)
    }

    /**
     * Returns null when disabled, and "" when no allowlist entry matches or node mapping fails.
     * Only the first matching entry is used, and its text is passed on as the url for pre-list
     * matching.
     */
    fun createToken(originalUrl: String, source: String, bcm: BcmParams?): String? {
        if (!BtmSettings.settings.bcmConfig().virtualNode.enabled) {
            return null
        }

        BtmLogger.log("VirtualNodeManager") { "original url: $originalUrl, source: $source" }

        for (urlContains in getUrlAllowlist()) {
            if (originalUrl.contains(urlContains)) {
                val wNode = resolveWNode(source)
                if (wNode.isNullOrEmpty()) {
                    logExternalEvoke(originalUrl, source, "", false, "w node mapping failed")
                    return ""
                }

                val sourceBtmToken: String = if (PageLifecycleDispatcher.isEnabled()) {
                    BtmLogger.log("VirtualNodeManager") { "is first page resume" }
                    // No page to attach to yet: build the token from the default a.b segments.
                    val btm = BtmFormatUtil.formatBtm("${BtmConfigHolder.getBtmA()}.${BtmConfigHolder.getBtmB()}.c0.d0$wNode")
                    // Buffered with position 1 and an event-name-plus-timestamp label, in the slot
                    // where getTokenByPreNode passes a page id.
                    BufferQueue.putSyncSourceBtm(btm, 1, "btm_external_evoke:${System.currentTimeMillis()}")
                    bcmParamsCallback?.onTokenCreated(btm, bcm)
                    btm
                } else {
                    BtmLogger.log("VirtualNodeManager") { "create token hot start" }
                    BtmLogger.log("VirtualNodeManager") { "get bcm: $bcm" }
                    // An empty result from hot start is still logged as success and returned.
                    createTokenHotStart(wNode, urlContains, bcm)
                }

                logExternalEvoke(originalUrl, source, sourceBtmToken, true, "create token success")
                return sourceBtmToken
            }
        }

        logExternalEvoke(originalUrl, source, "", false, "regex does not match")
        return ""
    }

    /**
     * Yields "" when there is no top page or no token could be built, and the caller passes that
     * on.
     */
    private fun createTokenHotStart(wNode: String, url: String, bcm: BcmParams?): String {
        val topPage = getTopPage()
        var sourceBtmToken = ""
        if (topPage != null) {
            val topPageInfo = PageRecorder.getPageInfo(topPage)
            val topPageBtmCode = topPageInfo?.pageBtm?.split('.')?.getOrNull(1)
            // A configured pre node for the top page takes precedence over the top page's own btm.
            for (pre in BtmSettings.settings.bcmConfig().virtualNode.virtualNodeChangePreList) {
                // The top page's second btm segment must equal pre.btmCode, and url must equal
                // pre.url exactly. For example, pageBtm "a1.b7.c0.d0" gives "b7". The loop does
                // not break, so a later matching entry overwrites an earlier token.
                if (topPageBtmCode == pre.btmCode && url == pre.url) {
                    sourceBtmToken = getTokenByPreNode(topPageInfo, wNode, bcm)
                    BtmLogger.log("VirtualNodeManager") { "virtual node change pre" }
                }
            }

            // Falls back to the top page's own btm with the node appended when no pre node applied
            // or the pre node had no usable btmPre. Without page info for the top page the token
            // stays "".
            if (sourceBtmToken.isEmpty() && topPageInfo != null) {
                sourceBtmToken = BtmIdCreator.createBtmIdFromSourceBtmToken(
                    BtmItemBuilder("${topPageInfo?.pageBtm}$wNode", true)
                        .withPageFinder(PageFinder.via(topPage))
                        .build(),
                    bcm,
                    false
                )
            }
        } else {
            // With no top page, error code 1200 is reported and the token stays "".
            PageErrorReporter.reportError(1200, "VirtualNode#createTokenHotStart#getTopPage is null")
        }

        return sourceBtmToken
    }

    private fun getTokenByPreNode(
        topPageInfo: PageInfo?,
        wNode: String,
        bcm: BcmParams?
    ): String {
        // Returns "" when btmPre has no non-default key, which lets createTokenHotStart fall back
        // to the top page's own btm.
        val topPageBtmPre = BtmFormatUtil.getNonDefaultKey(topPageInfo?.btmPre) ?: return ""
        BtmLogger.log("VirtualNodeManager") { "get token by pre node" }
        val wNodeBtm = BtmFormatUtil.formatBtm(topPageBtmPre + wNode)
        val btmPageInfo = PageRecorder.getBtmPageInfo(topPageInfo?.btmPre)
        if (btmPageInfo != null) {
            // The pre page's recorded BtmPageInfo is copied under the new token, with the sixth
            // constructor argument forced to false.
            PageRecorder.putBtmPageInfo(wNodeBtm, BtmPageInfo(btmPageInfo.pageShowId, btmPageInfo.pageBtm, btmPageInfo.pageId, btmPageInfo.instanceId, btmPageInfo.fromPageShowId,
                false, btmPageInfo.step, btmPageInfo.rootKeyToken, btmPageInfo.currentKeyToken, btmPageInfo.aUnknown), false)
        }

        // Defaults to step 1 on the top page when the pre page was never recorded.
        val pagePos = btmPageInfo?.step ?: 1
        // The page id comes from the pre page record first, then the top page, and is "" if
        // neither has one.
        val pageProcess = btmPageInfo?.pageId ?: topPageInfo?.pageId ?: ""
        BufferQueue.putSyncSourceBtm(wNodeBtm, pagePos, pageProcess, btmPageInfo?.rootKeyToken,
            btmPageInfo?.currentKeyToken)
        val chainRecorderExp = BtmServiceImpl.chainRecorderExp
        // The virtual node takes the pre page's own pre, so it stands in the pre page's place in the chain.
        val sid = chainRecorderExp.getPreBtm(topPageInfo?.btmPre)
        chainRecorderExp.putBtm(wNodeBtm, sid, false)
        bcmParamsCallback?.onTokenCreatedByPreNode(topPageInfo?.btmPre, wNodeBtm, bcm)
        return wNodeBtm
    }

    /**
     * Prefers the resumed page. Otherwise it takes the page behind the current page state only if
     * PageRecorder holds info for it, since both later steps need that info. Returns null if
     * neither applies.
     */
    private fun getTopPage(): Any? {
        BtmLogger.log("VirtualNodeManager") { "Get top page" }
        ResumedPageHolder.resumedPage?.let {
            BtmLogger.log("VirtualNodeManager") { "Get top page from resume page: $it" }
            return ResumedPageHolder.resumedPage
        }

        val pauseRef = PageLifecycleDispatcher.getCurrentPageState()?.callback
        pauseRef?.get()?.let {
            if (PageRecorder.getPageInfo(it) != null) {
                BtmLogger.log("VirtualNodeManager") { "Get top page from pause info: $it" }
                return it
            }
        }

        BtmLogger.log("PushManager") { "Get top page occur error!!!" }
        return null
    }

    fun isUrlAllowed(originalUrl: String?): Boolean {
        if (!BtmSettings.settings.bcmConfig().virtualNode.enabled) {
            return false
        }

        // A null URL counts as allowed once the feature is enabled, and no event is logged.
        if (originalUrl == null) {
            return true
        }

        var isAllowed = false
        for (urlContains in getUrlAllowlist()) {
            if (originalUrl.contains(urlContains)) {
                isAllowed = true
                break
            }
        }

        if (!isAllowed) {
            // Only misses are logged here, with an empty source and token.
            logExternalEvoke(originalUrl, "", "", false, "url not in allowlist")
        }

        return isAllowed
    }
}
