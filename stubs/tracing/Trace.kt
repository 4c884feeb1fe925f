// Stand-in for the Godzilla stability SDK's logger: writes its plugins' lifecycle lines to logcat.
package tracing

import android.util.Log

object Trace {
    @JvmStatic
    fun log(tag: String?, message: String?) {
        Log.i("Godzilla", "$tag: $message")
    }
}
