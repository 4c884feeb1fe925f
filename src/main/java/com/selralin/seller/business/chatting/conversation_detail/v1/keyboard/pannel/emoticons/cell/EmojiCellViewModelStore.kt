/*
 * Resolves a ViewModelStore for a list cell from the fragment behind its lifecycle owner, either
 * the owner itself or one found from an Assem owner; invoked as a function, it throws
 * IllegalStateException when no fragment exists.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class EmojiCellViewModelStore(private val cell: PowerCell<*>) : () -> ViewModelStore {

    /**
     * No caching: each call re-resolves from the cell's current owner.
     */
    override fun invoke(): ViewModelStore = resolveViewModelStore()

    fun resolveViewModelStore(): ViewModelStore {
        val owner = cell.getLifecycleOwner()
        val fragment = if (owner is Fragment) {
            cell.getLifecycleOwner() as Fragment
        } else if (owner is Assem) {
            AssemExtensions.findFragment(cell.getLifecycleOwner() as Assem)
        } else {
            throw IllegalStateException("can not find fragment.")
        }

        return fragment?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
