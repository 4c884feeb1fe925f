/*
 * A horizontal white-text bar with a title that fills the width and a close icon at the end. Its
 * views are built once in init. Tapping the icon calls the lambda stored by setOnDismissListener.
 * That lambda is read at click time, so it can be set or replaced after construction. With no
 * listener set, a tap does nothing.
 */
package app.ui.closeable

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import kotlin.math.roundToInt
import app.ids.IconResources
import app.res.StringResources

/**
 * Описание:可关闭的功能性bar
 */
internal class CloseableBar constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 点击小×的回调
    private var dismissListener: (() -> Unit)? = null

    /**
     * Replaces any earlier listener; only the last one set is called.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    init {
        initViews()
    }

    // 初始化 UI
    private fun initViews() {
        // LinearLayout 基础属性
        orientation = HORIZONTAL
        // Top gravity keeps the icon level with the first line when the title wraps to several
        // lines.
        gravity = Gravity.TOP

        // 设置 LinearLayout 四周的间距为 16dp
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        // 16dp from the system display metrics; at density 3.0 each side gets 48 px.
        applyMargins(padding, padding, padding, padding)

        val textView = MuxTextView(context).apply {
            // Zero width with weight 1 lets the title take all the space the icon leaves, so long
            // titles wrap instead of pushing the icon off the bar.
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1f
            )
            setMuxFont(601)
            setTextColor(Color.WHITE)
            text = context.getString(StringResources.barTitle)  // 使用 text 属性而非 setText
        }

        val iconView = MuxIconView(context).apply {
            // 4dp, for example 12 px at density 3.0, is used as the left margin and then passed to
            // applyMargins, which runs after the layout params are set.
            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).roundToInt()
            layoutParams = LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt(), // 宽度
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt()  // 高度
            ).apply {
                // 设置 icon 的外边距
                leftMargin = margin
            }
            // 设置 icon 四周的间距为 4dp
            applyMargins(margin, margin, margin, margin)
            setIconRes(IconResources.closeIcon)
            setTintColor(Color.WHITE)
            // The glyph is 16dp inside a 24dp box, so it sits within extra touch area around it.
            setIconWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
            setIconHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
            // 设置点击事件监听器
            setOnClickListener(object : DebouncedClickListener(300) {
                // Taps are debounced with 300 passed to DebouncedClickListener, so a quick double
                // tap fires the listener once.
                override fun onDebouncedClick(v: View?) {
                    // The listener runs only when a non-null view is passed to the click.
                    v?.let {
                        dismissListener?.invoke()
                    }
                }
            })
        }
        // 将 textView 和 iconView 添加到当前 ViewGroup
        this.addView(textView)
        // The icon is added after the text, so it stays at the end of the row.
        this.addView(iconView)

    }
}
