/*
 * Backs a UI group element with a FoldToolbarView and tracks whether its children may draw outside
 * it. setOverflow feeds updateOverflowState, which keeps the stored flag, the view's clipping and
 * an enclosing LynxFoldViewNG in step.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import android.content.Context
import com.bytedance.ies.xelement.viewpager.foldview.LynxFoldViewNG
import com.zenlafen.tasm.behavior.p_2
import com.zenlafen.tasm.behavior.ui.UIGroup
import views.FoldToolbarView

class LynxFoldToolbar : UIGroup<FoldToolbarView> {
  /**
   * Starts false, so isOverflow reports false until setOverflow is first called.
   */
  private var overflow = false

  constructor(context: p_2) : this(context, null)

  constructor(context: p_2, param: Any?) : super(context, param)

  override fun createView(context: Context?): FoldToolbarView {
    return FoldToolbarView(context)
  }

  override fun setOverflow(overflowInt: Int?) {
    super.setOverflow(overflowInt)
    // any value but 1 (including none) lets children draw outside the toolbar
    val isOverflow = overflowInt != 1
    updateOverflowState(isOverflow)
  }

  private fun updateOverflowState(overflow: Boolean) {
    this.overflow = overflow
    // Clipping is the inverse of overflow; a parent of any other type is not told.
    mView.clipChildren = !overflow
    (parent as? LynxFoldViewNG)?.setToolbarOverflow(overflow)
  }

  fun isOverflow() = overflow

  override fun setNativeInteractionEnabled(enabled: Boolean) {
    super.setNativeInteractionEnabled(enabled)
    // The view's gesture handling follows the same enabled flag.
    mView.setHandleGesture(enabled)
  }
}
