package app.btm.util

import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo
import btm.model.BtmItem

/**
 * Source BTM token 处理：通过 token 在 [BufferQueue] 中查找 source btm，
 * 并集中读取相关配置。
 */
object SourceBtmHandler {

    /**
     * 白名单判定：[eventBtm] 的前 2 段 / 去索引后的前 4 段 / 完整 btm 任一出现在白名单中即命中。
     */
    private fun matchesBtmWhitelist(eventBtm: BtmItem?): Boolean {
        if (eventBtm == null) return false

        val whitelist = BtmSettings.settings.commonConfig().sourceBtmTokenConfig().whitelist()
        if (whitelist.isEmpty()) return false

        // These keys let a whitelist entry match at page level (two segments), as an indexless
        // four-segment btm, or as the exact btm.
        val keys = listOf(
            BtmFormatUtil.getFirstTwoSegments(eventBtm.btm),
            BtmFormatUtil.stripIndexSuffix(eventBtm.btm),
            eventBtm.btm
        )
        for (whitelistItem in whitelist) {
            if (keys.contains(whitelistItem)){
                return true
            }
        }
        return false
    }

    /** btm_pre 是否由 source btm token 预设。 */
    fun isBtmPreSet(pageInfo: PageInfo): Boolean {
        return pageInfo.btmPreSetFromSourceBtmToken
    }

    /** 处理模式 == 0 时返回 true。 */
    fun isModeDisabled(): Boolean = BtmSettings.settings.commonConfig().sourceBtmTokenConfig().handleMode() == 0

    /**
     * 处理模式 == 2，或 [eventBtm] 命中白名单时返回 true。
     */
    fun shouldSkip(eventBtm: BtmItem? = null): Boolean {
        val mode = BtmSettings.settings.commonConfig().sourceBtmTokenConfig().handleMode()
        // Mode 2 skips every event. Other modes skip only events that are whitelisted.
        return mode == 2 || matchesBtmWhitelist(eventBtm)
    }

    /** 透传：当前处理模式。 */
    fun getMode(): Int = BtmSettings.settings.commonConfig().sourceBtmTokenConfig().handleMode()

    /**
     * source btm token 命中后的副作用：标记 [pageInfo] 的 `btmPreSetFromSourceBtmToken`
     * 与 `updateBySourceBtmTokenInThisDisplay`，并通知 [PageRecorder]。
     */
    fun applySourceBtmToken(pageInfo: PageInfo?, sourceBtmToken: String?) {
        pageInfo?.btmPreSetFromSourceBtmToken = true
        pageInfo?.updateBySourceBtmTokenInThisDisplay = true
        PageRecorder.markSourceBtmRecovered(sourceBtmToken)
    }

    /**
     * 校验由 source btm token 预设的 btm_pre：
     * - **前提**：btm_pre 由 source btm token 预设
     * - 与生命周期记录的 btm 不一致时上报 2306
     */
    fun syncBtmPre(pageInfo: PageInfo, bufferBtmByLifeCycle: BufferBtm?) {
        // 2306 is reported only when the token set btm_pre and a lifecycle record exists to
        // compare against.
        if (!pageInfo.btmPreSetFromSourceBtmToken) return
        if (bufferBtmByLifeCycle == null) return
        if (pageInfo.btmPre != bufferBtmByLifeCycle.btm) {
            // The report is deferred through IdleTaskRunner so that building it does not run
            // inline with the page flow.
            IdleTaskRunner.postIdle {
                PageErrorReporter.reportPage(2306, pageInfo, jsonMod = { json ->
                    json.put("btm_pre_from_token", BtmFormatUtil.stripIndexSuffix(pageInfo.btmPre))
                    json.put("btm_pre_from_life_circle", BtmFormatUtil.stripIndexSuffix(bufferBtmByLifeCycle.btm))
                })
            }
        }
    }
    /** 用 source btm token 查找并设置页面的 source btm。 */
    fun onPageSourceBtm(page: Any, sourceBtmToken: String?) {
        if (BtmSettings.settings.commonConfig().sourceBtmTokenConfig().enable() != 1) { //未开启
            return
        }
        // If no page info is found here, the flags are not set, but the source btm is still stored
        // below.
        val infoInResumeStage = PageRecorder.getPageInfoStack(page)?.current()
        var queueGetFailedCause = ""
        val btmItem = BufferQueue.takeBySourceBtmToken(sourceBtmToken) { cause -> queueGetFailedCause = cause }
        if (btmItem != null) {
            //从 source btm token 中命中！
            applySourceBtmToken(infoInResumeStage, sourceBtmToken)
            // The recovered step is one more than the step of the buffered item.
            PageRecorder.putSourceBtm(page, btmItem.btm, btmItem.step + 1, btmItem.pageId, false, true)
        }
    }
}
