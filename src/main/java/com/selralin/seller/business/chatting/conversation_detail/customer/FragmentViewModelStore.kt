/*
 * Returns the view model store of the fragment that getFragmentForAssemVm picks for the host's
 * lifecycle owner, resolved again each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.getFragmentForAssemVm

internal class FragmentViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke() = getFragmentForAssemVm(host.lifecycleOwner()).viewModelStore
}
