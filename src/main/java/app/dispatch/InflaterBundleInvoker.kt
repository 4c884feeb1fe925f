/*
 * Captures an inflater, a container and a saved state that may be null. When applied to a
 * PopupLifecycle and a SparkPopup, it calls onPopupEnterView with them.
 */
package app.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.hybrid.spark.page.SparkPopup

internal class InflaterBundleInvoker(
    private val inflater: LayoutInflater,
    private val container: ViewGroup,
    private val savedInstanceState: Bundle?
) : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        // A null savedInstanceState reaches the callback as null, because nothing here checks it.
        action.onPopupEnterView(
            instance,
            inflater,
            container,
            savedInstanceState
        )
    }
}
