/*
 * Supplies the ViewModelStore of the activity found from the host's context, so view models live
 * as long as that activity.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.ViewModelStore
import assem.ui.findActivity
import cell.CellHost

class ViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return this.host.context.findActivity().viewModelStore
  }
}
