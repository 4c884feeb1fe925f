/*
 * Returns the ViewModelStore held by the host's lifecycle owner. Before reading it, the call
 * throws IllegalStateException if that owner is not an Assem.
 */
package com.selralin.seller.business.setting.timezone

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0

internal class AssemViewModelStoreProvider(private val cellHost: CellHost) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    if (cellHost.getLifecycleOwner() !is Assem) {
      throw IllegalStateException("Check failed.")
    }
    return (cellHost.getLifecycleOwner() as Assem).viewModelStore
  }
}
