/*
 * Exposes a view's FPS custom parameters as a Lazy, recomputed on every read.
 */
package fps.monitor

import android.view.View

class CustomParamsProvider(
    private val view: View
) : Lazy<Map<String, Any>> {
    override fun isInitialized() = true

    override fun getValue() = view.getFpsCustomParams()
}
