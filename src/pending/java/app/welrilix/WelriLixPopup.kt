/*
 * Shows a dropdown menu below an anchor view, built from a list of sections in which each section
 * contributes at most one row: its first cell's first item. show stores the click listener, then
 * populateContent builds or refills the rows and, on first use, wraps them in a rounded shadow
 * container that becomes the popup's content; showAtAnchor then sets touch and focus and displays
 * the window. The row container and shadow wrapper are kept across calls, so a later show on the
 * same instance reuses them. A row may show a red-dot badge decoded from the item's JSON data, and
 * tapping a row reports its section index and dismisses the popup.
 */
package app.welrilix

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsToLayout
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.mux_business.shadowlayout.MuxRoundShadowLayout

import common.AppCellItem
import common.AppSection

import app.resources3.LayoutRes2
import app.resources.ViewIds

import dimension.DimensionUtils
import json.GsonProvider
import json.fromJsonOrNull

/**
 * Width and height default to WRAP_CONTENT, so the window sizes itself to its rows.
 */
class WelriLixPopup(
    popViewWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    popViewHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
) : PopupWindow(popViewWidth, popViewHeight) {
    /**
     * Replaced on every show; rows read this field at click time, so a click goes to the most
     * recently supplied listener.
     */
    private var listener: ItemClickListener? = null

    /**
     * Vertical list of rows, created once and emptied before each refill.
     */
    private var contentLayout: LinearLayout? = null

    /**
     * Created on the first populate and set as the window's content view; contentLayout stays
     * inside it afterwards.
     */
    private var shadowLayout: MuxRoundShadowLayout? = null

    private fun populateContent(
        context: Context,
        sections: List<AppSection>,
    ) {
        // Old rows must be removed when reusing the layout, otherwise a second show would append
        // duplicates.
        if (contentLayout != null) {
            contentLayout?.removeAllViews()
        } else {
            contentLayout = LinearLayout(context)
            // Padding is 4dp left and right and 6dp top and bottom, converted with the system
            // display metrics, not the context's; at density 2.0 that gives 8px and 12px.
            contentLayout?.setPadding(
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        Resources.getSystem().displayMetrics,
                    )
                ),
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics,
                    )
                ),
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        Resources.getSystem().displayMetrics,
                    )
                ),
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics,
                    )
                ),
            )
            contentLayout?.orientation = LinearLayout.VERTICAL
        }
        // index is the position in sections, not among added rows: if section 0 yields no row, the
        // first visible row still reports index 1.
        sections.forEachIndexed { index, appSection ->
            val nonEmptyCells = appSection.cells.takeIf { it.isNotEmpty() }
            // An empty cells list adds no row for this section; cells after the first are ignored.
            nonEmptyCells?.get(0)?.let { appCell ->
                val nonEmptyItems = appCell.cellItems?.takeIf { it.isNotEmpty() }
                // Same rule one level down: a null or empty cellItems list adds no row, and only
                // the first item is used.
                nonEmptyItems?.get(0)?.let { appCellItem ->
                    val popupItemView = View.inflate(context, LayoutRes2.jump_title_popup_item, null)
                    val title = appCellItem.title
                    // With no title, the inflated layout's own text is kept.
                    if (title != null) {
                        val titleTextView = popupItemView.findViewById<TextView>(ViewIds.title)
                        titleTextView.text = title
                    }
                    val redDotView = popupItemView.findViewById<MuxAlertBadge>(ViewIds.redDot)
                    // Hidden by default and shown only when the data below decodes and asks for
                    // it.
                    redDotView.hide()
                    // Null or empty data skips parsing; a null parse result likewise leaves the
                    // badge hidden.
                    val dataJson = appCellItem.data?.takeIf { it.isNotEmpty() }
                    if (dataJson != null) {
                        val cellData =
                            GsonProvider.getDefaultGson().fromJsonOrNull(dataJson, WelriLixCellData::class.java)
                        if (cellData != null) {
                            // show must be exactly true; false or a missing value keeps the badge
                            // hidden.
                            val redDot = cellData.redDot?.takeIf { it.show == true }
                            if (redDot != null) {
                                redDotView.show()
                                // A positive count selects variant 1 with the cap defaulting to
                                // 99, while a null, zero or negative count selects variant 0. For
                                // example, {show:true,count:5} gives count 5 with cap 99, and
                                // {show:true} gives variant 0.
                                if ((redDot.count ?: 0) > 0) {
                                    redDotView.maxCount = redDot.maxCount ?: 99
                                    redDotView.count = redDot.count ?: 0
                                    redDotView.variant = 1
                                } else {
                                    redDotView.variant = 0
                                }
                            }
                        }
                    }
                    popupItemView.isClickable = true
                    // The listener gets the section index and item before the popup is dismissed.
                    popupItemView.setOnClickListener {
                        listener?.onItemClick(index, appCellItem)
                        dismiss()
                    }
                    contentLayout?.addView(popupItemView)
                }
            }
        }
        // Built only once; on later calls contentLayout is already inside it and contentView is
        // already set, so only the rows change.
        if (shadowLayout == null) {
            shadowLayout = MuxRoundShadowLayout(context).apply {
                // Corner radius is 12dp, shadow radius is 7dp and the shadow's vertical offset is
                // 2dp, all kept as unrounded float pixels.
                radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics,
                )
                shadowRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    7f,
                    Resources.getSystem().displayMetrics,
                )
                shadowDy = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    Resources.getSystem().displayMetrics,
                )
                // Margins of 16, 7, 5 and 16 dp, each rounded to whole pixels, are passed to
                // applyMarginsToLayout in that order.
                this.applyMarginsToLayout(
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics,
                        )
                    ),
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            7f,
                            Resources.getSystem().displayMetrics,
                        )
                    ),
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            5f,
                            Resources.getSystem().displayMetrics,
                        )
                    ),
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics,
                        )
                    ),
                )
            }
            // contentLayout is non-null here because the first branch created it on this same
            // first call.
            shadowLayout?.addView(contentLayout)
            contentView = shadowLayout
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showAtAnchor(anchor: View) {
        // A transparent background leaves only the rounded card and its shadow visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside-touchable plus focusable lets a tap outside or the back key close the window.
        isOutsideTouchable = true
        isFocusable = true
        // A touch on the content while showing and unfocused dismisses the popup and consumes the
        // event; otherwise the touch passes on, so rows still receive clicks.
        contentView.setOnTouchListener { v, event ->
            if (isShowing && !v.hasFocus()) {
                dismiss()
                true
            } else {
                false
            }
        }
        // Places the window just below the anchor, aligned to its left edge.
        showAsDropDown(anchor)
    }

    /**
     * May be called repeatedly on one instance; each call rebuilds the rows from list.
     */
    fun show(
        anchor: View,
        list: List<AppSection>,
        listener: ItemClickListener,
    ) {
        this.listener = listener
        // Must run before showAtAnchor, which reads contentView that the first populate sets.
        populateContent(anchor.context, list)
        showAtAnchor(anchor)
    }
}
