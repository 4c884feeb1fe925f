/*
 * Supplies a list cell's ViewModelStore on demand: as a function object, each invoke reads the
 * cell's current lifecycle owner and walks from it to a fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the [ViewModelStore] of the fragment that hosts the given cell,
 * either directly or through its owning [Assem].
 */
class ViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Only Fragment or Assem owners are accepted; any other owner type throws here.
        val fragment: Fragment? = when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> AssemExtensions.findFragment(cell.lifecycleOwner() as Assem)
            else -> throw IllegalStateException("can not find fragment.")
        }

        // A null fragment, possible only from the Assem lookup, throws rather than returning no
        // store.
        return fragment?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
