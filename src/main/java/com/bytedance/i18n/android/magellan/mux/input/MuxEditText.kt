package com.bytedance.i18n.android.magellan.mux.input

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux.R

/** The kit's edit text: an EditText with the kit's font codes and colour ids. */
open class MuxEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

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

    fun setTextColorRes(@ColorRes colorRes: Int) {
        MuxResourceUtils.resolveColor(context, colorRes)?.let { setTextColor(it) }
    }
}
