/*
 * Standalone badge view backed by a MuxAlertBadgeDrawable that holds its text, colors and dot
 * size. The constructor reads styled attributes into the drawable and then into variant, count and
 * maxCount, whose setters rebuild the text with BadgeTextFormatter and request layout. onMeasure
 * has the drawable measure itself and sizes the view to it, and onDraw paints only the drawable.
 */
package com.bytedance.i18n.android.magellan.mux.badge

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeDrawable as BadgeDrawable
import drawable.BadgeTextFormatter
import resource.DefaultValues
import resources.MuxStyleable
import dimension.DimensionUtils

/**
 * A view that shows a dot or a number.
 */
class MuxAlertBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DefaultValues.muxAlertBadgeStyle,
) : View(context, attrs, defStyleAttr) {

    companion object

    /**
     * Assigned in init before variant, count and maxCount, because their setters call updateBadge,
     * which writes to it.
     */
    private val style: BadgeDrawable

    var variant = 0
        set(value) {
            field = value
            updateBadge()
        }

    var count = 0
        set(value) {
            field = value
            updateBadge()
            invalidate()
        }

    var maxCount = 0
        set(value) {
            field = value
            updateBadge()
        }

    var dotSize: Int
        get() = style.getDotSize()
        set(value) {
            style.setDotSize(value)
            // Layout is requested only while the text is null or empty; with text present a new
            // dot size triggers no remeasure.
            if (style.getText().isNullOrEmpty()) {
                requestLayout()
            }
        }


    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            MuxStyleable.MuxAlertBadge,
            defStyleAttr, 0
        )
        style = BadgeDrawable(
            typedArray.getInt(MuxStyleable.MuxAlertBadge_styleType, 0),
            typedArray.getColor(MuxStyleable.MuxAlertBadge_foregroundColor, Color.WHITE),
            typedArray.getColor(MuxStyleable.MuxAlertBadge_backgroundColor, Color.BLACK),
            typedArray.getDimensionPixelSize(MuxStyleable.MuxAlertBadge_dotSize,DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8f,Resources.getSystem().displayMetrics))))
        variant = typedArray.getInt(MuxStyleable.MuxAlertBadge_variant, 0)
        count = typedArray.getInt(MuxStyleable.MuxAlertBadge_count, 0)
        maxCount = typedArray.getInt(MuxStyleable.MuxAlertBadge_maxCount, 0)
        typedArray.recycle()
        updateBadge()
    }

    private fun updateBadge() {
        style.setText(BadgeTextFormatter.format(variant,maxCount,count))
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        style.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        style.measure()

        // EXACTLY specs ignore what the parent offered, so the view always takes the drawable's
        // badge width and height.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(style.getBadgeWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(style.getBadgeHeight(), MeasureSpec.EXACTLY)
        )
    }

}
