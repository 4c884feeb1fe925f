package viewcleanup

import android.view.View
import android.view.ViewGroup
import app.concurrent.ViewUtils

/** Lets a released view go: takes it out of its parent and its children out of it. */
object ViewLeakCleaner {
    fun clean(view: View) {
        ViewUtils.removeFromParent(view)
        (view as? ViewGroup)?.removeAllViews()
    }
}
