/*
 * A stateless singleton callable that forwards the given popup to the lifecycle's onPopupDestroy.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkPopup

internal object PopupOnlyInvoker : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        action.onPopupDestroy(instance)
    }
}
