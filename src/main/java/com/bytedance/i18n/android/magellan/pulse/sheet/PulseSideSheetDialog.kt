/*
 * Sets up a dialog window for the side sheet: no title, an empty FrameLayout as content, a
 * transparent background, a half-strength dim behind it, full-screen size and the side-sheet enter
 * and exit animations.
 */
package com.bytedance.i18n.android.magellan.pulse.sheet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import pv.PulseStyles

internal class PulseSideSheetDialog(
  ctx: Context,
  needDimAmount: Boolean
) : AppCompatDialog(ctx, PulseStyles.sideSheetDialog) {

  init {
    val window = window

    // requestFeature has to come before setContentView; Android throws if a feature is requested
    // after the content is set.
    window?.requestFeature(Window.FEATURE_NO_TITLE)
    setContentView(FrameLayout(context))

    window?.apply {
      setWindowAnimations(PulseStyles.sideSheetAnimation)
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
      attributes.dimAmount = 0.5f
      attributes.height = WindowManager.LayoutParams.MATCH_PARENT
      attributes.gravity = Gravity.CENTER_HORIZONTAL
      attributes.width = WindowManager.LayoutParams.MATCH_PARENT
    }
  }
}
