/*
 * Adds icon helpers to MuxButton. setIconResource puts a drawable, sized to its intrinsic size,
 * into the start or end compound slot. The width and height setters resize every compound icon
 * present and keep its other dimension.
 */
package com.bytedance.i18n.android.magellan.mux.button

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.appcompat.content.res.AppCompatResources

/** The kit's business button: a MuxButton with the same variants, sizes and loading state. */
open class M4BButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : MuxButton(context, attrs, defStyleAttr) {

    /** Shows [resId] beside the text: before it when [atStart], after it otherwise. */
    fun setIconResource(@DrawableRes resId: Int, atStart: Boolean) {
        // mutate() gives this button its own drawable state, so later bounds or tint changes do
        // not reach other users of the same resource.
        val icon = AppCompatResources.getDrawable(context, resId)?.mutate()
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        // Only one slot is filled and the other three are cleared, so moving an icon from start to
        // end leaves no copy behind.
        if (atStart) setCompoundDrawablesRelative(icon, null, null, null) else setCompoundDrawablesRelative(null, null, icon, null)
    }

    fun setIconWidth(@Px width: Int) = resizeIcon { it.setBounds(0, 0, width, it.bounds.height()) }

    fun setIconHeight(@Px height: Int) = resizeIcon { it.setBounds(0, 0, it.bounds.width(), height) }

    private fun resizeIcon(resize: (android.graphics.drawable.Drawable) -> Unit) {
        val icons = compoundDrawablesRelative
        icons.filterNotNull().forEach(resize)
        // The same drawables are set again so the view lays itself out with their new bounds.
        setCompoundDrawablesRelative(icons[0], icons[1], icons[2], icons[3])
    }
}
