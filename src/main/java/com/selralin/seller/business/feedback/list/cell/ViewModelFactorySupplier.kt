/*
 * Returns the default ViewModel factory of the cell's owner; the check throws
 * IllegalStateException when that owner is not an Assem.
 */
package com.selralin.seller.business.feedback.list.cell

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class ViewModelFactorySupplier(private val cell: CellHost) : Function0<ViewModelProvider.Factory> {
    public override operator fun invoke(): ViewModelProvider.Factory {
      check(cell.owner is Assem)
      val owner = cell.owner as Assem
      return owner.defaultViewModelProviderFactory
    }
}
