package com.bytedance.i18n.magellan.mux_business.datepicker.views

import android.content.Context
import android.util.AttributeSet

/**
 * The date pickers' wheel: the platform NumberPicker with the kit's listener form (the picker that
 * changed is this class), a switch that stops the wheel wrapping round at its ends, and the range
 * that its layout gives (android:min, android:max), which holds its values until a caller sets bounds.
 */
open class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.numberPickerStyle
) : android.widget.NumberPicker(context, attrs, defStyleAttr) {

    init {
        val ns = "http://schemas.android.com/apk/res/android"
        attrs?.getAttributeIntValue(ns, "min", -1)?.takeIf { it >= 0 }?.let { minValue = it }
        attrs?.getAttributeIntValue(ns, "max", -1)?.takeIf { it >= 0 }?.let { maxValue = it }
    }

    fun interface OnValueChangeListener {
        fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int)
    }

    fun setOnValueChangeListener(listener: OnValueChangeListener?) {
        super.setOnValueChangedListener(
            listener?.let { l -> android.widget.NumberPicker.OnValueChangeListener { _, old, new -> l.onValueChange(this, old, new) } }
        )
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener?) = setOnValueChangeListener(listener)

    /** A non-recurrent wheel stops at its first and last values instead of wrapping round. */
    fun setNonRecurrent(nonRecurrent: Boolean) {
        wrapSelectorWheel = !nonRecurrent
    }
}
