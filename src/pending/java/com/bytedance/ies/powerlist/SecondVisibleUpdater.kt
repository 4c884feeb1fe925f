/*
 * Reports a cell as visible only when the index lies inside cellList and a PowerCell holder is
 * laid out there.
 */
package com.bytedance.ies.powerlist

internal class SecondVisibleUpdater(private val adapter: PowerAdapter) : (Int) -> Unit {
  override fun invoke(index: Int) {
    if (index >= 0 && index < adapter.cellList.size) {
      val vh = adapter.recyclerView.findViewHolderForAdapterPosition(index)
      if (vh is PowerCell<*>) {
        adapter.notifyCellVisible(index)
      }
    }
  }
}
