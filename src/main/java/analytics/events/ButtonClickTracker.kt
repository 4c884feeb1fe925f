/*
 * Reports button clicks as a button_click event whose parameters combine the click target, the btm
 * report parameters BtmSDK builds for the given page, and optional caller extras.
 */
package analytics.events

import app.diagnostics.Ensure
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder

object ButtonClickTracker {

    /**
     * 统一按钮点击埋点上报
     *
     * @param clickFor 点击目标/用途，写入 `click_for` 字段
     * @param btm 按钮的 btm 编码
     * @param pageFinder 页面查找器，用于获取页面相关公参
     * @param extraParams 额外自定义参数（可为空）
     */
    fun reportClick(
        clickFor: String,
        btm: String,
        pageFinder: PageFinder,
        extraParams: Map<String, Any>? = null
    ) {
        val btmParams = getBtmParams(btm, pageFinder)

        val event = EventBuilder("button_click")
        event.putParams {
            // Extras are added after click_for and the btm parameters.
            put("click_for", clickFor)
            putAll(btmParams)
            extraParams?.let { putAll(it) }
        }
        event.send()
    }

    /**
     * 生成按钮埋点的 btm 公参
     */
    fun getBtmParams(
        btm: String,
        pageFinder: PageFinder
    ): Map<String, String> {
        val params = HashMap<String, String>()
        try {
            // Null values are stored as empty strings so the result fits Map<String, String>.
            BtmSDK.createReportParams(
                btm,
                pageFinder
            ).forEach { (key, value) ->
                params[key] = value?.toString() ?: ""
            }
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
        }
        return params
    }
}
