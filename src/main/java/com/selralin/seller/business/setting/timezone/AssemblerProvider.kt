/*
 * Looks up the fragment that the finder gives for the host's lifecycle owner. It then returns the
 * Assembler component registered for that fragment within its activity.
 */
package com.selralin.seller.business.setting.timezone

import assem.ui.ActivityFinder
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0

internal class AssemblerProvider(private val cellHost: CellHost) : Function0<AssemblerComponent?> {
  override fun invoke(): AssemblerComponent? {
    val fragment = ActivityFinder.findFragment(cellHost.getLifecycleOwner())
    val activity = fragment.activity
    // A fragment not attached to an activity has a null activity, so the provider returns null
    // rather than a component.
    return activity?.let {
      Assembler.of(it).componentOf(fragment)
    }
  }
}
