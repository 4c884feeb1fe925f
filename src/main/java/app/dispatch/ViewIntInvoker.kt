/*
 * Captures a view and an integer state and passes both to onPopupStateChanged when the invoker is
 * applied.
 */
package app.dispatch

import android.view.View
import com.bytedance.hybrid.spark.page.SparkPopup

internal class ViewIntInvoker(
    private val view: View,
    private val state: Int
) : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        // state is forwarded as a raw Int, with no mapping or range check here.
        action.onPopupStateChanged(
            instance,
            view,
            state
        )
    }
}
