/*
 * Supplies a list cell with a ViewModelStore by finding the fragment that hosts it and returning
 * that fragment's store. Calling the object as a function runs fetchViewModelStore, which throws
 * instead of returning null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class ViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fetchViewModelStore()

    /**
     * Any host that is neither a Fragment nor an Assem throws, as does an Assem with no fragment
     * found.
     */
    fun fetchViewModelStore(): ViewModelStore = when (val owner = cell.hostOwner()) {
        is Fragment -> owner
        // an Assem is resolved to the fragment hosting it
        is Assem -> findFragment(owner)
        else -> throw IllegalStateException("can not find fragment.")
    }?.viewModelStore
        ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
}
