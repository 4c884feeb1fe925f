package app.pageshow

import android.app.Activity
import app.btm.page.PageRecorder
import app.btm.util.PrefsStore
import logger.BtmLogger
import app.page.BtmConfigHolder
import app.pagestate.ResumeFuncOrigin
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

/**
 * 页面展示（btm_page_show）相关逻辑处理类
 */
internal object PageShowManager {
    private val prefsStore: PrefsStore? by lazy {
        BtmConfigHolder.getApp()?.let { PrefsStore(it, "btm_page_show") }
    }

    fun sendCache() {
        val cacheList = PageShowConsumer.getCacheList()
        if (cacheList.isNullOrEmpty()) {
            return
        }
        BtmLogger.d(namespace = "page-cache") {
            "send btm_page_show cache $cacheList"
        }
        cacheList.forEach {
            BtmReporter.send(it, "btm_page_show")
        }
    }

    fun savePageInfo(pageInfo: PageInfo, json: JSONObject) {
        val prefsStore = prefsStore
        // Without an application context there is no store to cache into, so the event is sent
        // immediately instead of being lost.
        if (prefsStore == null) {
            sendRealTime(pageInfo, json)
            return
        }

        BtmLogger.y("savePageInfo2") {
            "save pageInfo：$json"
        }
        BtmLogger.y("savePageInfo") {
            buildPageJson(pageInfo, json = JSONObject().apply {
                put("isBack", pageInfo.isBack)
                put("resumeFuncOrigin", pageInfo.resumeFuncOrigin)
                put("resumedPageId", pageInfo.resumedPageId)
            })
        }
        // 回退页面直接上报，其余页面先缓存
        if (pageInfo.isBack || pageInfo.resumeFuncOrigin == ResumeFuncOrigin.ON_FRAGMENT_RESUMED) {
            BtmLogger.y("back page savePageInfo") {
                buildPageJson(pageInfo, json = json)
            }
            sendBackPageInfo(pageInfo, json)
        } else {
            prefsStore.putString(pageInfo.synBtmId, json.toString()).apply()
        }
    }

    private fun sendBackPageInfo(backPageInfo: PageInfo, json: JSONObject) {
        // 读取上一个页面缓存的 page show 数据
        val preJson = takeSavePageInfo(backPageInfo.resumedPageId)
        // With no cached data for the resumed page, the original pre values are unknown; the
        // origin fields are marked unavailable and pre/ppre are removed rather than left stale.
        val realTimeJson = if (preJson == null) {
            // apply mutates and returns the caller's json, so the caller sees these changes too.
            val temp = json.apply {
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PRE,
                    com.jallelor.sdk.bridge.OptionsBridge.NOT_AVAILABLE)
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PPRE,
                    com.jallelor.sdk.bridge.OptionsBridge.NOT_AVAILABLE)
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_STEP,
                    backPageInfo.step)
                remove(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE)
                remove(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE)
            }
            temp
        } else {
            // Defaults to -1 when the cached record has no step, which makes the several-step-back
            // comparison true for any step of 1 or more.
            val preStep = preJson.optInt(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_STEP, -1)
            json.apply {
                // The current pre values are kept under origin keys before being overwritten with
                // the cached page's pre values, so both survive in the event; origin step is one
                // less than the back page's step, e.g. step 4 gives 3.
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PRE,
                    optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE))
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PPRE,
                    optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE))
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_STEP,
                    backPageInfo.step - 1)
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE,
                    preJson.optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE))
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE,
                    preJson.optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE))
                // Only computed when the cached btm id equals the Activity class name; otherwise
                // reported as unavailable. Example: step 5 over cached step 2 is a several-step
                // back, since 5 > 3.
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ISSEVERAL_STEPBACK,
                    if (preJson.optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_ID)
                        != Activity::class.java.name
                    ) {
                        com.jallelor.sdk.bridge.OptionsBridge.NOT_AVAILABLE
                    } else {
                        backPageInfo.step > preStep + 1
                    }
                )
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_EXTRA_IS_BACK, backPageInfo.isBack.toString())
            }
        }
        BtmLogger.y("sendBackPageInfo") {
            buildPageJson(backPageInfo, json = realTimeJson)
        }
        sendRealTime(backPageInfo, realTimeJson)
    }

    private fun sendRealTime(pageInfo: PageInfo, json: JSONObject) {
        val realTimeJson = updateJsonIfNeed(pageInfo, json)
        BtmLogger.d(namespace = "btm_page_show", message = {
            buildPageJson(
                pageInfo, json = updateJsonIfNeed(pageInfo, json)
                    ?: JSONObject()
            )
        })
        BtmReporter.send(
            realTimeJson, "btm_page_show"
        )
    }

    fun takeSavePageInfo(synBtmId: String): JSONObject? {
        val json: String? = prefsStore?.getString(synBtmId)
        return if (json.isNullOrEmpty()) {
            null
        } else {
            // The cache entry is removed before parsing, so each saved record can be taken once,
            // and a record that fails to parse is also dropped.
            prefsStore?.remove(synBtmId)?.apply()
            try {
                JSONObject(json)
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun sendWhenActFrgDestroyed(pageInfo: PageInfo) {
        if (pageInfo.canceled) {
            return
        }

        val prevShowId = pageInfo.prevShowId
        if (prevShowId.isNullOrEmpty()) return

        // Only continues when the previous show is still in the paused map; the chain link and
        // synBtmId are inherited from it before it is removed.
        val pageInfoPaused = PageRecorder.getPageInfoMapPaused()[prevShowId] ?: return
        pageInfo.prevShowId = pageInfoPaused.prevShowId

        pageInfo.synBtmId = pageInfoPaused.synBtmId
        removePageMap(pageInfoPaused)
        BtmLogger.d(namespace = "btm_page_show", message = {
            buildPageJson(
                pageInfo,
                pageInfoPaused
            )
        })
    }

    fun sendAfterDelay(pageInfo: PageInfo) {
        PageStackManager.loader?.post({
            val pausedPageInfo = PageRecorder.getPausedPageInfoById(pageInfo.pageIdHash)
            if (pausedPageInfo != null) {
                pausedPageInfo.pageShowCount = pageInfo.pageShowCount

                // 延时过程中已取消的页面，在这清理
                if (pausedPageInfo.canceled) {
                    pausedPageInfo.clear()
                } else {
                    // If no resume succeeded during the delay, the paused page becomes effective
                    // again and its step is kept for the next page.
                    if (!SuccessResumed) {
                        BtmLogger.y("paused page 1") {
                            buildPageJson(pausedPageInfo, json = JSONObject().apply {
                                put("resumeFuncOrigin", pageInfo.resumeFuncOrigin)
                                put("pausedInfo", pausedPageInfo.toString())
                            })
                        }
                        // delay 页面加入有效页面
                        PageRecorder.getEffectivePageInfos()[pausedPageInfo.synBtmId] = pausedPageInfo
                        KeepStep = pausedPageInfo.step
                    } else if (pausedPageInfo != pageInfo) {
                        BtmLogger.y("paused page 2") {
                            buildPageJson(pausedPageInfo, json = JSONObject().apply {
                                put("resumeFuncOrigin", pageInfo.resumeFuncOrigin)
                                put("pausedInfo", pausedPageInfo.toString())
                            })
                        }
                    } else {
                        BtmLogger.y("paused page") {
                            "pausedInfo has sent "
                        }
                    }
                }
                // The paused entry is removed in every branch once handled, so a later delayed
                // post cannot process it twice.
                removePageMap(pausedPageInfo)
            }
        }, PAGE_POST_DELAY)
    }

    fun resetPageShowParams(pageInfo: PageInfo) {
    }
}
