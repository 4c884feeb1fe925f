/*
 * Captures a view and a slide offset and passes both to onPopupSlide for each lifecycle and popup
 * it is applied to.
 */
package app.dispatch

import android.view.View
import com.bytedance.hybrid.spark.page.SparkPopup

internal class ViewFloatInvoker(
    private val view: View,
    private val slideOffset: Float
) : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        // slideOffset is fixed when the invoker is built, so each new offset needs a new instance.
        action.onPopupSlide(
            instance,
            view,
            slideOffset
        )
    }
}
