// Stand-in for the context-check utility (nx): whether a context can still host a window.
package nx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextChecker {
    /** False for a null context and for one whose activity is finishing or destroyed. */
    @JvmStatic
    fun isValidContext(context: Context?): Boolean {
        var c = context ?: return false
        while (c !is Activity) {
            c = (c as? ContextWrapper)?.baseContext ?: return true
        }
        return !c.isFinishing && !c.isDestroyed
    }
}
