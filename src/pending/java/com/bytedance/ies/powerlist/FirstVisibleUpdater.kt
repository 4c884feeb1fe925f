/*
 * Reports a cell as visible only when the index is within cellList and its laid-out holder is a
 * PowerCell.
 */
package com.bytedance.ies.powerlist

internal class FirstVisibleUpdater(private val adapter: PowerAdapter) : (Int) -> Unit {
  override fun invoke(index: Int) {
    if (index >= 0 && index < adapter.cellList.size) {
      val vh = adapter.recyclerView.findViewHolderForAdapterPosition(index)
      if (vh is PowerCell<*>) {
        adapter.notifyCellVisible(index)
      }
    }
  }
}
