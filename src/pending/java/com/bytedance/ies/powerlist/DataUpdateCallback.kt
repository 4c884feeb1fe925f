/*
 * If the pending diff task is not cancelled, rebuilds the cell-range-to-stub map from each stub's
 * cell count (for example, counts 2 and 3 give ranges (0,2) and (2,5)) and then submits the diff.
 */
package com.bytedance.ies.powerlist

import diff.DiffableItem
import state.DiffTask

class DataUpdateCallback internal constructor(
  private val pending: DiffTask,
  private val adapter: PowerAdapter,
) : PowerAdapter.ItemsChangedCallback {
  override fun onItemsChanged(currentData: List<DiffableItem>) {
    if (!pending.isCancelled) {
      adapter.cellStubs.clear()
      var lastCellPos = 0
      adapter.stubs.forEach { stub ->
        val newCellPos = lastCellPos + stub.cellCount
        adapter.cellStubs[PowerAdapter.CellRange(lastCellPos, newCellPos)] = stub
        lastCellPos = newCellPos
      }
      adapter.diffHelper.submit(adapter.key, adapter.diffTarget(), currentData, pending)
    }
  }
}
