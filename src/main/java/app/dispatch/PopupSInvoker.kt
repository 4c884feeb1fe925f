/*
 * A stateless singleton callable that forwards the given popup to the lifecycle's onPopupHide.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkPopup

internal object PopupSInvoker : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        action.onPopupHide(instance)
    }
}
