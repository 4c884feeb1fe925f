/*
 * Finds the Fragment behind the host's lifecycle owner and returns its AssemblerComponent, taken
 * from the Assembler of that fragment's activity.
 */
package com.selralin.seller.business.message.cell

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0

class AssemblerSupplier(private val host: CellHost) : Function0<AssemblerComponent?> {
    public override operator fun invoke(): AssemblerComponent? {
        val findFragment: Fragment = ActivityFinder.findFragment(host.lifecycleOwner())
        val it: FragmentActivity? = findFragment.activity
        // A fragment that is not attached to an activity reports a null activity, so no component
        // is looked up and null is returned.
        if (it == null) {
            return null
        }

        return Assembler.of(it).componentOf(findFragment)
    }
}
