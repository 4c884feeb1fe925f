/*
 * Returns the ViewModelStore of the fragment resolved from the host's lifecycle owner, so view
 * models are scoped to that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentStore(
    val host: CellHost
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore =
        getFragmentForAssemVm(this.host.getLifecycleOwner()).viewModelStore

}
