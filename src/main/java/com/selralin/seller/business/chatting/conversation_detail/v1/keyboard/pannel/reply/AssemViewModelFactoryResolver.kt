/*
 * Fetches the default view model factory from the Assem that owns a list cell's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class AssemViewModelFactoryResolver(
    private val cell: PowerCell<*>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Any other parent owner type makes check throw IllegalStateException, so no factory is
        // returned for it.
        check(cell.parentLifecycleOwner is Assem)
        return (cell.parentLifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}
