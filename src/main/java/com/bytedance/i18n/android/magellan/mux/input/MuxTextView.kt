package com.bytedance.i18n.android.magellan.mux.input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux.R

/** The kit's text view: a TextView with the kit's font codes and colour ids. */
open class MuxTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The font code last set (see MuxFonts), 0 when none. */
    @set:JvmName("assignMuxFont")
    var muxFont: Int = 0
        set(value) {
            field = value
            MuxFonts.apply(this, value)
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MuxTextView, defStyleAttr, 0)
        val font = a.getInt(R.styleable.MuxTextView_muxFont, 0)
        a.recycle()
        if (font != 0) muxFont = font
    }

    fun setMuxFont(font: Int) {
        muxFont = font
    }

    /** Raises the text size to at least px pixels; 0 or less leaves it as it is. */
    fun setMinTextSizePx(px: Int) {
        if (px > 0 && textSize < px) setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
    }

    /** Sets the text colour from a colour resource or a colour theme attribute. */
    fun setTextColorRes(@ColorRes colorRes: Int) {
        MuxResourceUtils.resolveColor(context, colorRes)?.let { setTextColor(it) }
    }
}
