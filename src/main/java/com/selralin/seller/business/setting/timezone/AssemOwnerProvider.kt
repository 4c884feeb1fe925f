/*
 * Returns the host's lifecycle owner typed as an Assem on each call. When the owner is any other
 * type, it throws IllegalStateException instead.
 */
package com.selralin.seller.business.setting.timezone

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0

internal class AssemOwnerProvider(private val cellHost: CellHost) : Function0<LifecycleOwner> {
  override fun invoke(): LifecycleOwner {
    if (cellHost.getLifecycleOwner() !is Assem) {
      throw IllegalStateException("Check failed.")
    }
    return cellHost.getLifecycleOwner() as Assem
  }
}
