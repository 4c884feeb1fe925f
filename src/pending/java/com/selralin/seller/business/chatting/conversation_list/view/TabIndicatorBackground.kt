/*
 * Sets a ShapeStyle to a one-dp stroke in the theme's brand color. Because the class is a function
 * over ShapeStyle, it can be passed as a shape-configuring lambda, and invoke just delegates to
 * configure.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import design.system.mux.res.core.theme.values.R
import design.system.mux.ui.view.util.color.getColorFromAttr
import design.system.mux.ui.view.util.drawable.ShapeStyle

internal class TabIndicatorBackground(private val context: Context) : (ShapeStyle) -> Unit {
  override fun invoke(style: ShapeStyle) {
    configure(style)
  }

  fun configure(receiver: ShapeStyle) {
    with(receiver) {
      // Falls back to 0 when the attribute gives no color. The stroke width uses the system
      // display metrics rather than this context's.
      strokeColor = context.getColorFromAttr(R.attr.brand_normal) ?: 0

      // 1dp converted to pixels
      strokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        1f,
        Resources.getSystem().displayMetrics
      )
    }
  }
}
