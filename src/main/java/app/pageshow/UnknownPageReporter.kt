/*
 * Runs error checks on a page's first show, driven by the show parameters and by lists in
 * bcmConfig, and files each hit through PageErrorReporter with a numeric code. onPageFirstShow is
 * the entry point. It exits unless first_show is 1, reads from_unknown and the unknown page names,
 * then runs four checks in a fixed order. Each check may report zero, one or several times. Any
 * exception is swallowed, so one failing check also skips the checks after it.
 */
package app.pageshow

import androidx.annotation.WorkerThread
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONArray
import org.json.JSONObject
import app.btm.page.PageRecorder as BtmPageRecorder
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import app.btm.util.BtmFormatUtil
import app.btm.util.containsPrefixOf
import app.btm.util.startsWithAny

internal object UnknownPageReporter {

    /**
     * Files one 2008 listing every unknown page when the page's btm is configured, plus one 2007
     * for each unknown name that has a configured prefix.
     */
    @WorkerThread
    private fun reportUnknownPages(
        copiedPageInfo: PageInfo,
        fromUnknown: Int,
        unknownPagesArray: JSONArray?,
        unknownPageCount: Int
    ) {
        // Both reports need a nonzero from_unknown and at least one name. An empty array gives
        // count 0 and skips them.
        if (fromUnknown == 0 || unknownPagesArray == null || unknownPageCount <= 0) {
            return
        }
        // A null pageBtm is matched as the empty string against the configured list.
        if (BtmSettings.settings.bcmConfig().pageNeedCheckPreviousUnknown.contains(copiedPageInfo.pageBtm ?: "")
        ) {
            PageErrorReporter.reportPage(
                2008, copiedPageInfo,
                categoryCallback = { errorCategory ->
                    errorCategory.put("unknown_pages", unknownPagesArray.toString())
                }
            )
        }

        // Every matching name yields its own report, so three matching names give three 2007
        // reports.
        for (i in 0 until unknownPageCount) {
            val pageName = unknownPagesArray.optString(i)
            if (pageName.startsWithAny(BtmSettings.settings.bcmConfig().prefixNeedCheckUnknown)
            ) {
                PageErrorReporter.reportPage(
                    2007, copiedPageInfo,
                    categoryCallback = { errorCategory ->
                        errorCategory.put("unknown_page", pageName)
                    }
                )
            }
        }
    }

    @WorkerThread
    private fun reportSpecialBtmPrefix(
        copiedPageInfo: PageInfo,
        fromUnknown: Int,
        unknownPagesArray: JSONArray?
    ) {
        // Each configured entry is checked on its own, so two entries that match the same page
        // give two 2012 reports. A match counts only when the raw btmPre starts with c0.d0.
        for (entry in BtmSettings.settings.bcmConfig().preCdNonNull) {
            if (entry.btmPage == copiedPageInfo.pageBtm &&
                entry.btmPrePages
                    .containsPrefixOf(BtmFormatUtil.toDefaultBtm(copiedPageInfo.btmPre))
            ) {
                val btmPre = copiedPageInfo.btmPre
                if (btmPre != null && btmPre.startsWith("c0.d0.")) {
                    PageErrorReporter.reportPage(
                        2012, copiedPageInfo,
                        categoryCallback = { errorCategory ->
                            errorCategory.put("from_unknown", fromUnknown)
                            errorCategory.put("unknown_pages", unknownPagesArray?.toString())
                        }
                    )
                }
            }
        }
    }

    @WorkerThread
    private fun reportChainDuration(
        copiedPageInfo: PageInfo,
        fromUnknown: Int,
        unknownPagesArray: JSONArray?
    ) {
        // 枚举配置中的条目
        val collect = BtmSettings.settings.bcmConfig().incorrectBtmPre

        for (entry in collect) {
            // 只处理和当前页匹配的规则
            if (entry.btmPage != copiedPageInfo.pageBtm) {
                continue
            }

            // 格式化前页 btm
            val absPageId = BtmFormatUtil.stripIndexSuffix(copiedPageInfo.btmPre) ?: continue

            // 如果前页不匹配规则中的前页列表，跳过
            if (!absPageId.startsWithAny(entry.btmPrePages)) {
                continue
            }

            val pid = BtmPageRecorder.getBtmPageId(copiedPageInfo.btmPre)
            // The duration is looked up by the previous page's id. Values under 500 set
            // pre_duration_short to 1, so 300 gives 1 and 500 gives 0.
            val delta =
                BtmServiceImpl.getChainRecorderExp().getShowIdDuration(pid)

            // 上报
            PageErrorReporter.reportPage(
                2503, copiedPageInfo,
                categoryCallback = { errorCategory ->
                    errorCategory.put("from_unknown", fromUnknown)
                    errorCategory.put("unknown_pages", unknownPagesArray?.toString())
                    errorCategory.put("pre_duration_short", if (delta < 500L) 1 else 0)
                },
                extraLogCallback = { extraInfo, _ ->
                    extraInfo.put("pre_duration", delta)
                }
            )
        }
    }

    // step 为 1 且页面 btm 在配置列表中时上报
    private fun reportFirstStepPage(
        copiedPageInfo: PageInfo,
        fromUnknown: Int,
        unknownPagesArray: JSONArray?
    ) {
        if (copiedPageInfo.step != 1 ||
            !BtmSettings.settings.bcmConfig().brokenLinkBtmList.contains(copiedPageInfo.pageBtm)
        ) {
            return
        }
        PageErrorReporter.reportPage(
            2107, copiedPageInfo,
            categoryCallback = { errorCategory ->
                errorCategory.put("from_unknown", fromUnknown)
                errorCategory.put("unknown_pages", unknownPagesArray?.toString())
            }
        )
    }

    @WorkerThread
    fun onPageFirstShow(pageInfo: PageInfo, params: JSONObject) {
        try {
            // optInt returns 0 for a missing key, so an absent first_show counts as not a first
            // show.
            val firstShow = params.optInt("first_show")
            if (firstShow != 1) {
                return
            }
            // A missing from_unknown likewise reads as 0. That turns off reportUnknownPages, but
            // the 0 is still passed to the other checks.
            val fromUnknown = params.optInt("from_unknown")
            val fromUnknownInfo = params.optJSONObject("from_unknown_info")
            // A missing "pages_name" reads as null, so the checks that need no page names still
            // run for this show.
            val unknownPagesArray = fromUnknownInfo?.optJSONArray("pages_name")
            val unknownPageCount = unknownPagesArray?.length() ?: 0
            reportUnknownPages(
                pageInfo,
                fromUnknown,
                unknownPagesArray,
                unknownPageCount
            )
            reportSpecialBtmPrefix(pageInfo, fromUnknown, unknownPagesArray)
            reportChainDuration(pageInfo, fromUnknown, unknownPagesArray)
            reportFirstStepPage(pageInfo, fromUnknown, unknownPagesArray)
        } catch (ignore: Throwable) {
        }
    }
}
