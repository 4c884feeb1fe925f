/*
 * A stateless singleton callable that forwards the given popup to the lifecycle's onPopupDetach.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkPopup

internal object PopupBInvoker : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        action.onPopupDetach(instance)
    }
}
