package app.dispatch

import com.bytedance.hybrid.spark.page.SparkPopup

/**
 * 监听 [SparkPopup] 的回调。
 */
interface PopupListener {
    /**
     * Popup 回调。
     * @param popup 对应的 [SparkPopup] 实例。
     */
    fun onPopup(popup: SparkPopup)
}
