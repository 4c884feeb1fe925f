/*
 * Resolves the fragment behind the host's lifecycle owner and returns it as the lifecycle owner,
 * resolving it again on every call.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import kotlin.jvm.functions.Function0
import cell.CellHost

class FragmentOwnerGetter(private val host: CellHost) :
    Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return getFragmentForAssemVm(host.lifecycleOwner)
    }
}
