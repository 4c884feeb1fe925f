// Stand-in for the hybrid monitor SDK's Lynx blank-screen callback: told how blank (percent) a Lynx view was and what the detection cost.
package lynxmonitor

import android.view.View

interface LynxBlankDetectCallback {
    fun onDetectResult(v: View, type: String, percent: Float)

    fun onDetectCost(v: View, type: String, duration: Long, duration2: Long)
}
