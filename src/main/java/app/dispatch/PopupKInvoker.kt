/*
 * A stateless singleton callable that forwards the given popup to the lifecycle's onPopupPause.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkPopup

internal object PopupKInvoker : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        action.onPopupPause(instance)
    }
}
