/*
 * Hands out the ViewModelStore of the Assem that owns a list cell's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class AssemViewModelStoreResolver(
    private val cell: PowerCell<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Any parent owner that is not an Assem throws IllegalStateException here.
        check(cell.parentLifecycleOwner is Assem)
        return (cell.parentLifecycleOwner as Assem).viewModelStore
    }
}
