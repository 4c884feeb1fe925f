/*
 * Returns the ViewModelStore of the Fragment behind a list cell, found either as the cell's
 * lifecycle owner or as the fragment of an owning Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

internal class ViewModelStoreFragmentFinder(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val fragment = if(cell.lifecycleOwner is Fragment) {
            cell.lifecycleOwner as Fragment
        } else if (cell.lifecycleOwner is Assem) {
            (cell.lifecycleOwner as Assem).fragment
        } else {
            throw IllegalStateException("can not find fragment.")
        }
        // An Assem whose fragment is null reaches this throw rather than the one above.
        return fragment?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
