/*
 * Resolves the ViewModelStore of the fragment behind a PowerCell: the cell's value is used
 * directly when it is a Fragment and looked up from it when it is an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a
import com.bytedance.ies.powerlist.PowerCell

class FragmentViewModelStoreGetter(
    private val cell: PowerCell<*>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val fragment = cell.j()
        val f = when (fragment) {
            is Fragment -> {
                fragment
            }

            is Assem -> {
                fragment.a()
            }

            else -> {
                throw IllegalStateException("can not find fragment.")
            }
        }

        // Only the Assem branch can leave f null; that case throws rather than returning a missing
        // store.
        return f?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
