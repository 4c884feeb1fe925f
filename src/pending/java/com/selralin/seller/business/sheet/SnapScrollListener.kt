/*
 * When the list stops scrolling, reports the adapter position of the snapped view to the fragment,
 * or NO_POSITION if none is found. It then tracks a "slide" event on the fragment's binding
 * recyclerView.
 */
package com.selralin.seller.business.sheet

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import analytics.events.trackViewClick

public class SnapScrollListener(
  private val snapHelper: LinearSnapHelper,
  private val fragment: TaskDetailFragment,
) : RecyclerView.OnScrollListener() {
  public override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int): Unit {
    super.onScrollStateChanged(recyclerView, newState)
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      val manager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
      // The cast throws if the layout manager is null or is not a LinearLayoutManager.
      val centerView: View? = snapHelper.findSnapView(manager as LinearLayoutManager)

      val position: Int = if (centerView != null) manager.getPosition(centerView)
      else RecyclerView.NO_POSITION

      fragment.onPositionSelected(position)
      fragment.getBinding().recyclerView.trackViewClick("slide")
    }
  }
}
