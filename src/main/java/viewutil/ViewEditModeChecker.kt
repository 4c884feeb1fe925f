/*
 * Checks a view's isInEditMode flag, returning early when it is set.
 */
package viewutil

import android.view.View

object ViewEditModeChecker {
    fun checkInEditMode(view: View) {
        if (view.isInEditMode) {
            return
        }
    }
}
