/*
 * Finds the fragment behind a list cell's lifecycle owner, either directly or through an Assem,
 * and returns that fragment's ViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class ItemFragmentViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // This value is nullable because findFragment on an Assem can return null; that case is
        // rejected below, not here.
        val fragment: Fragment? =
            if (cell.lifecycleOwner() is Fragment) {
                cell.lifecycleOwner() as Fragment
            } else if (cell.lifecycleOwner() is Assem) {
                (cell.lifecycleOwner() as Assem).findFragment()
            } else {
                // An owner that is neither a Fragment nor an Assem fails here, before any store is
                // looked up.
                throw IllegalStateException("can not find fragment.")
            }

        return fragment?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
