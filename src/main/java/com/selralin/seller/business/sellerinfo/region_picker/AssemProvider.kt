/*
 * Supplies the view model scope of the host's lifecycle owner, failing with IllegalStateException
 * when that owner is not an Assem.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemProvider(private val host: CellHost) : () -> VScope? {
  override fun invoke(): VScope? {
    check(host.findLifecycleOwner() is Assem)
    return (host.findLifecycleOwner() as? Assem)?.scope
  }
}
