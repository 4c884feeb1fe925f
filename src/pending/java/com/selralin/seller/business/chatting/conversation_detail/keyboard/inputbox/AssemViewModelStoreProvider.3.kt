/*
 * Supplies the ViewModelStore of the host's lifecycle owner on demand when that owner is an Assem,
 * in the same way AssemViewModelFactoryProvider obtains its factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemViewModelStoreProvider(private val host: CellHost) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Any other owner throws IllegalStateException.
        if (host.lifecycleOwner() !is Assem) {
            throw IllegalStateException("Check failed.")
        }
        val lifecycleOwner = host.lifecycleOwner()
        return (lifecycleOwner as Assem).viewModelStore
    }
}
