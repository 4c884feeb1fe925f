/*
 * Supplies the ViewModelStore of the Fragment resolved from cell.j() each time this function
 * object is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class ViewModelStoreResolver(private val cell: PowerCell<*>) : () -> ViewModelStore {
    /**
     * A null from findFragment passes through the safe call and throws the null-fragment message;
     * a value that is neither Fragment nor Assem throws earlier.
     */
    override fun invoke(): ViewModelStore = when (cell.j()) {
        is Fragment -> (cell.j() as Fragment)
        // looks up the fragment hosting the assem
        is Assem -> AssemExtensions.findFragment(cell.j() as Assem)
        else -> throw IllegalStateException("can not find fragment.")
    }?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
}
