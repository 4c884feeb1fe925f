package com.bytedance.i18n.android.magellan.mux.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.i18n.android.magellan.mux.input.MuxFonts

/** The kit's tag: a short single-line label on a rounded background of its own colour. */
open class MuxTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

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

    /** Sets the tag's text in the kit's font [font] (its size and weight code). */
    fun setMuxFont(font: Int) {
        MuxFonts.apply(this, font)
    }

    fun setTagBackgroundColor(color: Int) {
        shape.setColor(color)
        background = shape
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    companion object {
        private const val TAG_FONT = 72
    }
}
