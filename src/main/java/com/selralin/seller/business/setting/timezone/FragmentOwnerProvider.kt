/*
 * On each call, resolves the fragment that the finder gives for the host's lifecycle owner and
 * hands it back as the lifecycle owner to use.
 */
package com.selralin.seller.business.setting.timezone

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost
import kotlin.jvm.functions.Function0

internal class FragmentOwnerProvider(private val cellHost: CellHost) : Function0<LifecycleOwner> {
  override fun invoke(): LifecycleOwner {
    return ActivityFinder.findFragment(cellHost.getLifecycleOwner())
  }
}
