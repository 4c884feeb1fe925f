/*
 * Shows a content fragment in a side sheet dialog. onCreateDialog builds the dialog, themed if a
 * theme is set, and creates the SideSheetBehavior. onCreateView runs after it and inflates the
 * layout, then sets the colors, size, gravity and corners, attaches that behavior and wires up the
 * mask. onViewCreated sets up the nav bar and attaches the content through childFragmentManager,
 * and onStart expands the sheet again if it was left hidden. The private fields hold the settings
 * that these callbacks read.
 */
package com.bytedance.i18n.android.magellan.pulse.sheet

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.magellan.mux.widget.RadiusLayout
import com.bytedance.i18n.android.magellan.mux.widget.ScrollableContentWithNavBarLayout
import com.bytedance.i18n.android.magellan.mux.widget.WindowInsetsFrameLayout
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.SideSheetCallback
import res.ColorRes
import app.resources.IdRes2
import app.resources3.LayoutRes2

class PulseSideSheet : AppCompatDialogFragment() {

  /**
   * Sizes are in dp, and null keeps the size given by the layout.
   */
  private var widthDp: Int? = null
  private var heightDp: Int? = null
  private var themeResId: Int? = null

  /**
   * This is applied to the sheet container's layout params; END puts the sheet on the trailing
   * edge.
   */
  private var gravity = GravityCompat.END
  private var clickToDismiss: Boolean = true
  private var navBarEnabled: Boolean = true
  private var behaviorEnabled = true
  private var dimBackground = true
  private var backgroundColor = Color.WHITE

  private var contentFragment: Fragment? = null
  private var sideSheetBehavior: SideSheetBehavior<View>? = null

  override fun onCreateDialog(
    savedInstanceState: Bundle?
  ): Dialog = PulseSideSheetDialog(
    themeResId?.let {
      // Wrapping the context applies the theme to the dialog only, not to the fragment's own
      // context.
      ContextThemeWrapper(requireContext(), it)
    } ?: requireContext(),
    dimBackground
  ).apply {
    // It is created here because the dialog is built before onCreateView, which attaches it, and
    // before onStart, which reads its state.
    sideSheetBehavior = SideSheetBehavior<View>()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(
      LayoutRes2.sideSheet,
      container,
      false
    )
    val context = inflater.context

    // The default white counts as unset and is replaced with the sheet background color resource.
    if (backgroundColor == Color.WHITE) {
      backgroundColor = resources.getColor(ColorRes.sheetBackground)
    }
    val contentWrapper = root.findViewById<RadiusLayout>(IdRes2.contentWrapper)!!
    contentWrapper.setBackgroundColor(backgroundColor)
    root.findViewById<ScrollableContentWithNavBarLayout>(IdRes2.scrollableContent)!!
      .setNavBarBackground(backgroundColor)

    val contentDialog = root.findViewById<RelativeLayout>(IdRes2.contentDialog)!!
    val sheetParams =
      (contentDialog.layoutParams as CoordinatorLayout.LayoutParams)
    // The dp value is converted to px and capped at the screen width. For example, 400 dp at
    // density 2 gives 800 px, which is capped to 720 on a screen 720 px wide.
    widthDp?.let { widthDp ->
      sheetParams.width = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, widthDp.toFloat(), context.resources.displayMetrics
      ).toInt().coerceAtMost(context.resources.displayMetrics?.widthPixels ?: 0)
    }
    sheetParams.gravity = gravity
    contentDialog.layoutParams = sheetParams

    val contentParams = contentWrapper.layoutParams as RelativeLayout.LayoutParams
    // The height is capped at the screen height in the same way, but it sets the inner content
    // wrapper, not the outer container.
    heightDp?.let { heightDp ->
      contentParams.height = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), context.resources.displayMetrics
      ).toInt().coerceAtMost(context.resources.displayMetrics?.heightPixels ?: 0)
    }

    val deviceCornerRadius = PulseBaseSheet.defaultRadius
    contentWrapper.setRadii(deviceCornerRadius, deviceCornerRadius, 0f, 0f)

    if (behaviorEnabled) {
      // Without the behavior the sheet can't be dragged, and the callback below never fires.
      sheetParams.behavior = sideSheetBehavior
      sideSheetBehavior?.addCallback(object : SideSheetCallback() {
        override fun onStateChanged(sheet: View, newState: Int) {
          // 5: sheet hidden
          if (newState == 5) {
            // Dragging the sheet out of view closes the dialog through cancel, so cancel listeners
            // run as well as dismissal.
            dialog?.cancel()
          }
        }

        override fun onSlide(sheet: View, slideOffset: Float) {

        }

      })
    }

    val maskView = root.findViewById<View>(IdRes2.mask)!!
    if (clickToDismiss) {
      // A tap on the dimmed area outside the sheet closes it.
      maskView.setOnClickListener { dismiss() }
      contentWrapper.setOnClickListener { /* NEED THIS SO CLICK DOESN'T PASS THROUGH TO MASK */ }
    }

    root.findViewById<WindowInsetsFrameLayout>(IdRes2.insetsLayout)!!
      .setRemoveLeftInsets(true)

    return root
  }

  override fun onStart() {
    super.onStart()

    // Expand (3) the sheet again if it was left hidden (5)
    if (sideSheetBehavior?.state == 5) {
      sideSheetBehavior?.state = 3
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    val layout = view.findViewById<ScrollableContentWithNavBarLayout>(IdRes2.scrollableContent)!!
    layout.setup(navBarEnabled)
    // Because it goes through childFragmentManager, the content fragment is tied to this sheet's
    // lifecycle.
    layout.attachContent(childFragmentManager, contentFragment)
  }

  companion object
}
