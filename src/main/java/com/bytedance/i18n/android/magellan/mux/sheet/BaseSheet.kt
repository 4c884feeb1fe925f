/*
 * Shows a material bottom sheet as a dialog fragment. onCreateDialog builds an
 * InnerBottomSheetDialog and copies the fragment's touch and height settings into it, so those
 * settings must be set before the dialog is created. onStart colours the navigation bar and, after
 * the first layout that finds the coordinator layout, paints the window background below the
 * sheet. show goes through showSafely, which sets DialogFragment's private flags by reflection and
 * then commits while allowing state loss. The inner dialog gives its content container a
 * background with rounded top corners, and optionally re-parents the sheet root into an
 * insets-aware layout.
 */
package com.bytedance.i18n.android.magellan.mux.sheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bytedance.i18n.android.magellan.mux.widget.WindowInsetsFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.compat.CompatHelper

import java.lang.reflect.Field

import immersion.ImmersionBarBuilder

import resource.DefaultValues
import resources.IdRes
import resources.MuxStyleable
import pv.PulseStyles

import ui.drawable2.muxShape

open class BaseSheet : AppCompatDialogFragment() {

  private var cancelListener: DialogInterface.OnCancelListener? = null
  var dismissListener: DialogInterface.OnDismissListener? = null

  /**
   * Read only in onCreateDialog, so changing it afterwards does not reach a dialog that already
   * exists.
   */
  var cancelableOnTouchOutside: Boolean = true

  var fullHeight: Boolean = false

  /**
   * Forwarded to the dialog, which calls it on a touch-down above the content container.
   */
  var outsideTouchAction: () -> Unit = { }

  /**
   * Walks up the parent chain until it finds a CoordinatorLayout. It returns null once a parent is
   * not a View, such as the window root.
   */
  private fun findCoordinatorParent(v: View?): View? {
    var current: View? = v
    while (current != null) {
      val cur = current.parent

      if (cur is CoordinatorLayout) {
        return cur
      }

      current = if (cur is View) cur else null
    }
    return null
  }

  private fun applyLayerBackground() {
    val activity = activity ?: return
    // The cast relies on onCreateDialog having produced the dialog.
    val sheetDialog = dialog as InnerBottomSheetDialog
    val backgroundColor = sheetDialog.backgroundColor
    ImmersionBarBuilder.withDialog(activity, dialog as InnerBottomSheetDialog)
        .keyboardMode()
        .navigationBarColor(backgroundColor)
        .navigationBarEnabled(true)
        .apply()

    // Positions are only known after layout. The listener removes itself only once the coordinator
    // is found, so it keeps firing until then.
    view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val coordinatorLayout = findCoordinatorParent(view) ?: return
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val loc = IntArray(2)
        coordinatorLayout.getLocationInWindow(loc)
        // The bottom edge in window coordinates: a top of 200 and a height of 800 give 1000.
        val bottom = loc[1] + coordinatorLayout.measuredHeight
        val gd = GradientDrawable()
        val by = GradientDrawable()
        by.shape = GradientDrawable.RECTANGLE
        by.setColor(backgroundColor)
        val bg = LayerDrawable(arrayOf<Drawable>(gd, by))
        // Layer 0 is an empty drawable. Layer 1 is the coloured rectangle inset from the top by
        // that bottom edge, so the colour fills only the area below the coordinator.
        bg.setLayerInset(1, 0, bottom, 0, 0)
        dialog?.window?.decorView?.background = bg
      }
    })
  }

  private fun showSafely(manager: FragmentManager?, tag: String?) {
    try {
      // Sets the same flags that DialogFragment.show sets before adding itself. Any reflection
      // failure is only logged, and the transaction still runs.
      val dismissedField: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
      dismissedField.isAccessible = true
      dismissedField.set(this, false)

      val shownByMeField: Field = DialogFragment::class.java.getDeclaredField("mShownByMe")
      shownByMeField.isAccessible = true
      shownByMeField.set(this, true)
    } catch (e: Exception) {
      CompatHelper.logDebugThrowable(TAG, "Safe show:", e)
    }
    val transaction = manager?.beginTransaction()
    // A fragment that is already added is shown again rather than added a second time.
    if (isAdded) {
      transaction?.show(this)
    } else {
      transaction?.add(this, tag)
    }
    // Allowing state loss means showing after the state is saved does not throw. A null manager
    // means nothing is committed.
    transaction?.commitAllowingStateLoss()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)

    cancelListener?.onCancel(dialog)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A sheet recreated from saved state is dismissed at once instead of being restored.
    if (savedInstanceState != null) {
      dismissAllowingStateLoss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Throws if the fragment is not attached to a context.
    return InnerBottomSheetDialog(context!!, PulseStyles.sheetTheme).apply {
      this.setCanceledOnTouchOutside(cancelableOnTouchOutside)
      fullHeight = this@BaseSheet.fullHeight
      this.outsideTouchAction = this@BaseSheet.outsideTouchAction
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    dismissListener?.onDismiss(dialog)
  }

  override fun onStart() {
    super.onStart()

    applyLayerBackground()
  }

  override fun show(manager: FragmentManager, tag: String?) {
    showSafely(manager, tag)
  }

  class InnerBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    var fullHeight = false

    val backgroundColor: Int

    private var contentContainer: ViewGroup? = null

    var shape: SheetShape = SheetShape.Shown

    var shapeStyle: SheetShape = shape

    var outsideTouchAction: () -> Unit = { }

    private var background: Drawable? = null

    init {

      // Reads the sheet style attributes with the default style attribute as a fallback. The array
      // is recycled right after the colour is read.
      val attrs = context.obtainStyledAttributes(null,
          MuxStyleable.sheetAttrs,
          DefaultValues.defaultSheetStyleAttr,
          0)

      // Used for decorView and content container.
      backgroundColor = attrs.getColor(MuxStyleable.backgroundColorIndex, 1)

      attrs.recycle()

      // Lets the window lay out over the whole screen. On API 30 and later, setFitInsetsSides(0)
      // makes it fit no inset sides.
      window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window?.attributes?.setFitInsetsSides(0)
      }

      background = muxShape {
        setSolidColor(backgroundColor)

        // The 8dp radius is converted with the system display metrics, not the context's metrics.
        setTopStartRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))

        setTopEndRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
      }.createDrawable(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Asks the window to report touches that land outside it.
      window?.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
          WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
    }

    /**
     * Runs only for full-height sheets. It moves every child of the sheet root into a
     * WindowInsetsFrameLayout with the same id and layout params, then swaps the new layout into
     * the parent.
     */
    private fun wrapWithInsetsLayout() {
      if (!fullHeight) {
        return
      }
      val sheetRoot = findViewById<ViewGroup>(IdRes.sheetRoot) ?: return

      val newRoot = WindowInsetsFrameLayout(context).apply {
        layoutParams = sheetRoot.layoutParams
        fitsSystemWindows = true
        removeTopInsets = true
        // Reusing the id means later lookups of IdRes.sheetRoot find the new root.
        id = sheetRoot.id
      }

      val oldRootParent = sheetRoot.parent
      if (oldRootParent is ViewGroup) {
        while (sheetRoot.childCount != 0) {
          // Always taking index 0 preserves the children's order.
          val childAt = sheetRoot.getChildAt(0)
          sheetRoot.removeView(childAt)
          newRoot.addView(childAt)
        }

        oldRootParent.removeView(sheetRoot)
        // addView appends the new root as the parent's last child rather than at the old root's
        // index.
        oldRootParent.addView(newRoot)
      }
    }

    /**
     * Has no effect until applyContentBackground has found the container.
     */
    fun updateBackgroundRadius(needRadius: Boolean) {
      if (needRadius) {
        contentContainer?.background = background
      } else {
        contentContainer?.setBackgroundColor(backgroundColor)
      }
    }

    private fun isTouchAboveContent(event: MotionEvent): Boolean {
      val y = event.y.toInt()

      // A missing container counts as not above the content.
      return y < contentContainer?.y ?: return false
    }

    private fun applyContentBackground() {
      // If the container is not found, this returns before assigning, so any earlier container
      // reference is kept.
      contentContainer = findViewById<ViewGroup>(IdRes.sheetBackground)?.also {
        it.background = background
      } ?: return
    }

    override fun setContentView(layoutResId: Int) {
      super.setContentView(layoutResId)
      // The background container is looked up before the sheet root is re-parented; every
      // setContentView overload keeps this order.
      applyContentBackground()
      wrapWithInsetsLayout()
    }

    override fun setContentView(view: View) {
      super.setContentView(view)
      applyContentBackground()
      wrapWithInsetsLayout()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
      super.setContentView(view, params)
      applyContentBackground()
      wrapWithInsetsLayout()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
      // Reacting only to ACTION_DOWN fires the action once per gesture, and the event still goes
      // to the super method for normal dispatch.
      if (ev.action == MotionEvent.ACTION_DOWN && isTouchAboveContent(ev)) {
        outsideTouchAction.invoke()
      }

      return super.dispatchTouchEvent(ev)
    }
  }

  companion object {

    private const val TAG: String = "BaseSheet"

  }
}
