/*
 * Adapter variant that wraps every cell view built by PowerAdapter in a container from
 * viewGroupFactory, a FrameLayout by default, sized MATCH_PARENT in both directions.
 */
package com.bytedance.ies.powerlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import diff.DiffableItem

class PowerAdapterWithScrollFix protected constructor() : PowerAdapter(null) {

  /**
   * Creates the container that wraps each cell view; defaults to a plain FrameLayout.
   */
  private var viewGroupFactory: (Context) -> ViewGroup = { FrameLayout(it) }

  override fun createWrappedView(
    powerCell: PowerCell<out DiffableItem>,
    parent: ViewGroup,
    viewType: Int,
  ): View {
    // The inherited view is built first and then added as the container's single child.
    val view = super.createWrappedView(powerCell, parent, viewType)
    return viewGroupFactory(parent.context).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      addView(view)
    }
  }
}
