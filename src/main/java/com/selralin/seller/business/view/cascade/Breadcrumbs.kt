/*
 * Shows breadcrumbList as a horizontal row of text labels and configures a divider icon for the
 * row. Assigning breadcrumbList changes no views: refresh clears the row and rebuilds one label
 * per entry through bindItems, using createItemView and bindItem. Each label gets a debounced
 * click listener that holds its position. Clicking a label passes that position to the callback
 * from setOnItemClickListener.
 */
package com.selralin.seller.business.view.cascade

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import dimension.roundToPx
import ui.drawable2.IconDrawable
import theme.ColorResIds
import icons.IconResIds
import ui.touch.bindItems

internal class Breadcrumbs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The callback is read at click time, so replacing it applies to labels that already exist
     * without a refresh.
     */
    private var itemClickListener: ((Int) -> Unit)? = null
    /**
     * Changing this list alone leaves the views untouched; call refresh afterwards.
     */
    var breadcrumbList: List<CharSequence> = listOf()

    init {
        orientation = HORIZONTAL
        val drawable =
            IconDrawable(context, IconResIds.breadcrumbDivider).apply {
                // The size uses the system display metrics, not the context's. It is also used as
                // the height, so the icon is square.
                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).roundToPx()
                // The bounds are shifted 2dp down: top is 2dp and bottom is 2dp plus the width.
                // For example, at density 2 this gives top 4px and bottom 36px.
                setBounds(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2f,
                        Resources.getSystem().displayMetrics
                    ).roundToPx(),
                    width,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2f,
                        Resources.getSystem().displayMetrics
                    ).roundToPx() + width
                )
                setWidth(width)
                setHeight(width)
                // Black is used when the divider colour cannot be resolved.
                setTintColor(
                    MuxResourceUtils.getColorOrNull(
                        context,
                        ColorResIds.breadcrumbDividerColor
                    ) ?: Color.BLACK
                )
            }
        dividerDrawable = drawable
    }

    fun refresh() {
        removeAllViews()
        // bindItems skips a list it bound last (kept in tag); the labels are gone, so bind anew.
        tag = null
        bindItems(breadcrumbList, ::createItemView, ::bindItem)
    }

    fun setOnItemClickListener(block: ((Int) -> Unit)?) {
        itemClickListener = block
    }

    private fun createItemView(it: Int) =
        MuxTextView(context).apply {
            setMuxFont(51)
            setTextColorRes(ColorResIds.breadcrumbTextColor)
            // A 5dp margin on each side puts 10dp between the text of adjacent labels.
            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
            ).roundToPx()
            // The label wraps its text, centred vertically with a margin on each side.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = margin
                marginEnd = margin
            }
        }

    private fun bindItem(
        itemView: MuxTextView,
        content: CharSequence,
        index: Int,
    ) {
        itemView.text = content
        // Each bind creates a new listener that captures this label's index, with a 300 ms
        // debounce.
        itemView.setOnClickListener(ItemClickListener(300L, index))
    }

    inner class ItemClickListener constructor(
        debounceMillis: Long,
        private val index: Int,
    ) : DebouncedClickListener(debounceMillis) {
        override fun onDebouncedClick(v: View?) {
            // A click without a view is ignored.
            if (v == null) return
            itemClickListener?.invoke(index)
        }
    }
}
