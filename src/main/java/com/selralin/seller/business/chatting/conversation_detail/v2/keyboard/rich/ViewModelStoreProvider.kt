/*
 * Finds the fragment behind a PowerCell's lifecycle owner on each call and returns that fragment's
 * ViewModelStore, using the same Fragment-or-Assem lookup as FragmentOwnerProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

// Supplies the ViewModelStore of the fragment hosting the cell.
class ViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val helperFragment: Fragment? = when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> AssemExtensions.findFragment(cell.lifecycleOwner() as Assem)
            else -> error("can not find fragment.")
        }
        // Only the Assem branch can yield null here, and that case throws an IllegalStateException
        // instead of returning a store.
        return helperFragment?.viewModelStore
            ?: error("can not get viewModelStore due to null fragment.")
    }

}
