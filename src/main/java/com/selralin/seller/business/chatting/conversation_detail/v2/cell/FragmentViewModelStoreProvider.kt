/*
 * Resolves the ViewModelStore of the fragment that hosts a list cell, as a no-argument function;
 * when no fragment can be reached it throws IllegalStateException rather than returning null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class FragmentViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return getFragmentViewModelStore()
    }

    fun getFragmentViewModelStore(): ViewModelStore {
        // A Fragment owner is used directly, an Assem owner is mapped to its fragment, and any
        // other owner type throws.
        val fragment = when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> {
                val assem = cell.lifecycleOwner() as Assem
                assem.findFragment()
            }
            else -> throw IllegalStateException("can not find fragment.")
        }
        // Only the Assem branch can yield null here.
        return fragment?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
