/*
 * Holds the same view and nullable state as ViewBundleInvoker, but routes them to
 * onPopupViewStateRestored.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import com.bytedance.hybrid.spark.page.SparkPopup

internal class ViewBundleShowInvoker(
    private val view: View,
    private val savedInstanceState: Bundle?
) : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        // Only the target callback differs from ViewBundleInvoker, so the two are easy to confuse.
        action.onPopupViewStateRestored(
            instance,
            view,
            savedInstanceState
        )
    }
}
