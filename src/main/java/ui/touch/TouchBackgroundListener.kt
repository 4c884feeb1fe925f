/*
 * Swaps a view's background while it is pressed and restores the saved background when the touch
 * ends or is cancelled.
 */
package ui.touch

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt

class TouchBackgroundListener(
    @ColorInt private val onTouchColor: Int? = null,
    private val touchDrawable: Drawable? = null,
    @ColorInt private val normalColor: Int? = null,
) :
    View.OnTouchListener {
    /**
     * Captured at each ACTION_DOWN. When it is null, normalColor is used on release; with neither,
     * the background is cleared.
     */
    private var savedBackground: Drawable? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                savedBackground = v.background
                // touchDrawable wins over onTouchColor. With neither set, the view has no
                // background while pressed.
                v.background = touchDrawable ?: onTouchColor?.let { ColorDrawable(it) }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                v.background = savedBackground ?: normalColor?.let { ColorDrawable(it) }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
