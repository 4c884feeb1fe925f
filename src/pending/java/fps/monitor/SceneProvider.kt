/*
 * Exposes a view's FPS scene as a Lazy, recomputed on each read.
 */
package fps.monitor

import android.view.View

class SceneProvider(
    private val view: View
) : Lazy<String> {
    override fun isInitialized() = true
    override fun getValue() = view.getFpsScene()
}
