package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 ** Description: Provider for getting the ViewModel store of the cell's Assem.
 **/
internal class AssemStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    /**
     * Check runs first so a non-Assem owner fails with IllegalStateException instead of
     * ClassCastException.
     */
    override fun invoke(): ViewModelStore {
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).viewModelStore
    }

}
