/*
 * Finds the fragment behind a list cell the same way LifecycleOwnerProvider does, then returns
 * that fragment's ViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/** Provides the ViewModelStore of the fragment that hosts the cell. */
class ViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = cell.getLifecycleOwner()
        val fragment: Fragment? = when {
            owner is Fragment ->
                cell.getLifecycleOwner() as Fragment
            // A null from findFragment is not thrown here; it reaches the null check below.
            owner is Assem ->
                AssemExtensions.findFragment(cell.getLifecycleOwner() as Assem)
            else ->
                throw IllegalStateException("can not find fragment.")
        }

        // An unknown owner type throws above, and an Assem with no fragment throws here with a
        // different message.
        return fragment?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
