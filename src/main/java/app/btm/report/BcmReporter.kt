package app.btm.report

import btm.model.EventModelV3 as AppLogEvent
import app.btm.page.PageFinderHelper
import app.btm.page.PageRecorder
import app.settings.BtmSettings
import app.logging.MainHandler
import btm.util.Dispatcher
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.impl.BtmServiceImpl
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * BCM 上报器
 *
 * 记录每个页面 BTM 的触发次数，延迟 3 秒后在 IO 线程通过 AppLog 发送 bcm_report 事件。
 */
object BcmReporter {

    /**
     * 每个页面 BTM 的累计触发次数
     */
    private val reportCounts = ConcurrentHashMap<String, Int>()

    /**
     * 累加触发次数，并在 3 秒后发送 BCM 上报事件
     *
     * @param pageBtm 当前页面 BTM
     * @param params 上报参数
     */
    private fun scheduleReport(pageBtm: String, params: JSONObject) {
        // The read and the write are two separate map operations, so two threads counting the same
        // page can both read the same value and one increment is lost.
        val count = reportCounts[pageBtm] ?: 0
        reportCounts[pageBtm] = count + 1
        // The 3000 ms delay starts on the main handler; the send itself is handed to the BTM worker in
        // dispatchReport.
        MainHandler.getHandler().postDelayed({
            dispatchReport(params)
        }, 3000)
    }

    /**
     * 在 BTM 工作线程异步执行上报
     */
    private fun dispatchReport(params: JSONObject) {
        Dispatcher.submit(Runnable { sendAppLog(params) })
    }

    /**
     * 发送 AppLog 事件
     */
    private fun sendAppLog(params: JSONObject) {
        BtmServiceImpl.getAppLogExp().onEvent(AppLogEvent("bcm_report", params))
    }

    /**
     * 判断 BCM 上报功能是否开启
     */
    private fun isReportEnabled(): Boolean {
        return BtmSettings.settings.feature.enableBcmReport == 1
    }

    /**
     * 执行 BCM 上报（单个 biz 便利方法）
     */
    fun report(method: String, finder: PageFinder?, biz: String, content: BcmParams?) {
        reportBiz(method, finder, listOf(biz), content)
    }

    /**
     * 执行 BCM 上报（核心方法，支持多个 biz）
     *
     * @param method   API 方法名
     * @param finder   页面查找器
     * @param biz      业务标识列表
     * @param content  BCM 参数
     */
    fun reportBiz(method: String, finder: PageFinder?, biz: List<String>, content: BcmParams?) {
        // This returns before any page lookup or JSON work, and the switch is read again on every
        // call.
        if (!isReportEnabled()) return
        val targetActivity = PageFinderHelper.findByFinder(finder)
        val pageInfo = PageRecorder.getPageInfo(targetActivity)
        val pageBtm = pageInfo?.pageBtm
        val reportJson = JSONObject()
        try {
            reportJson.apply {
                put("api", method)
                // joinToString uses ", " as its separator, so listOf("a", "b") gives "a, b". An
                // empty list gives "".
                put("biz", biz.joinToString())
                // When content is null, put with a null value removes the key, so "params" is left
                // out of the event instead of being sent empty.
                put("params", content?.toJSONObject()?.toString())
                put("page_btm", pageBtm)
                put("host", targetActivity?.javaClass?.getName())
            }
        } catch (ignore: Throwable) {
        }
        // A page with no recorded BTM is counted under the empty-string key, so all such pages
        // share one counter.
        scheduleReport(pageBtm ?: "", reportJson)
    }
}
