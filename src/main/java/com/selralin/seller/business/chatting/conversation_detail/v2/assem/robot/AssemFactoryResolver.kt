/*
 * Returns the default ViewModel factory of the Assem that owns a list cell's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.internal.Lambda

class AssemFactoryResolver(private val cell: PowerCell<*>) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException when the owner is not an Assem, so the cast below is
        // guarded.
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
