package com.bytedance.i18n.android.magellan.mux.input

import android.content.Context
import android.annotation.SuppressLint
import android.util.AttributeSet
import android.view.MotionEvent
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

    private var needRequestDisallow = false

    /** While set, a touch on the field keeps its parents from taking the gesture, so a long text scrolls inside a scrolling page. */
    fun setNeedRequestDisallow(needRequestDisallow: Boolean) {
        this.needRequestDisallow = needRequestDisallow
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (needRequestDisallow) {
            val action = event.actionMasked
            parent?.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        }
        return super.onTouchEvent(event)
    }

    fun setTextColorRes(@ColorRes colorRes: Int) {
        MuxResourceUtils.resolveColor(context, colorRes)?.let { setTextColor(it) }
    }
}
