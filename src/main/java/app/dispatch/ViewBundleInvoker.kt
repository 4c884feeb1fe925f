/*
 * Captures a view and a saved state that may be null. When applied to a lifecycle and a popup, it
 * passes both to onPopupViewCreated.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import com.bytedance.hybrid.spark.page.SparkPopup

internal class ViewBundleInvoker(
    private val view: View,
    private val savedInstanceState: Bundle?
) : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        // The popup comes first, followed by the captured view and state.
        action.onPopupViewCreated(
            instance,
            view,
            savedInstanceState
        )
    }
}
