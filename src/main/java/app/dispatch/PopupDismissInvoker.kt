/*
 * A stateless singleton callable that forwards the given popup to the lifecycle's
 * onPopupDestroyView.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkPopup

internal object PopupDismissInvoker : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        action.onPopupDestroyView(instance)
    }
}
