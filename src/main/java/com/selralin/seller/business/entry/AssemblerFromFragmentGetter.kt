/*
 * Finds the fragment behind the host's lifecycle owner and returns that fragment's
 * AssemblerComponent from its activity's Assembler. It returns null when the fragment has no
 * activity.
 */
package com.selralin.seller.business.entry

import androidx.fragment.app.FragmentActivity
import assem.ui.getFragmentForAssemVm
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemblerFromFragmentGetter(private val host: CellHost) :
    Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(host.lifecycleOwner)
        var context: FragmentActivity? = null
        // The activity is null while the fragment is not attached, and then the Assembler lookup
        // is skipped.
        val activity = fragment.activity

        if (activity != null) {
            context = activity
        }

        if (context !== null) {
            return Assembler.of(context).componentOf(fragment)
        }
        return null
    }
}
