/*
 * Supplies the fragment's ViewModelStore to any caller expecting a () -> ViewModelStore factory.
 * invoke only delegates to resolveViewModelStore. Each call looks up the cell's lifecycle owner
 * again, so the result follows whatever owner the cell has at that moment.
 */
package com.selralin.seller.business.linkaccount.powerlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.getAssemFragment
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the ViewModelStore of the fragment that hosts the given cell,
 * either directly or through the hosting Assem.
 */
class FragmentViewModelStoreGetter(private val cell: PowerCell<*>) : () -> ViewModelStore {

    fun resolveViewModelStore(): ViewModelStore {
        // The owner is read again and cast inside each branch. An owner that is neither a Fragment
        // nor an Assem fails here and never yields null.
        val fragment = when (cell.getLifecycleOwner()) {
            is Fragment -> cell.getLifecycleOwner() as Fragment
            is Assem -> (cell.getLifecycleOwner() as Assem).getAssemFragment()
            else -> throw IllegalStateException("can not find fragment.")
        }

        // Only the Assem branch can produce a null fragment, and it gets its own error message.
        return fragment?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }

    override fun invoke(): ViewModelStore = resolveViewModelStore()
}
