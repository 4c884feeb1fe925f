package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 ** Description: Provider for getting the ViewModel provider factory of the cell's Assem.
 **/
internal class AssemViewModelProviderFactoryProvider(private val cell: PowerCell<*>) :
    Function0<ViewModelProvider.Factory> {

    /**
     * Requires the cell's lifecycle owner to be an Assem; otherwise check throws
     * IllegalStateException before the cast is reached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }

}
