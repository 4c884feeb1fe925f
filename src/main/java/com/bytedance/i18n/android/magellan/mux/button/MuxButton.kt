/*
 * A styled AppCompatButton. XML attributes or the setters pick a variant, size and font, and each
 * property setter reapplies its part at once through applyVariant, applySize or MuxFonts. Loading
 * swaps the text for an ellipsis and restores it afterwards, while performClick refuses clicks.
 * The icon tint is remembered so a start icon set later gets the same tint.
 */
package com.bytedance.i18n.android.magellan.mux.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.bytedance.i18n.android.magellan.mux.input.MuxFonts
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux.R

/**
 * The kit's button. The variant picks its colours (0 primary: filled; 1 secondary: outlined;
 * 2 tertiary: text only; the tens, 10 to 12, are the same three in their danger colour), the
 * size its height and text (0 large to 3 mini). While loading it shows an ellipsis and takes no
 * clicks.
 */
open class MuxButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * The property setter takes this JVM name so that it does not clash with the explicit
     * setButtonVariant method below.
     */
    @set:JvmName("assignButtonVariant")
    var buttonVariant: Int = VARIANT_PRIMARY
        set(value) {
            field = value
            applyVariant()
        }

    @set:JvmName("assignButtonSize")
    var buttonSize: Int = SIZE_LARGE
        set(value) {
            field = value
            applySize()
        }

    @set:JvmName("assignMuxFont")
    var muxFont: Int = 0
        set(value) {
            field = value
            MuxFonts.apply(this, value)
        }

    @set:JvmName("assignLoading")
    var isLoading: Boolean = false
        set(value) {
            // Setting the same state twice returns here, so a second true does not overwrite the
            // saved text with the ellipsis.
            if (field == value) return
            field = value
            if (value) {
                textBeforeLoading = text
                text = LOADING_TEXT
            } else {
                // The text saved when loading began comes back, so text set while loading is
                // replaced.
                text = textBeforeLoading
                textBeforeLoading = null
            }
        }

    private var textBeforeLoading: CharSequence? = null
    private var iconTint: Int? = null

    init {
        isAllCaps = false
        gravity = Gravity.CENTER
        // Absent attributes fall back to primary, large and font 0, which means no font.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MuxButton, defStyleAttr, 0)
        val variant = a.getInt(R.styleable.MuxButton_muxButtonVariant, VARIANT_PRIMARY)
        val size = a.getInt(R.styleable.MuxButton_muxButtonSize, SIZE_LARGE)
        val font = a.getInt(R.styleable.MuxButton_muxFont, 0)
        a.recycle()
        // Property initialisers do not run custom setters, so these assignments are what first
        // style the button through applyVariant and applySize.
        buttonVariant = variant
        // The size is applied while muxFont is still 0, so its default text size is set before any
        // XML font is applied.
        buttonSize = size
        if (font != 0) muxFont = font
    }

    fun setButtonVariant(variant: Int) {
        buttonVariant = variant
    }

    fun setButtonSize(size: Int) {
        buttonSize = size
    }

    fun setMuxFont(font: Int) {
        muxFont = font
    }

    @JvmOverloads
    fun setLoading(loading: Boolean = true) {
        isLoading = loading
    }

    fun setTextColorRes(@ColorRes colorRes: Int) {
        MuxResourceUtils.resolveColor(context, colorRes)?.let { setTextColor(it) }
    }

    /** Puts [icon] before the text, tinted with the icon tint if one is set; null removes it. */
    fun setButtonStartIcon(icon: Drawable?) {
        // The icon is mutated so tinting touches only this copy, and it gets its intrinsic size
        // when its bounds are empty, because compound drawables draw within their bounds.
        val d = icon?.mutate()?.also { if (it.bounds.isEmpty) it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        setCompoundDrawablesRelative(d, null, null, null)
        // A tint set earlier is reapplied so the new icon matches it.
        iconTint?.let { setIconTintColor(it) }
    }

    fun setIconTintColor(color: Int) {
        iconTint = color
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
    }

    /**
     * While loading, a click returns false and no click listener runs.
     */
    override fun performClick(): Boolean = if (isLoading) false else super.performClick()

    private fun applyVariant() {
        // Variants from 10 up use the danger colour. For example, 11 is danger, and 11 % 10 = 1
        // makes it the outlined secondary style.
        val danger = buttonVariant >= 10
        val accent = color(if (danger) R.color.mux_button_danger else R.color.mux_button_primary)
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
        val bg = GradientDrawable().apply { cornerRadius = radius }
        val textColor: Int
        when (buttonVariant % 10) {
            VARIANT_SECONDARY -> {
                bg.setColor(Color.TRANSPARENT)
                // The 1dp stroke is truncated to whole pixels: at density 2.625 it becomes 2px.
                bg.setStroke(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt(), accent)
                textColor = accent
            }
            VARIANT_TERTIARY -> {
                bg.setColor(Color.TRANSPARENT)
                textColor = accent
            }
            else -> {
                bg.setColor(accent)
                textColor = color(R.color.mux_button_on_primary)
            }
        }
        background = bg
        // A ColorStateList picks the first matching state set. The empty set matches every state,
        // so the disabled entry must come before it.
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(color(R.color.mux_button_disabled_text), textColor)
            )
        )
    }

    private fun applySize() {
        // Any unknown size falls through to large, which is 44dp high with 16sp text.
        val (heightDp, textSp) = when (buttonSize) {
            SIZE_MEDIUM -> 36 to 15
            SIZE_SMALL -> 28 to 14
            SIZE_MINI -> 24 to 13
            else -> 44 to 16
        }
        // Both the TextView minimum and the View minimum are set, so neither leaves a lower floor.
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), resources.displayMetrics).toInt()
        minimumHeight = minHeight
        // When a font is set, the size does not change the text size.
        if (muxFont == 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp.toFloat())
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)

    companion object {
        const val VARIANT_PRIMARY = 0
        const val VARIANT_SECONDARY = 1
        const val VARIANT_TERTIARY = 2
        const val SIZE_LARGE = 0
        const val SIZE_MEDIUM = 1
        const val SIZE_SMALL = 2
        const val SIZE_MINI = 3
        const val LOADING_TEXT = "\u2026"
    }
}
