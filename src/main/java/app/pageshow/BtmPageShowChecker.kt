/*
 * Validates the parameters of a page show event against its PageInfo and reports each violation
 * through PageErrorReporter with its own numeric code. check reads btm_pre, btm_ppre and
 * btm_pre_show_id from the params, looks up the recorded page once and passes that page to every
 * sub-check, so one event can produce several reports. The btm format test in isValidBtm is shared
 * by the three btm fields, while the step, duration and enter time checks read only PageInfo.
 */
package app.pageshow

import app.btm.page.PageRecorder
import logger.BtmLogger
import app.log2.PageErrorReporter
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

object BtmPageShowChecker {

    /**
     * Both patterns need an a-digits, b-word, c-digits prefix. The first wants a fourth segment
     * starting with d; the second wants one starting with any character other than d or a dot,
     * followed by word characters. The list is built on first use and reused by every isValidBtm
     * call.
     */
    private val btmRegexes: List<Regex> by lazy {
        listOf(
            Regex("a[0-9]+\\.b\\w+\\.c[0-9]+\\.d\\w+"),
            Regex("a[0-9]+\\.b\\w+\\.c[0-9]+\\.[^d\\.][\\w]+")
        )
    }

    /**
     * 校验 page show 的参数
     * 1. btm_pre、btm_ppre、btm_pre_show_id
     * 2. pageInfo 中的数据
     *      pageBtm、duration、enterTime、step
     */
    fun check(pageInfo: PageInfo, params: JSONObject) {
        // optString yields an empty string for a missing key, so the sub-checks see an absent
        // value as empty rather than null.
        val preBtm = params.optString("btm_pre")
        val ppreBtm = params.optString("btm_ppre")
        val preShowId = params.optString("btm_pre_show_id")

        BtmLogger.y("checkParams") {
            PageShowManager.buildPageJson(
                pageInfo,
                json = JSONObject().apply {
                    put("preBtm", preBtm)
                    put("ppreBtm", ppreBtm)
                })
        }

        // Looked up once here; the same result is attached to every report made for this event.
        val page = PageRecorder.findPageByPageInfo(pageInfo)
        checkBtms(pageInfo, preBtm, ppreBtm, page)
        checkPreShowId(pageInfo, preShowId, page)
        checkStep(pageInfo, preBtm, ppreBtm, page)
        checkDuration(pageInfo, page)
        checkEnterTime(pageInfo, page)
    }

    private fun checkBtms(
        pageInfo: PageInfo,
        preBtm: String?,
        ppreBtm: String?,
        page: Any?
    ) {
        // A null or empty btm passes isValidBtm, so absence is not reported here; a required value
        // that is missing is caught by checkStep instead.
        if (!isValidBtm(pageInfo.pageBtm)) {
            reportError(
                2301,
                "pageBtm is " + pageInfo.pageBtm,
                pageInfo,
                page
            )
        }

        if (!isValidBtm(preBtm)) {
            reportError(
                2302,
                "preBtm is $preBtm",
                pageInfo,
                page
            )
        }

        if (!isValidBtm(ppreBtm)) {
            reportError(
                2303,
                "ppreBtm is $ppreBtm",
                pageInfo,
                page
            )
        }
    }

    private fun checkPreShowId(
        pageInfo: PageInfo,
        preShowId: String?,
        page: Any?
    ) {
        // From step 2 on there is a previous page, so its show id must be present; step 1 pages
        // are not checked. The category callback adds the size of the btm id map to the report.
        if (pageInfo.step >= 2 && preShowId.isNullOrEmpty()) {
            PageErrorReporter.reportMessage(
                2305,
                "",
                page,
                pageInfo,
                printPageList = true,
                categoryCallback = {
                    it.putOpt("page_info_map_size", PageRecorder.synBtmIdPageRelatedInfoMap.size)
                }
            )
        }
    }

    private fun checkStep(
        pageInfo: PageInfo,
        preBtm: String?,
        ppreBtm: String?,
        page: Any?
    ) {
        // Steps are expected to start at 1. Zero or a negative step is reported, and none of the
        // later step branches then match.
        if (pageInfo.step <= 0) {
            reportError(
                2100,
                pageInfo.toString(),
                pageInfo,
                page
            )
        }

        // The first page of a chain has no predecessor, so any btm_pre at all is reported.
        if (pageInfo.step == 1) {
            if (!preBtm.isNullOrEmpty()) {
                reportError(
                    2102,
                    "preBtm id $preBtm\n$pageInfo",
                    pageInfo,
                    page
                )
            }
        }

        // The second page has exactly one predecessor, so btm_pre must exist and btm_ppre must
        // not.
        if (pageInfo.step == 2) {
            if (!ppreBtm.isNullOrEmpty()) {
                reportError(
                    2104,
                    "ppreBtm id $ppreBtm\n$pageInfo",
                    pageInfo,
                    page
                )
            }
            if (preBtm.isNullOrEmpty()) {
                reportError(
                    2103,
                    pageInfo.toString(),
                    pageInfo,
                    page
                )
            }
        }

        // >=3 表现一致
        if (pageInfo.step >= 3) {
            // Each missing ancestor gets its own code, so a page at step 3 or above with neither
            // gives both 2105 and 2106.
            if (preBtm.isNullOrEmpty()) {
                reportError(
                    2105,
                    pageInfo.toString(),
                    pageInfo,
                    page
                )
            }
            if (ppreBtm.isNullOrEmpty()) {
                reportError(
                    2106,
                    pageInfo.toString(),
                    pageInfo,
                    page
                )
            }
        }
    }

    private fun checkDuration(pageInfo: PageInfo, page: Any?) {
        // Zero counts as invalid, the same as a negative duration.
        if (pageInfo.duration <= 0) {
            reportError(
                2200,
                pageInfo.toString(),
                pageInfo,
                page
            )
        }
    }

    private fun checkEnterTime(pageInfo: PageInfo, page: Any?) {
        if (pageInfo.enterTime <= 0) {
            reportError(
                2400,
                pageInfo.toString(),
                pageInfo,
                page
            )
        }
        // This test is independent of the one above, so an enterTime of 0 or below reports both
        // 2400 and 2401.
        if (pageInfo.enterTime <= 1655966007689) {
            reportError(
                2401,
                pageInfo.toString(),
                pageInfo,
                page
            )
        }
    }

    private fun getRegexes(): List<Regex> {
        return btmRegexes
    }

    /**
     * Returns true for a null or empty btm and also when matching throws, so only a non-empty
     * value can be rejected.
     */
    private fun isValidBtm(btm: String?): Boolean {
        if (btm.isNullOrEmpty()) {
            return true
        }
        // 符合 btm 格式时，b 段为 b0 视为无效；不符合格式也视为无效
        return try {
            // The first pattern that occurs decides, and the split runs on the whole string, not
            // on the matched region. Example: a1.bx.c2.d3 splits to a1, bx, c2, d3, whose second
            // part bx passes, while a1.b0.c2.d3 fails.
            getRegexes().forEach { it ->
                if (it.containsMatchIn(btm)) {
                    return btm.split('.')[1] != "b0"
                }
            }
            // Reached when neither pattern occurs anywhere in the string.
            false
        } catch (ignore: Throwable) {
            // 防止发生 crash
            true
        }
    }

    /**
     * Every report from this object goes through here with the page list printed; checkPreShowId
     * calls the reporter directly only so that it can add its category data.
     */
    private fun reportError(
        err: Int,
        content: String,
        pageInfo: PageInfo,
        page: Any?
    ) {
        // 严格模式，上报
        PageErrorReporter.reportMessage(
            err,
            content,
            page,
            pageInfo,
            printPageList = true
        )
    }
}
