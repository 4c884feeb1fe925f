/*
 * Gives the ViewModelStore of the Assem that owns a list cell's lifecycle, so view models resolved
 * through it share that Assem's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.internal.Lambda

class AssemViewModelStoreResolver(private val cell: PowerCell<*>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Owners that are not an Assem raise IllegalStateException here.
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).viewModelStore
    }
}
