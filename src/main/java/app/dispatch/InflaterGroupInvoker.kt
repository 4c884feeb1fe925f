/*
 * Holds the same three captured values as InflaterBundleInvoker. When applied, it calls
 * onPopupCreateView instead, passing the popup first.
 */
package app.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.hybrid.spark.page.SparkPopup

internal class InflaterGroupInvoker(
    private val inflater: LayoutInflater,
    private val container: ViewGroup,
    private val savedInstanceState: Bundle?
) : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        // The instance holds only its captured values, so it can be applied to several lifecycle
        // objects in turn.
        action.onPopupCreateView(
            instance,
            inflater,
            container,
            savedInstanceState
        )
    }
}
