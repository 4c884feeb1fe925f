/*
 * Returns the ViewModelStore of the Fragment behind a list cell's parent lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class FragmentViewModelStoreResolver(
    private val cell: PowerCell<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // A Fragment is used directly and an Assem goes through findFragment; any other owner type
        // throws here, but a null from findFragment is kept as null.
        val fragment = when (cell.parentLifecycleOwner) {
            is Fragment -> cell.parentLifecycleOwner as Fragment
            is Assem -> findFragment(cell.parentLifecycleOwner as Assem)
            else -> error("can not find fragment.")
        }
        // A null fragment, possible only from the Assem branch, throws here with its own message.
        return fragment?.viewModelStore
            ?: error("can not get viewModelStore due to null fragment.")
    }
}
