/*
 * Resolves the Fragment behind a cell's lifecycle owner and returns that fragment's
 * ViewModelStore, giving fragment-scoped view models.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class FragmentViewModelStoreResolver(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Only the Assem branch can give null, because findFragment returns a nullable Fragment;
        // the other branches give a Fragment or throw.
        val fragment =
            if (cell.getLifecycleOwner() is Fragment) {
                cell.getLifecycleOwner() as Fragment
            } else if (cell.getLifecycleOwner() is Assem) {
                (cell.getLifecycleOwner() as Assem).findFragment()
            } else {
                throw IllegalStateException("can not find fragment.")
            }

        // A null from findFragment is reported here with its own message, separate from the
        // unsupported-owner error above.
        return fragment?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
