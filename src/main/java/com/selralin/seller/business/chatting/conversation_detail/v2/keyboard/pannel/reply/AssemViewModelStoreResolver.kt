/*
 * Gives the ViewModelStore of the Assem that owns a list cell, scoping view models to that Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class AssemViewModelStoreResolver(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val assem = cell.lifecycleOwner()
        // Any other owner throws IllegalStateException here.
        if (assem !is Assem) error("Check failed.")
        return assem.viewModelStore
    }
}
