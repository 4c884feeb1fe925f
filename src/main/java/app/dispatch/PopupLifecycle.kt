package app.dispatch

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkPopup

/**
 * Popup 生命周期回调，所有方法均有空的默认实现。
 */
interface PopupLifecycle {
    /** Popup 视图销毁。 */
    fun onPopupDestroyView(popup: SparkPopup) {}

    /** Popup 正式销毁。 */
    fun onPopupDestroy(popup: SparkPopup) {}

    /** 关闭请求。 */
    fun onPopupCloseRequested(popup: SparkPopup): Boolean = false

    /** 拦截即将展示的 Popup。 */
    fun onPopupInterceptShow(popup: SparkPopup, sparkContext: SparkContext): Boolean = false

    /** Popup 入场。 */
    fun onPopupEnterView(
        popup: SparkPopup,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
    }

    /** Popup 被隐藏。 */
    fun onPopupHide(popup: SparkPopup) {}

    /** Popup 附着。 */
    fun onPopupAttach(popup: SparkPopup) {
    }


    /** Popup 开始。 */
    fun onPopupStart(popup: SparkPopup) {

    }

    /** Popup 即将显示。 */
    fun onPopupShowing(popup: SparkPopup) {

    }

    /** Popup 已显示。 */
    fun onPopupShown(popup: SparkPopup) {
    }

    /** Popup 可取消。 */
    fun onPopupCancelable(popup: SparkPopup) {
    }

    /** Popup 触发创建视图。 */
    fun onPopupCreateView(popup: SparkPopup, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    /** Popup 视图创建完成。 */
    fun onPopupViewCreated(popup: SparkPopup, view: View, savedInstanceState: Bundle?) {}

    /** Popup 可见性变化。 */
    fun onPopupVisibilityChanged(popup: SparkPopup) {
    }

    /** Popup 恢复。 */
    fun onPopupResume(popup: SparkPopup) {
    }

    /** Popup 窗口焦点变化。 */
    fun onPopupWindowFocusChanged(popup: SparkPopup, hasFocus: Boolean) {}

    /** Popup 暂停。 */
    fun onPopupPause(popup: SparkPopup) {
    }

    /** Popup 停止。 */
    fun onPopupStop(popup: SparkPopup) {
    }

    /** Popup 解除附着。 */
    fun onPopupDetach(popup: SparkPopup) {
    }

    /** Popup 状态保存。 */
    fun onPopupSaveInstanceState(popup: SparkPopup, outState: Bundle) {}

    /** 底部面板滑动。 */
    fun onPopupSlide(popup: SparkPopup, bottomSheet: View, slideOffset: Float) {}

    /** 底部面板状态变化。 */
    fun onPopupStateChanged(popup: SparkPopup, bottomSheet: View, newState: Int) {}

    /** Popup 关闭。 */
    fun onPopupDismiss(popup: SparkPopup) {
    }

    /** Popup 保存状态。 */
    fun onPopupSaveState(popup: SparkPopup, outState: Bundle) {}

    /** Popup 配置变更。 */
    fun onPopupConfigurationChanged(popup: SparkPopup, newConfig: Configuration) {
    }

    /** Popup 视图状态恢复。 */
    fun onPopupViewStateRestored(popup: SparkPopup, view: View, savedInstanceState: Bundle?) {
    }

    /** Popup 接收权限结果。 */
    fun onPopupRequestPermissionsResult(
        popup: SparkPopup,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
    }

    /** Popup 接收返回结果。 */
    fun onPopupResultReceived(popup: SparkPopup, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** Popup 触摸外部区域。 */
    fun onPopupTouchOutside(popup: SparkPopup): Boolean = false
}
