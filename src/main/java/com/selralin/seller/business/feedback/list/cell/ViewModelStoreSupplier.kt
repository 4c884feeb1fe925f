/*
 * Returns the ViewModelStore of the cell's owner; the check throws IllegalStateException when that
 * owner is not an Assem.
 */
package com.selralin.seller.business.feedback.list.cell

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class ViewModelStoreSupplier(private val cell: CellHost) : Function0<ViewModelStore> {
    public override operator fun invoke(): ViewModelStore {
      check(cell.owner is Assem)
      val owner = cell.owner as Assem
      return owner.viewModelStore
    }
}
