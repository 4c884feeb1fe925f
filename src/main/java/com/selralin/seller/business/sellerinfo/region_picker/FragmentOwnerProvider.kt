/*
 * Returns the activity found from the host's context as the lifecycle owner for view models.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.LifecycleOwner
import assem.ui.findActivity
import cell.CellHost

class FragmentOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
  override fun invoke(): LifecycleOwner {
    return host.context.findActivity()
  }
}
