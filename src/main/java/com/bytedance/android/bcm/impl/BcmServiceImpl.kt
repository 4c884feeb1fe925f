/*
 * A single object wires the bcm parameter layer into btm page tracking and stores per-business
 * params on the page records found through a PageFinder. During init it installs cache, appender
 * and callback hooks, registers for page lifecycle events, and loads checkers and config on a
 * background dispatcher. The set and append calls resolve a page and its page info, then report a
 * missing page, a call made off the main thread, a page that is not resumed or created, and
 * unregistered keys. After those checks they write into the pageParams or unitParams map, keyed by
 * business. On pause the page's params are checked and handed to the cache, and its unit params
 * are reset. Chain queries delegate to BcmChainProvider and can optionally apply the domain
 * standard.
 */
package com.bytedance.android.bcm.impl

import androidx.annotation.Keep
import app.bcm.PageParamsTransformer
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.PageFinderHelper
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.btm.util.BtmFormatUtil
import app.page.BtmConfigHolder
import app.pageshow.PageShowManager
import app.settings.BtmSettings
import bcm.cache.BcmCache
import bcm.cache.CacheListener
import bcm.cache.BcmConfigRegistry
import bcm.cache.ParamsChecker
import bcm.cache.ServiceLocator
import bcm.cache.filterKeys
import bcm.chain.BcmChainProvider
import bcm.chain.BcmChainResult
import bcm.chain.BtmChainParamAppender
import bcm.chain.ChainDomainChecker
import bcm.chain.ChainFormatterRegistry
import paramcheck.TooltipBundle as Rule
import paramcheck.Logger2 as RuleChecker
import bcm.config.BcmConfigManager
import bcm.format.ChainFormatter
import app.bcm.pageparams.PageParamsSetter as BcmParamsSetter
import app.btm.report.BcmReporter
import app.btm.report.MonitorLogger
import app.paramcheck.BcmParamsChecker
import btm.callback.BtmPageInfoCallback
import btm.events.BtmParamFiller
import btm.init.setPrerequisiteComplete
import logger.BtmLogger
import btm.model.BtmContext
import app.log2.PageErrorReporter
import bcm.result.BcmResult
import app.bcm3.BcmService
import listener.PageVisibilityListener
import app.core.isMainThread
import btm.util.Dispatcher
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.impl.BtmComponents
import com.bytedance.android.btm.impl.BtmIdCreator
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import org.json.JSONObject
import page.chain.BcmChecker
import page.chain.CheckState
import page.chain.PageChain
import virtualnode.VirtualNodeManager

@Keep
object BcmServiceImpl : BcmService, PageVisibilityListener {

    private val TAG = "BcmServiceImpl"
    private val TAG_CLEAR_PAGE_PARAMS = "BcmServiceImpl_clearPageParams"
    private val TAG_APPEND_PAGE_PARAMS = "BcmServiceImpl_appendPageParams"
    private val TAG_APPEND_UNIT_PARAMS = "BcmServiceImpl_appendUnitParams"
    private val TAG_SET_PAGE_PARAMS = "BcmServiceImpl_setPageParams"
    private val TAG_SET_UNIT_PARAMS = "BcmServiceImpl_setUnitParams"

    /**
     * Starts at 3. init changes it through setPrerequisiteComplete, passing 0 as the first
     * argument when bcm is disabled and 1 when it is enabled.
     */
    override var initPrerequisites = 3

    /**
     * Stays 0 when bcm is disabled. It becomes 1 once the enable check passes and 2 after setup,
     * which happens as soon as the background task is submitted, not when that task finishes.
     */
    override var initStatus = 0
        private set

    private var updateParamsCallback: CacheListener? = null

    override fun init() {
        // When bcm is disabled, init only records the prerequisite and returns. No hooks or
        // lifecycle callback are installed, so onPagePaused and onPageDestroyed are never
        // delivered here.
        if (BtmSettings.settings.bcmEnable() != 1) {
            initPrerequisites = initPrerequisites.setPrerequisiteComplete(0, 2)
            return
        }
        initPrerequisites = initPrerequisites.setPrerequisiteComplete(1, 2)
        initStatus = 1
        BtmLogger.i(TAG, msg = DebugVersionText)
        if (BtmConfigHolder.isDevToolEnabled()) {
            initDevTool()
        }

        // The cache, chain appender and btm callbacks are installed only when the perf option is
        // off. With it on, none of this wiring happens in this method.
        if (!BtmServiceImpl.openPerfOpt) {
            PageInfoStack.init(BtmPageInfoCallback)
            BtmIdCreator.enterPageCallback = BtmComponents.createPageCallback()
            BtmIdCreator.createBtmIdCallback = BtmComponents.getCoreHandler()
            VirtualNodeManager.bcmParamsCallback = BcmCache
            BtmParamFiller.addAppender(BcmCache)
            BtmParamFiller.addAppender(BtmChainParamAppender())
            BtmServiceImpl.chainRecorderExp.setCallback(ServiceLocator.callbackExp)
            PageShowManager.callback = ServiceLocator.pageShowCallback

            BtmServiceImpl.saveCacheCallback = ServiceLocator.saveCacheCallback
        }

        // This registration is what routes onPagePaused and onPageDestroyed into this object.
        PageLifecycleDispatcher.registerCallback(this)

        // Rule mode 1 takes precedence: in that mode the rule store is loaded and ParamsChecker is
        // not, even if enableParamsCheck is set. BcmConfigManager.load runs after either path, so
        // its allowlist may still be empty for calls that arrive early.
        Dispatcher.submit(Runnable {
            if (BtmSettings.settings.bcmConfig().ruleConfig().mode() == 1) {
                BcmParamsChecker.initRuleStore()
            } else if (BtmSettings.settings.bcmConfig().enableParamsCheck()) {
                ParamsChecker.init()
            }
            BcmConfigManager.load()
        }, true)
        // Set right after submitting the background task, so the checkers and config may still be
        // loading when initStatus reads 2.
        initStatus = 2
    }

    override fun onPageDestroyed(page: Any?) {
        // The page info may be null here if the page was never recorded; it is passed to the cache
        // as is.
        BcmCache.onPageDestroyed(PageRecorder.getPageInfo(page))
    }

    override fun onPagePaused(page: Any?) {
        // Pages without recorded page info are skipped entirely on pause.
        val pageInfo = PageRecorder.getPageInfo(page) ?: return
        // When providerMode is not 1, a registered provider gets a chance to refresh the page
        // params from the page object before they are checked and cached.
        if (BtmSettings.settings.pageConfig().providerMode() != 1) {
            (pageInfo as? BcmPageInfo)?.setPageParamsByProvider(page)
        }

        (pageInfo as? BcmPageInfo)?.let {
            // In rule mode 1 only a copy of the "ecom_entrance" params is checked. Otherwise, when
            // params checking is enabled, ParamsChecker receives a copy of the whole page info. In
            // both cases the checker gets a copy rather than the live object.
            if (BtmSettings.settings.bcmConfig().ruleConfig().mode() == 1) {
                val pageParams = it.pageParams?.get("ecom_entrance")?.copy()
                BcmParamsChecker.checkPage(it, pageParams)
            } else if (BtmSettings.settings.bcmConfig().enableParamsCheck()) {
                ParamsChecker.onPageInfo(it.copy())
            }
        }

        // The cache sees the page while its unit params are still present; they are replaced with
        // an empty map right after.
        BcmCache.onPageExit(pageInfo)
        (pageInfo as? BcmPageInfo)?.let { it.unitParams = mutableMapOf() }

        // The last btm id nodes are cleared on every pause of a recorded page, whether or not it
        // is a BcmPageInfo.
        pageInfo.latestPageBtmIdNode = null
        pageInfo.latestBtmIdNode = null
    }


    /**
     * Stays silent when the page's stack is RESUMED or CREATED. Otherwise it reports code 3004
     * with the stack state and the currently resumed page, using the string "null" for anything
     * missing. It never blocks the caller's write.
     */
    private fun checkPageState(page: Any?, pageInfo: PageInfo?, action: String, msg: String) {
        val pageInfoStack = PageRecorder.getPageInfoStack(page)
        if (
            pageInfoStack != null
            && (pageInfoStack.pageState == BtmPageLifecycle.State.RESUMED
            || pageInfoStack.pageState == BtmPageLifecycle.State.CREATED)
        ) {
            return
        }
        val resumed = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
        PageErrorReporter.reportMessage(
            code = 3004,
            msg = msg,
            pageInfo = pageInfo,
            categoryCallback = PageStateJsonWriter(
                type = action,
                pageState = pageInfoStack?.pageState ?: "null",
                resumedBtmPage = resumed?.pageBtm ?: "null",
                resumedPage = resumed?.className ?: "null",
            ),
        )
    }

    /**
     * Reports code 2027 only when called off the main thread. The params are still written
     * afterwards, so this is a monitor, not a guard.
     */
    private fun checkThread(action: String, pageFinder: PageFinder?, biz: String?, content: BcmParams?, pageInfo: PageInfo?) {
        if (!isMainThread()) {
            val resumed = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
            PageErrorReporter.reportMessage(
                code = 2027,
                msg = content.toString(),
                pageInfo = pageInfo,
                categoryCallback = FinderJsonWriter(
                    type = action,
                    finder = pageFinder ?: PageFinder(),
                    biz = biz,
                    resumedBtmPage = resumed?.pageBtm ?: "null",
                    resumedPage = resumed?.className ?: "null",
                ),
            )
        }
    }

    /**
     * Reports code 3007 with the page object's canonical class name, or "null" when the finder
     * matched no page.
     */
    private fun monitorPageInfoNotFind(action: String, pageFinder: PageFinder?, biz: String?, content: BcmParams?, page: Any?) {
        val classname = page?.javaClass?.canonicalName ?: "null"
        val resumed = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
        PageErrorReporter.reportError(
            code = 3007,
            msg = content.toString(),
            extraInfo = PageFinderJsonWriter(
                type = action,
                pageName = classname,
                finder = pageFinder ?: PageFinder(),
                biz = biz,
                resumedBtmPage = resumed?.pageBtm ?: "null",
                resumedPage = resumed?.className ?: "null"
            )
        )
    }

    /**
     * Reports the keys of [content] that are not among the registered bcm keys.
     */
    fun checkBcmBizAndKey(pageInfo: PageInfo?, biz: String?, content: BcmParams?, api: String) {
        // Skipped when the allowlist is empty, for example before config has loaded, or when
        // content is null. For an allowlist {a, b} and content with keys a and c, only c is
        // reported. The caller still stores all keys.
        val registeredKeys = BcmConfigManager.config.allowlist
        if (registeredKeys.isNotEmpty() && content != null) {
            val unregisteredKeys = content.filterKeys(registeredKeys)
            if (unregisteredKeys.isNotEmpty()) {
                MonitorLogger.logWithCallback(
                    3013,
                    "$api call failed! these keys are not registered\uff1a$unregisteredKeys",
                    categoryCallback = BtmKeysJsonWriter(unregisteredKeys, api, pageInfo),
                )
            }
        }
    }

    @JvmName("setPageParams")
    fun setPageParams(pageFinder: PageFinder?, content: Map<String, BcmParams>) {
        // Intentionally empty.
    }

    @JvmName("setUnitParams")
    fun setUnitParams(pageFinder: PageFinder?, content: Map<String, BcmParams>) {
        // Intentionally empty.
    }

    /**
     * Each value is converted by type: BcmParams is used as is, a JSONObject goes through fromJSON
     * and a Map goes through fromMap. Any other value, null included, is silently dropped. For
     * {"x": JSONObject, "y": 5}, only "x" is set. Each entry runs the full setPageParams, so
     * reporting and checks happen once per business.
     */
    @JvmName("setPageParamsV2")
    fun setPageParamsV2(pageFinder: PageFinder?, content: Map<String, Any?>?) {
        content?.forEach {
            val params = it.value
            if (params is BcmParams) {
                setPageParams(pageFinder, it.key, params)
            } else if (params is JSONObject) {
                setPageParams(pageFinder, it.key, BcmParams.fromJSON(params))
            } else if (params is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                setPageParams(pageFinder, it.key, BcmParams.fromMap(params as? Map<String, Any?>))
            }
        }
    }

    /**
     * Same conversion as setPageParamsV2, but each entry goes through setUnitParams, which also
     * falls back to the resumed page.
     */
    @JvmName("setUnitParamsV2")
    fun setUnitParamsV2(pageFinder: PageFinder?, content: Map<String, Any?>?) {
        content?.forEach {
            val params = it.value
            if (params is BcmParams) {
                setUnitParams(pageFinder, it.key, params)
            } else if (params is JSONObject) {
                setUnitParams(pageFinder, it.key, BcmParams.fromJSON(params))
            } else if (params is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                setUnitParams(pageFinder, it.key, BcmParams.fromMap(params as? Map<String, Any?>))
            }
        }
    }

    /**
     * Business check configs are registered only while bcm is enabled; calls made while it is
     * disabled are dropped, not queued.
     */
    override fun configBusiness(biz: String?, config: CheckState) {
        if (BtmSettings.settings.bcmEnable() != 1) {
            return
        }
        BcmConfigRegistry.register(biz, config)
    }

    @JvmName("getUpdateParamsCallback")
    fun getUpdateParamsCallback(): CacheListener? {
        return null
    }

    @JvmName("setUpdateParamsCallback")
    fun setUpdateParamsCallback(callback: CacheListener?) {
        // Intentionally empty.
    }

    /**
     * Appends params of the given business to the page params of the page.
     */
    override fun appendPageParams(pageFinder: PageFinder?, biz: String?, content: BcmParams?) {
        // The call is reported before the enable check, so it is recorded even when bcm is
        // disabled.
        BcmReporter.report("appendBcmPageParams", pageFinder, biz.orEmpty(), content)
        if (BtmSettings.settings.bcmEnable() != 1) {
            return
        }
        val page = PageFinderHelper.findByFinder(pageFinder)
        val pageInfo = PageRecorder.getPageInfo(page)
        // A missing page info is reported, but the method carries on, so the thread check and
        // debug log still run.
        if (pageInfo == null) {
            monitorPageInfoNotFind("append_page", pageFinder, biz, content, page)
        }
        checkThread("append_page", pageFinder, biz, content, pageInfo)
        // Nothing is stored unless the page info is a BcmPageInfo, content is non-null and biz is
        // non-empty. The state and key checks only report; they do not stop the write.
        if ((pageInfo is BcmPageInfo) && content != null && !biz.isNullOrEmpty()) {
            checkPageState(page, pageInfo, "append_page", "$biz\n$content")
            checkBcmBizAndKey(pageInfo, biz, content, "appendBcmPageParams")
            pageInfo.also {
                if (it.pageParams == null) {
                    it.pageParams = mutableMapOf()
                }
                // If the business already has params, content is merged into that existing object.
                // Otherwise the content object itself is stored, so a later append for the same
                // business merges into the caller's instance.
                it.pageParams?.get(biz)?.apply {
                    merge(content)
                } ?: it.pageParams?.put(biz, content)
            }
        }
        // Logged on every enabled call, including ones that stored nothing.
        BtmLogger.d(TAG_APPEND_PAGE_PARAMS, msg = PageParamsSummary(pageInfo, biz, content))
    }

    /**
     * Appends params of the given business to the unit params of the page.
     */
    override fun appendUnitParams(pageFinder: PageFinder?, biz: String?, content: BcmParams?) {
        // Mirrors appendPageParams but targets unitParams, which onPagePaused resets, so appended
        // unit params last only until the page pauses.
        BcmReporter.report("appendBcmUnitParams", pageFinder, biz.orEmpty(), content)
        if (BtmSettings.settings.bcmEnable() != 1) {
            return
        }
        val page = PageFinderHelper.findByFinder(pageFinder)
        val pageInfo = PageRecorder.getPageInfo(page)
        if (pageInfo == null) {
            monitorPageInfoNotFind("append_unit", pageFinder, biz, content, page)
        }
        checkThread("append_unit", pageFinder, biz, content, pageInfo)
        if ((pageInfo is BcmPageInfo) && content != null && !biz.isNullOrEmpty()) {
            checkPageState(page, pageInfo, "append_unit", "$biz\n$content")
            checkBcmBizAndKey(pageInfo, biz, content, "appendBcmUnitParams")
            pageInfo.also {
                if (it.unitParams == null) {
                    it.unitParams = mutableMapOf()
                }
                // The merge-or-insert rule is the same as for page params.
                it.unitParams?.get(biz)?.apply {
                    merge(content)
                } ?: it.unitParams?.put(biz, content)

            }
        }
        BtmLogger.d(TAG_APPEND_UNIT_PARAMS, msg = PageParamsSummaryB(pageInfo, biz, content))
    }

    /**
     * Removes the given keys from the page's "ecom_entrance" params.
     */
    override fun clearBcmPageParams(pageFinder: PageFinder?, keys: List<String>) {
        // Unlike the set and append calls, nothing is reported when bcm is disabled. An empty key
        // list also returns before any lookup or log.
        if (BtmSettings.settings.bcmEnable() != 1) {
            return
        }
        if (keys.isEmpty()) {
            return
        }
        val page = PageFinderHelper.findByFinder(pageFinder)
        val pageInfo = PageRecorder.getPageInfo(page)
        if (pageInfo == null) {
            // The business is fixed to "ecom_entrance" and there is no content to attach, so null
            // is passed.
            monitorPageInfoNotFind("clear_page", pageFinder, "ecom_entrance", null, page)
        }
        checkThread("clear_page", pageFinder, "ecom_entrance", null, pageInfo)
        // Only a BcmPageInfo is touched. A null pageParams map or a missing "ecom_entrance" entry
        // makes the removal a no-op.
        when (pageInfo) {
            is BcmPageInfo -> {
                pageInfo.pageParams
                    ?.run {
                        get("ecom_entrance")
                    }?.apply {
                        keys.forEach { key ->
                            remove(key)
                        }
                    }

            }
        }
        BtmLogger.d(TAG_CLEAR_PAGE_PARAMS, msg = PageKeysSummary(pageInfo, "ecom_entrance", keys))
    }

    /**
     * Sets the page params of the given business, replacing any previous value.
     */
    override fun setPageParams(pageFinder: PageFinder?, biz: String?, content: BcmParams?) {
        // Reported before the enable check, as in the append calls.
        BcmReporter.report("setBcmPageParams", pageFinder, biz.orEmpty(), content)
        if (BtmSettings.settings.bcmEnable() != 1) {
            return
        }
        // When stackTraceLevel is above 0, a fresh Throwable is logged so the caller's stack shows
        // who set the params.
        if (BtmSettings.settings.bcmConfig().stackTraceLevel() > 0) {
            BtmLogger.w(TAG_SET_PAGE_PARAMS, msg = ThrowableDescriptor(Throwable()))
        }
        val page = PageFinderHelper.findByFinder(pageFinder)
        val pageInfo = PageRecorder.getPageInfo(page)
        if (pageInfo == null) {
            monitorPageInfoNotFind("set_page", pageFinder, biz, content, page)
        }
        checkThread("set_page", pageFinder, biz, content, pageInfo)
        if ((pageInfo is BcmPageInfo) && content != null && !biz.isNullOrEmpty()) {
            checkPageState(page, pageInfo, "set_page", "$biz\n$content")
            checkBcmBizAndKey(pageInfo, biz, content, "setBcmPageParams")
            pageInfo.also {
                if (it.pageParams == null) {
                    it.pageParams = mutableMapOf()
                }
                // put replaces the whole entry. If the business held {a:1} and content is {b:2},
                // the entry becomes {b:2}, whereas appendPageParams would merge the two.
                it.pageParams?.put(biz, content)
            }
        }

        BtmLogger.d(TAG_SET_PAGE_PARAMS, msg = PageParamsSummaryC(pageInfo, biz, content))
    }

    /**
     * Sets the unit params of the given business, replacing any previous value.
     * Falls back to the resumed page when the finder yields no page.
     */
    override fun setUnitParams(pageFinder: PageFinder?, biz: String?, content: BcmParams?) {
        // Reported before the enable check.
        BcmReporter.report("setBcmUnitParams", pageFinder, biz.orEmpty(), content)
        if (BtmSettings.settings.bcmEnable() != 1) {
            return
        }
        if (BtmSettings.settings.bcmConfig().stackTraceLevel() > 0) {
            BtmLogger.w(TAG_SET_UNIT_PARAMS, msg = ThrowableDescriptorB(Throwable()))
        }
        // Unlike the other calls, this one falls back to the resumed page when the finder resolves
        // to nothing. The fallback page is then used for every check and report below.
        val page = PageFinderHelper.findByFinder(pageFinder) ?: ResumedPageHolder.resumedPage
        val pageInfo = PageRecorder.getPageInfo(page)
        if (pageInfo == null) {
            monitorPageInfoNotFind("set_unit", pageFinder, biz, content, page)
        }
        checkThread("set_unit", pageFinder, biz, content, pageInfo)
        if ((pageInfo is BcmPageInfo) && content != null && !biz.isNullOrEmpty()) {
            checkPageState(page, pageInfo, "set_unit", "$biz\n$content")
            checkBcmBizAndKey(pageInfo, biz, content, "setBcmUnitParams")
            pageInfo.also {
                if (it.unitParams == null) {
                    it.unitParams = mutableMapOf()
                }
                // The whole unit entry for the business is replaced, with no merge.
                it.unitParams?.put(biz, content)
            }
        }
        BtmLogger.d(TAG_SET_UNIT_PARAMS, msg = PageParamsSummaryD(pageInfo, biz, content))
    }


    /**
     * Returns the allowed values of a param field for the given btm.
     */
    fun getBcmParamValues(btm: String, fieldName: String): List<Any>? {
        // In rule mode 1 the values come from the rule for this btm: the allowedValues of the
        // first param with a matching name. The result is null if there is no rule or no such
        // field. In other modes ParamsChecker answers. This method is not gated by bcmEnable.
        if (BtmSettings.settings.bcmConfig().ruleConfig().mode() == 1) {
            var values: List<Any>? = null
            val bcmRule: Rule? = BcmParamsChecker.getRule(btm)

            bcmRule?.params?.firstOrNull { it.name == fieldName }?.apply {
                values = this.allowedValues
            }
            return values
        }
        return ParamsChecker.getAllowedValues(btm, fieldName)
    }

    /**
     * When disabled, an empty chain result is returned instead of null, so callers always get a
     * PageChain.
     */
    override fun getBcmChainByFinder(pageFinder: PageFinder?, biz: List<String>, chainLength: Int, isDomainStandard: Boolean): PageChain {
        if (BtmSettings.settings.bcmEnable() != 1) {
            return BcmChainResult.create(null)
        }
        val chain = BcmChainProvider.getBcmChain(pageFinder, biz, chainLength)
        if (isDomainStandard) {
            ChainDomainChecker.applyDomainStandard(chain)
        }
        return chain
    }

    /**
     * Builds the chain from the context's finder and then adjusts only its first page using the
     * context's page source and bcm params.
     */
    override fun getBcmChainByBtmModel(btmModel: BtmContext, biz: List<String>, chainLength: Int, isDomainStandard: Boolean): PageChain {
        if (BtmSettings.settings.bcmEnable() != 1) {
            return BcmChainResult.create(null)
        }
        val chain = BcmChainProvider.getBcmChain(btmModel.pageFinder, biz, chainLength)
        chain.pages.firstOrNull()?.apply {
            // If the first two segments of the chain's btm differ from those of the page source,
            // code 3016 is reported, but the rewrite below still happens.
            if (btmModel.pageSource.isNotEmpty()) {
                val btm1 = BtmFormatUtil.getFirstTwoSegments(this.btm)
                val btm2 = BtmFormatUtil.getFirstTwoSegments(btmModel.pageSource)
                if (btm1.isNotEmpty() && btm2.isNotEmpty() && btm1 != btm2) {
                    PageErrorReporter.reportError(
                        code = 3016,
                        extraInfo = AbJsonWriter(
                            ab1 = btm1,
                            ab2 = btm2,
                            btmContext = btmModel,
                        ),
                    )
                }
                // The first page's btm becomes its own first two segments, a dot, then the source
                // segment taken from the context's page source.
                btm = "$btm1.${BtmFormatUtil.getSourceSegment(btmModel.pageSource)}"
            }

            // Context bcm params fill the first page's unit params only when they are non-empty
            // and the existing unit params are null or empty. If the page's params object is null,
            // the safe call assigns nothing.
            btmModel.bcmParams?.toMap()?.let {
                if (it.isNotEmpty()) {
                    val params = this.params?.unit
                    if (params?.toMap().isNullOrEmpty() || this.params == null || this.params?.unit == null) {
                        this.params?.unit = btmModel.bcmParams
                    }
                }
            }
        }
        // The domain standard is applied after the first page is rewritten, so it sees the
        // adjusted btm and params.
        if (isDomainStandard) {
            ChainDomainChecker.applyDomainStandard(chain)
        }
        return chain
    }

    /**
     * Same disabled result and optional domain standard as the finder variant, but the chain is
     * built from a source btm token.
     */
    override fun getBcmChainByToken(sourceBtmToken: String?, biz: List<String>, chainLength: Int, isDomainStandard: Boolean): PageChain {
        if (BtmSettings.settings.bcmEnable() != 1) {
            return BcmChainResult.create(null)
        }
        val chain = BcmChainProvider.getChainForBtm(sourceBtmToken, biz, chainLength)
        if (isDomainStandard) {
            ChainDomainChecker.applyDomainStandard(chain)
        }
        return chain
    }

    /**
     * Registers a checker of bcm params.
     */
    @JvmName("registerBcmParamsChecker")
    fun registerBcmParamsChecker(checker: RuleChecker) {
        // The checker goes to BcmParamsChecker, the store used in rule mode 1. Neither register
        // call is gated by bcmEnable.
        BcmParamsChecker.registerChecker(checker)
    }

    /**
     * Registers an extra checker of bcm params.
     */
    @JvmName("registerExtraChecker")
    fun registerExtraChecker(extraChecker: BcmChecker) {
        // Extra checkers go to ParamsChecker, which is the checker used when rule mode is not 1.
        ParamsChecker.addExtraChecker(extraChecker)
    }

    /**
     * Register a chain node formatter
     */
    @JvmName("registerFormatter")
    fun registerFormatter(chainFormatter: ChainFormatter<*>) {
        // Formatters registered while bcm is disabled are dropped, not kept for later.
        if (BtmSettings.settings.bcmEnable() != 1) {
            return
        }
        ChainFormatterRegistry.register(chainFormatter)
    }

    /**
     * Returns the chain node formatter with the given id.
     */
    @JvmName("getFormatter")
    fun getFormatter(formatterId: String?): ChainFormatter<*>? {
        if (BtmSettings.settings.bcmEnable() != 1) {
            return null
        }
        // A null or empty id returns null without a registry lookup.
        if (formatterId.isNullOrEmpty()) {
            return null
        }
        return ChainFormatterRegistry.getFormatter(formatterId)
    }

    @JvmName("setBcmParams")
    fun setBcmParams(finder: PageFinder, params: Map<String, Any?>): Boolean {
        // The same setter's outcome is exposed in three ways: as a Boolean from setBcmParams, as
        // isSuccess of the result in V2, and as the full result object in the JSB variant.
        return BcmParamsSetter.setBcmParams(finder, params)
    }

    @JvmName("setBcmParamsV2")
    fun setBcmParamsV2(finder: PageFinder, params: Map<String, Any?>): Boolean {
        return BcmParamsSetter.setPageParamsWithResult(finder, params).isSuccess()
    }

    override fun setBcmParamsJSB(finder: PageFinder, params: Map<String, Any>): BcmResult<Unit> {
        return BcmParamsSetter.setPageParamsWithResult(finder, params)
    }

    /**
     * Loads the dev tool class by name, creates it through its no-arg constructor made accessible,
     * and calls its public init. Any Throwable, including the class being absent, is logged and
     * printed, so init continues without the dev tool.
     */
    private fun initDevTool() {
        try {
            val clazz = Class.forName("com.bytedance.android.bcm.devtool.BcmDevTool")
            clazz.getDeclaredConstructor().apply {
                isAccessible = true
            }.newInstance().apply {
                val initMethod = clazz.getMethod("init").apply { isAccessible = true }
                initMethod.invoke(this)
            }
        } catch (e: Throwable) {
            BtmLogger.i(TAG, msg = DevToolErrorText(e))
            e.printStackTrace()
        }
    }

    /**
     * Registers a provider of page params for the page.
     */
    @JvmName("registerPageParamsProvider")
    fun registerPageParamsProvider(pageFinder: PageFinder, provider: PageParamsTransformer): Boolean {
        // Returns false when the finder matches no page or the page info is not a BcmPageInfo. The
        // provider is stored on the same page info that onPagePaused calls setPageParamsByProvider
        // on.
        val page = PageRecorder.getPageInfo(PageFinderHelper.findByFinder(pageFinder))
        if (page is BcmPageInfo) {
            page.pageParamsProvider = provider
            return true
        }
        return false
    }


    /**
     * With clearOldValue true, the "ecom_entrance" entry is replaced through setPageParams; with
     * false, it is merged through appendPageParams. Either way the enable, page and key checks of
     * that path apply.
     */
    override fun setBcmPageParams(pageFinder: PageFinder?, params: BcmParams, clearOldValue: Boolean) {
        if (clearOldValue) {
            setPageParams(pageFinder, "ecom_entrance", params)
        } else {
            appendPageParams(pageFinder, "ecom_entrance", params)
        }
    }
}
