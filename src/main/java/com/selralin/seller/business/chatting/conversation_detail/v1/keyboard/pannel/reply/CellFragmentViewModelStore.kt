/*
 * Returns the ViewModelStore of the Fragment that owns a cell, so view models are scoped to that
 * fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class CellFragmentViewModelStore(private val cell: PowerCell<*>): () -> ViewModelStore {

    override fun invoke(): ViewModelStore = getFragmentViewModelStore()

    fun getFragmentViewModelStore(): ViewModelStore {
        // The when yields a Fragment or, for an Assem owner, a possibly null lookup result; null
        // then throws a message naming the null fragment, while an unknown owner type throws
        // earlier.
        return when (cell.lifecycleOwner()) {
            is Fragment -> {
                cell.lifecycleOwner() as Fragment
            }
            is Assem -> {
                AssemExtensions.findFragment(cell.lifecycleOwner() as Assem)
            }
            else -> {
                throw IllegalStateException("can not find fragment.")
            }
        }?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
