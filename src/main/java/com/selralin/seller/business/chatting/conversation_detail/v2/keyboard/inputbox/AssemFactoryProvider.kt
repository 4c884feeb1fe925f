package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 ** Description: Provider for getting the ViewModel provider factory of the cell's Assem.
 **/
internal class AssemFactoryProvider(private val cell: PowerCell<*>) : Function0<ViewModelProvider.Factory> {

    /**
     * A non-Assem lifecycle owner makes check throw IllegalStateException before the factory is
     * requested.
     */
    override fun invoke(): ViewModelProvider.Factory {
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }

}
