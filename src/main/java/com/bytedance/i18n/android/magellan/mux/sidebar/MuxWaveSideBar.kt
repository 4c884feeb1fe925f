package com.bytedance.i18n.android.magellan.mux.sidebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxFonts

/**
 * The kit's index side bar beside a list: its index items stacked top to bottom, a touch on one
 * selects it and hands it to the listener (the list then scrolls to that index); the item under
 * the finger is drawn in the toast font.
 */
class MuxWaveSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var items: List<String> = emptyList()
    private var listener: ((String) -> Unit)? = null
    private var selected = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }
    private val selectedPaint = Paint(paint).apply { color = Color.BLACK }

    /** The items' font code (the kit's font codes). */
    fun setSidebarFont(font: Int) = applyFont(paint, font)

    /** The selected item's font code. */
    fun setToastFont(font: Int) = applyFont(selectedPaint, font)

    fun setIndexItems(items: List<String>) {
        this.items = items
        selected = -1
        invalidate()
    }

    fun setOnSelectIndexItemListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    private fun applyFont(target: Paint, font: Int) {
        val size = MuxFonts.sizeOf(font) ?: return
        target.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), resources.displayMetrics)
        target.typeface = MuxFonts.typefaceOf(font)
        invalidate()
    }

    private fun itemHeight(): Float = if (items.isEmpty()) 0f else height.toFloat() / items.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = itemHeight()
        items.forEachIndexed { i, item ->
            val p = if (i == selected) selectedPaint else paint
            canvas.drawText(item, width / 2f, h * i + h / 2f - (p.ascent() + p.descent()) / 2f, p)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val index = (event.y / itemHeight()).toInt().coerceIn(0, items.size - 1)
                if (index != selected) {
                    selected = index
                    invalidate()
                    listener?.invoke(items[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selected = -1
                invalidate()
            }
        }
        return true
    }
}
