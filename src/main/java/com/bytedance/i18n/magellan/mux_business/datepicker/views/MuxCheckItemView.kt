/*
 * A single-line, centered text tab that switches between checked and unchecked looks by swapping
 * font, background drawable and text color. A styled attribute picks the variant. Variant 0 uses
 * box backgrounds. Variant 1 uses underline backgrounds and its own checked font, and shows a
 * placeholder color until hasRealValue is set. setChecked is the one path that reapplies all
 * three, and the companion supplies GridLayout params for laying items out in equal columns.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import dimension.DimensionUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import item.model.CheckItemModel
import res.ButtonStyleRes
import res.ColorRes
import res.Styleable

public class MuxCheckItemView : MuxTextView {

    companion object LayoutParamsFactory {
        /**
         * Width 0 with column weight 1 makes items share a row equally; height is 32 dp, margins
         * are 6 dp left and right and 4 dp top and bottom, converted with system display metrics
         * and rounded.
         */
        fun createLayoutParams() = GridLayout.LayoutParams(
            ViewGroup.MarginLayoutParams(0, DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics)))
        ).apply {
            columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            rightMargin = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            leftMargin = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            topMargin = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
            bottomMargin = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
        }
    }

    /**
     * Held for callers; nothing in this class reads it.
     */
    public var itemModel: CheckItemModel? = null

    // 1 selects the underline style
    private var variant = 0

    /**
     * Starts false, matching the unchecked look the constructor applies.
     */
    private var checked = false

    private var checkedBackgroundRes = ButtonStyleRes.boxChecked
    private var uncheckBackgroundRes = ButtonStyleRes.boxUnchecked

    private var checkedFont = 51
    private var uncheckFont = 51
    private var defaultColorRes = ColorRes.defaultText

    /**
     * Read only when the text color is computed, in the constructor or on a checked-state change,
     * so setting it has no visible effect until then.
     */
    var hasRealValue = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, ColorRes.checkItemStyle)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ColorRes.checkItemStyle) : super(context, attrs, defStyleAttr) {
        // Variant is 0 when the attribute is absent; the typed array is recycled right after
        // reading.
        context.obtainStyledAttributes(attrs, Styleable.checkItemView, defStyleAttr, 0).apply {
            variant = getInteger(Styleable.checkItemViewVariant, 0)
            recycle()
        }

        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        // Variant 1 swaps in underline drawables and gives the checked state its own font id;
        // other values keep the box look with one font for both states.
        if (variant == 1) {
            checkedBackgroundRes = ButtonStyleRes.underlineChecked
            uncheckBackgroundRes = ButtonStyleRes.underlineUnchecked
            checkedFont = 52
            uncheckFont = 51
        }

        // Applies the unchecked look directly, because checked starts false and setChecked returns
        // early for an unchanged value.
        setMuxFont(getUncheckFont())
        background = getUncheckBackground()
        setTextColorRes(getDefaultTextColor())
    }

    private fun getCheckedBackground() = context.getDrawable(checkedBackgroundRes)
    private fun getUncheckBackground() = context.getDrawable(uncheckBackgroundRes)

    private fun getCheckedFont() = checkedFont
    private fun getUncheckFont() = uncheckFont
    /**
     * For variant 1, a tab without a real value uses the placeholder color; otherwise
     * defaultColorRes.
     */
    private fun getDefaultTextColor() = if (variant == 1) {
        if (hasRealValue) defaultColorRes else ColorRes.placeholderText
    } else defaultColorRes

    public fun isChecked() = checked

    public fun setChecked(checked: Boolean) {
        // Skipping unchanged values means calling setChecked with the current state never
        // refreshes color or drawable.
        if (this.checked == checked) return
        this.checked = checked
        setMuxFont(if (checked) getCheckedFont() else getUncheckFont())
        background = if (checked) getCheckedBackground() else getUncheckBackground()
        // A checked item always uses the primary text color, ignoring defaultColorRes and
        // hasRealValue.
        setTextColorRes(if (checked) ColorRes.primaryText else getDefaultTextColor())
    }

    /**
     * Only stores the resource; it shows on the next switch to unchecked through setChecked.
     */
    public fun setDefaultTextColor(colorRes: Int) {
        this.defaultColorRes = colorRes
    }

    /**
     * Replaces the checked drawable and sets it as the background at once, whatever the checked
     * state; the unchecked drawable stays as it was.
     */
    public fun setSelectedDrawable(backgroundRes: Int) {
        this.checkedBackgroundRes = backgroundRes
        background = context.getDrawable(backgroundRes)
    }

}
