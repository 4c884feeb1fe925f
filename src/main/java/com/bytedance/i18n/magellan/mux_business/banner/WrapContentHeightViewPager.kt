package com.bytedance.i18n.magellan.mux_business.banner

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The banner's pager. With wrap content on, it takes the height of its tallest page instead of the
 * height its parent offers; off, it measures as a plain ViewPager.
 */
class WrapContentHeightViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    private var wrapContentEnabled = false

    fun setWrapContentEnabled(enabled: Boolean) {
        if (wrapContentEnabled != enabled) {
            wrapContentEnabled = enabled
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!wrapContentEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        // With no page yet, the parent's measure spec stands.
        val heightSpec = if (height > 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
