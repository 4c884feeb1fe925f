/*
 * Reads the ViewModelStore on each invoke from the host's current lifecycle owner, so a changed
 * owner yields the matching fragment's store. No Assem check is made.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost
import kotlin.jvm.internal.Lambda

/** [androidx.lifecycle.ViewModelStore] 取自 getFragmentForAssemVm 找到的 Fragment。 */
class FragmentViewModelStore(private val host: CellHost) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return getFragmentForAssemVm(host.getLifecycleOwner()).viewModelStore
    }
}
