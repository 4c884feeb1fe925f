/*
 * Gives the ViewModelStore of the fragment that owns a list cell, found from the cell's lifecycle
 * owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class FragmentStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Only the Assem branch can yield null, which the elvis turns into IllegalStateException;
        // other owner types throw earlier.
        val fragment = when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> (cell.lifecycleOwner() as Assem).findFragment()
            else -> throw IllegalStateException("can not find fragment.")
        } ?: throw java.lang.IllegalStateException("can not get viewModelStore due to null fragment.")

        return fragment.viewModelStore
    }
}
