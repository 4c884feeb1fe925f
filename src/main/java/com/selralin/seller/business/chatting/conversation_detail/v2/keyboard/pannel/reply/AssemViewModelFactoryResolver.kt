/*
 * Looks up the Assem that owns a cell and returns its default ViewModelProvider.Factory, so the
 * cell's view models are built the way that Assem builds its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class AssemViewModelFactoryResolver(private val cell: PowerCell<*>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val assem = cell.lifecycleOwner()
        if (assem !is Assem) error("Check failed.")
        return assem.defaultViewModelProviderFactory
    }
}
