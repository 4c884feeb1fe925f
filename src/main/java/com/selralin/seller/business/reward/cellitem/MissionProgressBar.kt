package com.selralin.seller.business.reward.cellitem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import kotlin.math.roundToInt

/** A mission's horizontal progress bar; the value it is given is the done fraction, 0 to 1. */
class MissionProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = false
        max = STEPS
    }

    fun setProgress(value: Float) {
        progress = (value.coerceIn(0f, 1f) * STEPS).roundToInt()
    }

    /** Fills the bar to [completed] of [total]; a total of 0 or less shows it empty. */
    fun setProgress(completed: Int, total: Int) = setProgress(if (total > 0) completed.toFloat() / total else 0f)

    fun setProgressColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }

    private companion object {
        const val STEPS = 1000
    }
}
