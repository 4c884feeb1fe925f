/*
 * Small Context and View helpers: one converts dp to pixels, and two toggle a view between shown
 * and one of two hidden modes.
 */
package ui.viewutil

import android.content.Context
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show

/**
 * The result is truncated toward zero, so 3 dp at density 1.5 gives 4 px.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

fun View.setVisibleOrInvisible(shouldShow: Boolean) {
    if (shouldShow) {
        show()
    } else {
        setInvisible()
    }
}

fun View.setVisibleOrGone(shouldShow: Boolean) {
    if (shouldShow) {
        show()
    } else {
        hide()
    }
}
