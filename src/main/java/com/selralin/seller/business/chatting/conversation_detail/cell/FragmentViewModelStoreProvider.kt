/*
 * Returns the ViewModelStore of the fragment found for the host owner, so view models resolved
 * through it belong to that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.getFragmentForAssemVm

class FragmentViewModelStoreProvider(private val host: CellHost) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return getFragmentForAssemVm(host.owner).viewModelStore
    }
}
