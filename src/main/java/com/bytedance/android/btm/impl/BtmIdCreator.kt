/*
 * Turns a BtmItem into a formatted show id tied to the page the item resolves to, and records that
 * id in the page bookkeeping. Items flagged first-on-page take the enter path through
 * generateBtmId and generateForPage, which marks the page entered, registers it and queues the id
 * in BufferQueue. Other items take resolveBtmInfo and bindBtmToPage, which only record the id node
 * and its chain link. Both paths first run checkCreateBtm, which reports a missing page or page
 * info and may rewrite btmItem.btm before it is formatted. buildEventParams and buildParamsForBtm
 * then turn the id into event params through BtmParamFiller.
 */
package com.bytedance.android.btm.impl

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.BtmItemBuilder
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.page.model.PageInfo
import btm.model.BtmItem
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.btm.page.ActivityTreeRegistry
import app.btm.page.BufferQueue
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.util.BtmFormatUtil
import app.btm.util.PageFinderFormatter
import app.btm.util.SourceBtmHandler
import app.core.isMainThread
import logger.BtmLogger
import app.log2.PageErrorReporter
import app.btm.BtmPageTracker
import app.settings.BtmSettings
import btm.events.BtmParamFiller
import app.btm.report.BcmReporter
import sdkinit.SdkInitState as SdkInitInfo
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * Creates BTM ids for page enter events and for normal events.
 *
 * - Page enter items are buffered together with the page they belong to.
 * - Other items are bound directly to their page and get their params built.
 */
object BtmIdCreator {
    private val prefix = "BtmIdCreator_"
    private val enterPageTag = prefix + "createBtmIdBeforeEnterPage"
    private val sendEventTag = prefix + "createBtmIdBeforeSendEvent"
    /**
     * Both hooks are only ever invoked with safe calls, so when either is null that step is
     * skipped and id creation carries on.
     */
    var enterPageCallback: BtmPageCallback? by LazyKt.lazyNullable { PageCallbackProvider() }
    var createBtmIdCallback: BtmEventHandler? by LazyKt.lazyNullable { CoreHandlerProvider() }

    /**
     * Result of the normal-event path. btmId is empty when no page info was found, generateByEmpty
     * records that the resumed page's info was borrowed, and pageClass is the canonical name of
     * the found page, or null when there is none.
     */
    class BtmIdResult(
        val btmId: String,
        val generateByEmpty: Boolean,
        val pageInfo: PageInfo?,
        val pageClass: String?,
    )

    /**
     * Picks one of three cases: page and info both found means full validation; only a page means
     * report 1007; no page means report 2022 or 2023. Any exception is caught and reported as
     * 1022, so a failed check never stops id creation.
     */
    private fun checkCreateBtm(btmItem: BtmItem, page: Any?, pageInfo: PageInfo?) {
        try {
            if (page != null && pageInfo != null) {
                validateBtm(btmItem, page, pageInfo)
            } else if (page != null) {
                val pageName: String = page.javaClass.name
                PageErrorReporter.logWithCallback(1007, btmItem.toString(), categoryCallback = { jsonObject ->
                    jsonObject.put("btm", BtmFormatUtil.stripIndexSuffix(btmItem.btm))
                    jsonObject.put("page_name", pageName)
                    jsonObject.put("finder", PageFinderFormatter.describeCanonical(btmItem.finder))
                })
            } else {
                // With no page at all, the code depends only on whether the item opens the page:
                // 2022 if it does, 2023 otherwise.
                val code: Int = if (btmItem.isFirstOnPage) 2022 else 2023
                PageErrorReporter.logWithCallback(code, btmItem.toString(), categoryCallback = { jsonObject ->
                    jsonObject.put("btm", BtmFormatUtil.stripIndexSuffix(btmItem.btm))
                    jsonObject.put("finder", PageFinderFormatter.describeCanonical(btmItem.finder))
                })
            }
        } catch (e: Exception) {
            PageErrorReporter.logWithPage(1022, "createBtm check error : " + e.message)
        }
    }

    private fun logPageState(pageInfo: PageInfo, btmItem: BtmItem, page: Any?) {
        // Reports only when the page info has no btmPre. It includes the stacked page state and
        // the currently resumed page, so the report can be compared with what was on screen.
        if (pageInfo.btmPre == null) {
            val pageStateInfo = PageRecorder.getPageInfoStack(page)
            val pageState = pageStateInfo?.pageState ?: "null"
            val resumedPageInfo = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
            val resumedPageBtm = resumedPageInfo?.pageBtm ?: "null"
            val resumedPage = resumedPageInfo?.className ?: "null"
            val lastBtm = ResumedPageHolder.pageName ?: "null"
            PageErrorReporter.reportPage(2019, pageInfo, categoryCallback = { jsonObject ->
                jsonObject.put("resumed_btm_page", resumedPageBtm)
                jsonObject.put("resumed_page", resumedPage)
                jsonObject.put("last_btm", BtmFormatUtil.stripIndexSuffix(lastBtm))
                jsonObject.put("finder", PageFinderFormatter.describeCanonical(btmItem.finder))
                jsonObject.put("enter_page", btmItem.isFirstOnPage)
                jsonObject.put("page_sate", pageState)
                jsonObject.put("btm", BtmFormatUtil.stripIndexSuffix(btmItem.btm))
            })
        }
    }

    private fun validateBtm(btmItem: BtmItem, page: Any?, pageInfo: PageInfo) {
        logPageState(pageInfo, btmItem, page)
        // Rewrites btmItem.btm in place. Every caller formats btm only after this check, so the
        // rewrite reaches the returned id. An empty btm is replaced by the page's own btm.
        if (btmItem.btm.length == 0) {
            val pageBtm = pageInfo.pageBtm
            if (pageBtm != null) {
                btmItem.btm = pageBtm
            } else {
                PageErrorReporter.reportMessage(1101, "createBtm check: btm is empty", null, pageInfo, true)
            }
        } else if (btmItem.btm.startsWith("c") && btmItem.btm.split(".").size == 2) {
            val pageBtm = pageInfo.pageBtm
            if (pageBtm == null || pageBtm.isEmpty()) {
                PageErrorReporter.reportMessage(1101, "createBtm check: btm has C.D.", null, pageInfo, true)
            } else {
                val parts = pageBtm.split(".")
                if (parts.size >= 2) {
                    btmItem.btm = parts[0] + "." + parts[1] + "." + btmItem.btm
                } else {
                    PageErrorReporter.reportMessage(1021, "createBtm check: btm has C.D.", null, pageInfo, true)
                }
            }
        } else if (btmItem.btm.startsWith("a") && BtmFormatUtil.toDefaultBtm(btmItem.btm) != pageInfo.pageBtm) {
            val btm = btmItem.btm
            PageErrorReporter.reportMessage(2004, "createBtm check: btm = $btm, pageId = ${btmItem.finder?.btmPageId}", page, pageInfo, true, categoryCallback = { jsonObject ->
                jsonObject.put("enter_page", btmItem.isFirstOnPage.toString())
                jsonObject.put("btm", BtmFormatUtil.stripIndexSuffix(btmItem.btm))
                jsonObject.put("finder", PageFinderFormatter.describeCanonical(btmItem.finder))
            })
        }
    }

    // --- pageEnter path ---

    private fun generateBtmId(
        btmItem: BtmItem,
        fromSourceBtmToken: Boolean = false,
        bcm: BcmParams? = null,
        isJSB: Boolean = false,
    ): String {
        // Returns an empty string when the item resolves to no page or to a page without recorded
        // info.
        BtmLogger.logLazy(enterPageTag) { btmItem.toString() }
        val page = PageRecorder.findPageByItem(btmItem)
        val pageInfo = PageRecorder.getPageInfo(page)
        checkCreateBtm(btmItem, page, pageInfo)
        if (page != null && pageInfo != null) {
            return generateForPage(btmItem, page, pageInfo, fromSourceBtmToken, bcm, isJSB)
        }
        return ""
    }

    private fun generateForPage(
        btmItem: BtmItem,
        page: Any,
        pageInfo: PageInfo,
        fromSourceBtmToken: Boolean,
        bcm: BcmParams?,
        isJSB: Boolean,
    ): String {
        // Applies only to source-token calls. For JSB calls it also requires jsbMode to be
        // non-zero.
        val shouldSkipSourceBtmToken = fromSourceBtmToken && (!isJSB || BtmSettings.getSettings().sourceBtmConfig.jsbMode != 0)
        val skipByFeatureGate = shouldSkipSourceBtmToken && SourceBtmHandler.shouldSkip(btmItem)
        if (skipByFeatureGate) {
            SourceBtmHandler.getMode()
        }
        // True when the token rules apply and SourceBtmHandler does not skip the item. In that
        // case the enter callback and the showMode redirect are bypassed, and the id is returned.
        // Example: fromSourceBtmToken=true, isJSB=false, shouldSkip=false gives disable=true. With
        // shouldSkip=true, disable is false and the call ends by returning "".
        val disableCreateBtmIdBeforeEnterPage = shouldSkipSourceBtmToken && !skipByFeatureGate

        // Being off the main thread is reported as 2027, but processing still continues.
        val isEnabled = isMainThread()
        if (!isEnabled) {
            PageErrorReporter.reportPage(2027, pageInfo, btm = btmItem.btm, categoryCallback = { jsonObject ->
                jsonObject.put("type", "createBtmIdBeforeEnterPage")
            })
        }

        val showMode = BtmSettings.getSettings().pageConfig.showMode

        // With showMode 1, an enter item for a page that is not the resumed one is reported as
        // 2005. It is then handled as a normal event: the page is not marked entered and nothing
        // is buffered.
        if (showMode == 1 && page != ResumedPageHolder.resumedPage && !disableCreateBtmIdBeforeEnterPage) {
            // These are mutable holders handed to ResumedPageFiller. A resumed page without info
            // yields "" for its btm and name, and lastBtm then keeps ResumedPageHolder.pageName.
            // When info exists, lastBtm becomes its btmPre, or "error" if that is null.
            val resumedPageBtm = AtomicReference<String?>("null")
            val resumedPageName = AtomicReference<String?>("null")
            val lastBtm = AtomicReference<String?>(ResumedPageHolder.pageName ?: "null")
            if (ResumedPageHolder.resumedPage != null) {
                val resumedPageInfo = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
                resumedPageBtm.set(resumedPageInfo?.pageBtm ?: "")
                resumedPageName.set(resumedPageInfo?.className ?: "")
                if (resumedPageInfo != null) {
                    lastBtm.set(resumedPageInfo.btmPre ?: "error")
                }
            }
            PageErrorReporter.reportMessage(2005, btmItem.toString(), page, pageInfo, categoryCallback = ResumedPageFiller(
                    resumedPageName,
                    resumedPageBtm,
                    btmItem,
                    lastBtm
                ))
            return bindBtmToPage(btmItem, pageInfo, page)
        }

        // The page is marked entered before the callback runs, so the callback already sees the
        // entered state.
        pageInfo.enterPage = true
        if (!disableCreateBtmIdBeforeEnterPage) {
            enterPageCallback?.onPageEntered(page, btmItem)
        }
        val formattedBtm = BtmFormatUtil.formatBtm(btmItem.btm)
        val pageItem = ActivityTreeRegistry.getPageInfo(page)
        // The latest id node is updated before the page is registered and the id is buffered. The
        // node carries the tree ids that are also passed to BufferQueue.
        PageRecorder.updateLatestBtmIdNode(formattedBtm, pageInfo, btmItem, pageItem)
        BtmPageTracker.registerPage(formattedBtm, pageInfo)
        BufferQueue.addBufferBtm(
            formattedBtm,
            btmItem,
            pageInfo,
            pageItem?.nodeId,
            pageItem?.treeId,
            disableCreateBtmIdBeforeEnterPage,
            bcm,
            page,
        )
        // Runs after buffering. It only fills pageBtm when the page had none, using the default
        // form of the possibly rewritten btm.
        ensurePageBtm(btmItem, pageInfo)

        // From a source btm token the id is only buffered: the ecom entrance is reported and no id is returned.
        if (fromSourceBtmToken && !disableCreateBtmIdBeforeEnterPage) {
            if (bcm != null) {
                BcmReporter.report("createBtmIdFromSourceBtmToken", PageFinder.via(page), "ecom_entrance", bcm)
            }
            return ""
        }

        return formattedBtm
    }

    // --- normal event path ---

    private fun resolveBtmInfo(btmItem: BtmItem): BtmIdResult {
        // Unlike the enter path, nothing here marks the page entered or buffers the id.
        BtmLogger.logSend(sendEventTag, BtmItemStringifier(btmItem))
        val page = PageRecorder.findPageByItem(btmItem)
        var pageInfo = PageRecorder.getPageInfo(page)
        var generateByEmpty = false
        // When the item's page has no info and its btm contains any configured substring, the
        // resumed page's info is borrowed. generateByEmpty is set even if the resumed page also
        // has no info.
        if (pageInfo == null && BtmSettings.getSettings().optimize.generateShowIdByEmptyHost?.let { list ->
                list.any { btmItem.btm.contains(it) }
            } == true) {
                generateByEmpty = true
                pageInfo = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
        }
        // With borrowed info but no found page, this still takes the no-page branch and reports
        // 2022 or 2023.
        checkCreateBtm(btmItem, page, pageInfo)
        if (pageInfo != null) {
            return BtmIdResult(bindBtmToPage(btmItem, pageInfo, page), generateByEmpty, pageInfo, page?.javaClass?.canonicalName)
        }
        return BtmIdResult("", generateByEmpty, null, page?.javaClass?.canonicalName)
    }

    /**
     * Formats the id, records it as the page's latest node, and links it to btmPre in the chain
     * recorder only when btmPre is non-empty. Shared by the normal path, the showMode redirect and
     * buildParamsForBtm.
     */
    private fun bindBtmToPage(btmItem: BtmItem, pageInfo: PageInfo, page: Any?): String {
        val formattedBtm = BtmFormatUtil.formatBtm(btmItem.btm)
        PageRecorder.updateLatestBtmIdNode(formattedBtm, pageInfo, btmItem, ActivityTreeRegistry.getPageInfo(page))
        val btmPre = pageInfo.btmPre
        if (btmPre.isNullOrEmpty()) {
            BtmLogger.logLazy(sendEventTag) { "btmPre is null or empty" }
        } else {
            BtmServiceImpl.getChainRecorderExp().putBtm(formattedBtm, btmPre, true)
        }
        ensurePageBtm(btmItem, pageInfo)
        return formattedBtm
    }

    private fun ensurePageBtm(btmItem: BtmItem, pageInfo: PageInfo?) {
        if (pageInfo != null && pageInfo.pageBtm.isNullOrEmpty()) {
            pageInfo.pageBtm = BtmFormatUtil.toDefaultBtm(btmItem.btm)
        }
    }

    /**
     * Returns null when there is no current page state or that state has already sent its event.
     */
    private fun findCurrentPageInfo(): PageInfo? {
        val pageState = PageLifecycleDispatcher.getCurrentPageState()
        return if (pageState == null || pageState.sentEvent) {
            null
        } else pageState.pageInfo
    }

    // --- public entry points ---

    fun createBtmId(btmItem: BtmItem): String {
        PageErrorReporter.reportBtmItem(btmItem, "createBtmId")
        // Items that open a page use the enter path. All others bind directly, and their other
        // BtmIdResult fields are dropped here.
        val btmShowId = if (btmItem.isFirstOnPage) generateBtmId(btmItem) else resolveBtmInfo(btmItem).btmId
        createBtmIdCallback?.handleBtm(btmShowId, btmItem)
        return btmShowId
    }

    fun createBtmIdFromSourceBtmToken(btmItem: BtmItem, bcm: BcmParams?, isJSB: Boolean): String {
        PageErrorReporter.reportBtmItem(btmItem, "createBtmIdFromSourceBtmToken")
        val btmShowId = generateBtmId(btmItem, true, bcm, isJSB)
        createBtmIdCallback?.handleBtm(btmShowId, btmItem)
        return btmShowId
    }

    /**
     * Normal event path: bind to page, build full BTM params.
     */
    fun buildEventParams(btmItem: BtmItem): kotlin.collections.MutableMap<String, Any?> {
        val result = resolveBtmInfo(btmItem)
        createBtmIdCallback?.handleBtm(result.btmId, btmItem)
        // The id may be empty here when no page info was found. In that case the params can come
        // back empty, which is what the debug branch below checks.
        val params = BtmParamFiller.buildEventParams(result.btmId, pageInfo = result.pageInfo, extraParams = btmItem.eventParams)

        val debugParams = JSONObject()
        // Debug details are added only when no params were built and the setting equals 1. Any
        // failure while filling them is swallowed.
        if (params.isEmpty() && BtmSettings.getSettings().bcmConfig().addDebugToEvent == 1) {
            try {
                debugParams.put("sdk_init_prerequisites", SdkInitInfo.prerequisites())
                debugParams.put("sdk_init_result", SdkInitInfo.result())
                debugParams.put("finder", PageFinderFormatter.describe(btmItem.finder))
                debugParams.put("page_class", result.pageClass)
            } catch (ignored: Throwable) {
            }
        }
        if (result.generateByEmpty) {
            try {
                debugParams.put("show_id_generate_by_empty_host", 1)
            } catch (ignored: Throwable) {
            }
        }
        // btm_debug_params is attached only when at least one debug entry was written, so normal
        // events carry no empty object.
        if (debugParams.length() > 0) {
            params["btm_debug_params"] = debugParams
        }
        return params
    }

    fun buildParamsForBtm(btm: String?): MutableMap<String, Any?> {
        // Starts from the resumed page, falls back to the last page reference, then to the current
        // lifecycle page info if the page has none.
        var page: Any? = ResumedPageHolder.resumedPage
        if (page == null) {
            val pageRef = ResumedPageHolder.lastPageRef
            page = pageRef?.get()
        }
        var pageInfo = PageRecorder.getPageInfo(page)
        if (pageInfo == null) {
            pageInfo = findCurrentPageInfo()
        }
        val enterMode = BtmSettings.getSettings().pageConfig.enterMode
        var btmShowId: String? = null
        // With enterMode 1, the given btm is validated against the page, so an empty or short btm
        // is completed from the page btm. Otherwise the page's own btm is used, and only when it
        // is non-null.
        if (enterMode == 1) {
            if (pageInfo != null) {
                val btmItem = BtmItemBuilder(btm ?: "").build()
                val activity = PageRecorder.findPageByPageInfo(pageInfo)
                validateBtm(btmItem, activity ?: "", pageInfo)
                btmShowId = bindBtmToPage(btmItem, pageInfo, activity)
            }
        } else if (pageInfo != null) {
            val pageBtm = pageInfo.pageBtm
            if (pageBtm != null) {
                val btmItem = BtmItemBuilder(pageBtm).build()
                val activity = PageRecorder.findPageByPageInfo(pageInfo)
                btmShowId = bindBtmToPage(btmItem, pageInfo, activity)
            }
        }
        // Returns an empty map when no id was produced, for example when no page info was found.
        if (btmShowId != null && btmShowId.isNotEmpty()) {
            return BtmParamFiller.buildEventParams(btmShowId, pageInfo = pageInfo)
        }
        return kotlin.collections.LinkedHashMap()
    }

}
