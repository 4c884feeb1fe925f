/*
 * Converts dp values to pixels using the display density and detaches views from their parent
 * layout.
 */
package app.concurrent

import android.content.Context
import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun dpToPx(context: Context, dipValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // Example: 10dp at density 2.0 gives 20.5, because the added 0.5 is never truncated here.
        return dipValue * scale + 0.5f
    }

    /**
     * 将视图从其父布局中移除
     */
    fun removeFromParent(view: View?) {
        // Returns early for a null view or one with no parent, and leaves a parent that is not a
        // ViewGroup alone.
        view?.parent ?: return
        if (view.parent is ViewGroup) {
            val viewGroup = view.parent as ViewGroup
            viewGroup.removeView(view)
        }
    }
}
