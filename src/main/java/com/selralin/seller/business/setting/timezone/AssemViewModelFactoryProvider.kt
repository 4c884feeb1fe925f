/*
 * Returns the default ViewModel factory of the host's lifecycle owner, throwing
 * IllegalStateException unless that owner is an Assem. The override narrows the nullable declared
 * type to non-null.
 */
package com.selralin.seller.business.setting.timezone

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0

internal class AssemViewModelFactoryProvider(private val cellHost: CellHost) : Function0<ViewModelProvider.Factory?> {
  override fun invoke(): ViewModelProvider.Factory {
    if (cellHost.getLifecycleOwner() !is Assem) {
      throw IllegalStateException("Check failed.")
    }
    return (cellHost.getLifecycleOwner() as Assem).defaultViewModelProviderFactory
  }
}
