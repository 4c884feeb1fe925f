/*
 * Returns the ViewModelStore of the fragment behind a cell's owner, taken directly or found from
 * an owning Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class FragmentViewModelStoreResolver(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = cell.lifecycleOwner()
        // Another owner type fails with "can not find fragment."; an Assem with no fragment found
        // gives null and fails with the second message.
        return when (owner) {
            is Fragment -> owner
            is Assem -> AssemExtensions.findFragment(owner)
            else -> error("can not find fragment.")
        }?.viewModelStore ?: error("can not get viewModelStore due to null fragment.")
    }
}
