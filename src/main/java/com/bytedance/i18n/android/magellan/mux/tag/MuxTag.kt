/*
 * Shows a one-line, centered label on a GradientDrawable background with 2dp corners. The drawable
 * is kept in one field, so colour changes reach the same shape. The text, text colour and font go
 * straight to the inherited text view. An icon view is turned into a start compound drawable
 * rather than added as a child.
 */
package com.bytedance.i18n.android.magellan.mux.tag

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxFonts
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView

/** The kit's tag: a short single-line label on a rounded background of its own colour. */
open class MuxTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MuxTextView(context, attrs, defStyleAttr) {

    /**
     * Kept as a field so setTagBackgroundColor recolours this same drawable instead of making a
     * new one.
     */
    private val shape = GradientDrawable().apply { cornerRadius = dp(2f) }

    init {
        maxLines = 1
        gravity = Gravity.CENTER
        val h = dp(4f).toInt()
        val v = dp(1f).toInt()
        setPadding(h, v, h, v)
        MuxFonts.apply(this, TAG_FONT)
        background = shape
    }

    fun setTagText(text: CharSequence?) {
        this.text = text
    }

    fun setTagTextColor(color: Int) {
        setTextColor(color)
    }

    /** Hands the tag's text view to [properties] to set its text properties (the font). */
    fun setTagTextProperties(properties: (MuxTextView) -> Unit) {
        properties(this)
    }

    /** Shows [icon] before the text, at the text's height. */
    fun setIcon(icon: View) {
        // The icon is sized as a square matching the text size in pixels; at 14sp on a 2x screen
        // that is 28 by 28.
        val size = textSize.toInt()
        val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        // The view has no parent, so nothing else would give it a size before the drawable draws
        // it; measuring and laying it out by hand here does that once.
        icon.measure(spec, spec)
        icon.layout(0, 0, size, size)
        val drawable = object : Drawable() {
            override fun draw(canvas: Canvas) = icon.draw(canvas)
            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(colorFilter: ColorFilter?) {}
            override fun getOpacity() = PixelFormat.TRANSLUCENT
        }
        drawable.setBounds(0, 0, size, size)
        compoundDrawablePadding = dp(2f).toInt()
        setCompoundDrawablesRelative(drawable, null, null, null)
    }

    fun setTagBackgroundColor(color: Int) {
        shape.setColor(color)
        // Assigning the shape again puts it back as the background even if another background was
        // set since init.
        background = shape
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    companion object {
        private const val TAG_FONT = 72
    }
}
