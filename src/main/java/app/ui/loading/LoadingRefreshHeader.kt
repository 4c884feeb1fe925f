/*
 * Shows a single centred, indeterminate spinner as the pull-to-refresh header. The refresh frame's
 * PtrUIHandler callbacks drive it: the spinner is shown on prepare and begin, and hidden on reset
 * and complete.
 */
package app.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrIndicator
import ptrhandler.PtrUIHandler

/**
 * The loading header of the pull-to-refresh pages: a spinner that shows from the moment the header
 * is pulled in until the refresh completes.
 */
class LoadingRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PtrUIHandler {

    /**
     * Starting INVISIBLE rather than GONE keeps the spinner's space in the layout, so the header
     * is the same height whether it spins or not.
     */
    private val spinner = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = INVISIBLE
    }

    init {
        // 12 dp converted to pixels for the top and bottom padding; at density 2.0 this gives 24
        // px on each side.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun onUIReset(frame: MuxPtrFrameLayout) {
        spinner.visibility = INVISIBLE
    }

    override fun onUIRefreshPrepare(frame: MuxPtrFrameLayout) {
        spinner.visibility = VISIBLE
    }

    override fun onUIRefreshBegin(frame: MuxPtrFrameLayout) {
        spinner.visibility = VISIBLE
    }

    override fun onUIRefreshComplete(frame: MuxPtrFrameLayout) {
        spinner.visibility = INVISIBLE
    }

    /**
     * The pull distance and touch state are ignored, because the spinner follows only the refresh
     * phase.
     */
    override fun onUIPositionChange(frame: MuxPtrFrameLayout, isUnderTouch: Boolean, status: Byte, ptrIndicator: MuxPtrIndicator) = Unit
}
