/*
 * Lazily supplies a ViewModel factory: each invoke asks the host for its lifecycle owner and
 * returns that Assem's default ViewModelProvider.Factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemViewModelFactoryProvider(private val host: CellHost) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // An owner that is not an Assem fails here with IllegalStateException, before the cast
        // below can fail.
        if (host.lifecycleOwner() !is Assem) {
            throw IllegalStateException("Check failed.")
        }
        val lifecycleOwner = host.lifecycleOwner()
        return (lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}
