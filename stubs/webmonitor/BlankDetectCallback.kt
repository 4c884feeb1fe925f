// Stand-in for the hybrid monitor SDK's web blank-screen callback: told how long a detection took and how blank (percent) the view was.
package webmonitor

import android.view.View

interface BlankDetectCallback {
    fun onDetectCost(v: View?, costTime: Long)

    fun onDetectResult(v: View?, percent: Int)
}
