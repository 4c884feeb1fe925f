/*
 * Gets the ViewModelStore of the Fragment behind a cell's lifecycle owner, so that view models are
 * scoped to that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

internal class FragmentViewModelStoreResolver(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // An Assem owner may yield null here, while other owner types fail at once.
        val fragment = when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> (cell.lifecycleOwner() as Assem).findFragment()
            else -> error("can not find fragment.")
        }
        // A null fragment fails with its own message.
        return fragment?.viewModelStore ?: error("can not get viewModelStore due to null fragment.")
    }

}
