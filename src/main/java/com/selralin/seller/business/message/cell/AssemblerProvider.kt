/*
 * Finds the component registered for the fragment that holds the host's owner by going through
 * that fragment's activity, and yields null when there is no activity.
 */
package com.selralin.seller.business.message.cell

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemblerProvider(private val host: CellHost) : Lambda<AssemblerComponent?>(0),
    Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(host.getOwner())
        // A fragment that is not attached to an activity returns null here, so no Assembler lookup
        // is tried.
        val activity = fragment.getActivity() ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }
}
