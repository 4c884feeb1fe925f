/*
 * On each call, asks the factory for a scope for the fragment found from the host's lifecycle
 * owner. This class keeps no scope between calls.
 */
package com.selralin.seller.business.setting.timezone

import assem.ui.ActivityFinder
import cell.CellHost
import kotlin.jvm.functions.Function0
import app.scope2.ScopeFactory
import app.scope2.VScope

internal class ViewModelLazyProvider(private val cellHost: CellHost) : Function0<VScope> {
  override fun invoke(): VScope {
    return ScopeFactory.forFragment(ActivityFinder.findFragment(cellHost.getLifecycleOwner()))
  }
}
