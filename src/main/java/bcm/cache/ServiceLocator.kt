/*
 * Supplies three lazily created callbacks that tie BCM parameters to BTM tokens through BcmCache.
 * The chain-record callback caches content for a btm token. That content is built from the given
 * BcmParams under ecom_entrance, or taken from a page snapshot. The page-show callback later reads
 * the cache under the page's btmPre key and writes the params of enabled businesses into the event
 * JSON. The session callback saves the cache on flush and reloads it on count.
 */
package bcm.cache

import com.bytedance.android.bcm.impl.model.ContentParams
import app.btm.report.BcmReporter
import app.paramcheck.BcmParamsChecker
import app.pageshow.PageEventListener
import app.settings.BtmSettings
import btm.chain.ChainRecordCallback as ChainRecorder
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.BcmServiceImpl
import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.impl.BtmLifecycleCallback
import com.bytedance.android.btm.impl.page.model.PageInfo
import logger.BtmLogger
import pageparam.PageParamWriter
import org.json.JSONException
import org.json.JSONObject

object ServiceLocator {

    /** The one callback of each kind that the BCM service hands to the BTM parts, as they ask for it. */
    val callbackExp: ChainRecorder by lazy { createChainRecordCallback() }

    val pageShowCallback: PageEventListener by lazy { createPageShowCallback() }

    val saveCacheCallback: BtmLifecycleCallback by lazy { createSessionCallback() }

    fun getPageEventListener(): PageEventListener = pageShowCallback

    fun createChainRecordCallback(): ChainRecorder {
        return ChainRecordCallback()
    }

    fun createPageShowCallback(): PageEventListener {
        return PageShowCallback()
    }

    fun createSessionCallback(): BtmLifecycleCallback {
        return SessionCallback()
    }

    private class ChainRecordCallback : ChainRecorder {
        override fun onRecord(
            btm: String,
            pageInfo: PageInfo,
            bcm: BcmParams?,
            page: Any?
        ) {
            // On this path, bcm is filed under the fixed ecom_entrance business, which the
            // registry's default map marks as checked.
            if(bcm != null && pageInfo is BcmPageInfo) {
                BcmReporter.report("createJumpSourceBtmToken", null, "ecom_entrance", bcm)

                val contentParams = mutableMapOf<String, BcmParams>()
                val biz = "ecom_entrance"
                contentParams[biz] = bcm
                // The param check runs only when this setting equals 1, and it receives a copy of
                // bcm.
                if(BtmSettings.pageShowDefaultSend == 1) {
                    BcmParamsChecker.checkObject(btm, page, bcm.copy())
                }
                BcmServiceImpl.checkBcmBizAndKey(pageInfo, biz, bcm,"createJumpSourceBtmToken")

                if(BtmSettings.settings.optimize.sameUnitParams == 1){
                    // If unitParams is null, the put is skipped.
                    pageInfo.unitParams?.put(biz, bcm.copy())
                }

                // 写入 BCM 埋点模块缓存
                val contentValue = ContentParams(pageInfo.pageParams, contentParams)
                // The cached content pairs the page's own page params with a one-entry map that
                // holds bcm under ecom_entrance.
                BcmCache.putContent(
                    btm = btm,
                    content = contentValue
                )
            } else {
                // When no params arrive, an entry already cached for this token wins: it is logged
                // and left as it is.
                BcmCache.getContent(btm)?.let {
                    BtmLogger.logBcm("BcmServiceImpl") {
                        "ChainRecordCallback btm=$btm content=${it}"
                    }
                    return
                }

                if(pageInfo is BcmPageInfo) {
                    // Otherwise a BcmPageInfo snapshot fills the cache, and any other page type
                    // stores nothing and only logs.
                    val contentValue = pageInfo.snapshot()
                    BcmCache.putContent(btm, contentValue)
                    BtmLogger.logBcm("BcmServiceImpl") {
                        "ChainRecordCallback btm=$btm snapshot=${contentValue}"
                    }
                } else {
                    BtmLogger.logBcm("BcmServiceImpl") {
                        "ChainRecordCallback btm=$btm error"
                    }
                }
            }
        }
    }

    private class PageShowCallback : PageEventListener {
        override fun handlePageParams(pageInfo: PageInfo, params: JSONObject) {
            // btmPre is the key used below to read cached content and take its unit params.
            val pre = pageInfo.btmPre
            BtmLogger.logBcm("BcmServiceImpl") {
                "PageShowCallback ${pageInfo is BcmPageInfo}, pre=$pre"
            }

            PageParamWriter.write(params, pageInfo)

            // 写入已启用业务的页面参数与来源页单元参数
            if (pageInfo is BcmPageInfo) {
                // A failure inside this block is caught and logged, so params may hold only
                // btm_page_params, or neither key.
                runCatching {
                    val newPageParams = BcmParams()
                    // Only businesses the registry reports as checked are merged. For example,
                    // with ecom_entrance and an unregistered name, only ecom_entrance's params
                    // reach btm_page_params.
                    pageInfo.pageParams?.forEach { contentValue ->
                        val biz = contentValue.key
                        val enabled = BcmConfigRegistry.isEnabled(biz)
                        if(enabled) {
                            newPageParams.merge(contentValue.value)
                        }
                    }
                    params.putOpt("btm_page_params", newPageParams.toJSON())

                    // With no cache entry, cacheUnit stays empty and is still written.
                    val cacheData = BcmCache.getContent(pre)
                    val cacheUnit = BcmParams()
                    cacheData?.unitParams?.forEach { contentValue ->
                        val biz = contentValue.key
                        val enabled = BcmConfigRegistry.isEnabled(biz)
                        if(enabled) {
                            cacheUnit.merge(contentValue.value)
                        }
                    }
                    params.putOpt("btm_pre_unit_params", cacheUnit.toJSON())
                }.onFailure { t ->
                    BtmLogger.logBcm("BcmServiceImpl") {
                        "PageShowCallback onFailure ${t.message}"
                    }
                }
            }
        }
    }

    private class SessionCallback : BtmLifecycleCallback {
        /**
         * Persists the in-memory cache, and count reloads it.
         */
        override fun flush() {
            BcmCache.saveToStorage()
        }

        /**
         * The result is whatever loadFromStorage returns, and a JSONException from it reaches the
         * caller.
         */
        @Throws(JSONException::class)
        override fun count(): Int {
            return BcmCache.loadFromStorage()
        }

    }
}
