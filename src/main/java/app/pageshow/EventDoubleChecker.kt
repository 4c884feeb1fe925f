/*
 * Keeps copies of page-show records that are about to be reported, keyed by pageShowId, and
 * reissues the ones that were never sent when another show goes out. recordPageShow stores entries
 * in mode 1 and recordPendingPageShow in mode 2. onSendPageShow drops the id being sent and
 * resends the remaining entries for pages other than the resumed one. It then resets those pages'
 * live data and empties the map. All three run on the main thread and share pageShowMap.
 */
package app.pageshow

import androidx.annotation.MainThread
import com.bytedance.android.btm.impl.page.model.PageInfo
import app.pagestate.ResumeFuncOrigin
import logger.BtmLogger
import app.btm.page.PageRecorder as BtmPageRecorder
import app.btm.page.ResumedPageHolder
import app.settings.BtmSettings
import app.btm.util.ActivityResolver
import java.util.concurrent.ConcurrentHashMap

internal object EventDoubleChecker {
    // 存储所有即将上报的 PAGE_SHOW
    private val pageShowMap = ConcurrentHashMap<String, PageInfo>()

    @MainThread
    fun recordPageShow(copyPageInfo: PageInfo) {
        if (BtmSettings.pageShowDoubleReport != 1) {
            return
        }
        // A null pageShowId returns without storing anything, and a repeated id replaces the
        // earlier copy.
        pageShowMap[copyPageInfo.pageShowId ?: return] = copyPageInfo
    }

    @MainThread
    fun onSendPageShow(pageInfo: PageInfo, resumeFuncOrigin: ResumeFuncOrigin?, resumedPageId: String?) {
        // An enter page is reissued only for shows that have not sent one yet, and only when
        // reissuedEnterPageWhenPageShow is on.
        if (!pageInfo.hasSendEnterPage) {
            if (BtmSettings.settings.bcmConfig().reissuedEnterPageWhenPageShow) {
                val contains = pageInfo.pageShowId?.let { pageShowMap.containsKey(it) } == true
                BtmLogger.info("EventDoubleChecker_onSendPageShow") { "reissue btm_enter_page showId=${pageInfo.pageShowId} contains=$contains" }
                // 双重校验开启且已记录该 PAGE_SHOW
                if (BtmSettings.pageShowDoubleReport > 0 && contains) {
                    ActivityResolver.resolve()
                } else {
                    BtmPageDispatcher.onPageShown(pageInfo, resumeFuncOrigin)
                }
            }
        }
        // 双重校验关闭时直接返回
        if (BtmSettings.pageShowDoubleReport == 0) {
            return
        }
        // 如果 pageShowId 已经发出，则去除掉
        pageInfo.pageShowId?.let { pageShowMap.remove(it) }
        // 尝试补发被丢弃的 SHOW
        for ((key, value) in pageShowMap) {
            // 一样的页面，不需要补发
            if (value.pageId == resumedPageId) continue
            // 与当前 resumed 页面相同，不需要补发
            val resumedPageInfo = BtmPageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
            if (resumedPageInfo?.pageId == value.pageId) continue
            // Measured against the resumed page's step, or against the sent page's step when
            // nothing is resumed. For example, resumed step 2 and pending step 3 give true.
            val resumeGoBack =
                (resumedPageInfo?.step ?: pageInfo.step) < value.step
            BtmLogger.info("EventDoubleChecker_onSendPageShow") { "reissue btm_page_show showId=$key" }
            with(PageShowManager) { value.sendPageShowAsync(resumeGoBack) }
            // 重置对应页面的 PageShow 数据
            for (lifePageInfoStack in BtmPageRecorder.pageStackMap.values) {
                val lifePageInfo = lifePageInfoStack.current()
                if (lifePageInfo.pageId == value.pageId &&
                    lifePageInfo.pageShowId == key
                ) {
                    lifePageInfo.resetDataAfterPageShow()
                }
            }
        }
        // The map is cleared even of entries skipped above, so each pending show gets one reissue
        // chance at most.
        pageShowMap.clear()
    }

    // 双重校验模式为 2 时记录
    @MainThread
    fun recordPendingPageShow(copyPageInfo: PageInfo) {
        if (BtmSettings.pageShowDoubleReport != 2) {
            return
        }
        pageShowMap[copyPageInfo.pageShowId ?: return] = copyPageInfo
    }
}
