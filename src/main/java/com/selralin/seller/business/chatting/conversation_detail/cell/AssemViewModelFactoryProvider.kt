/*
 * Reads the host owner on every call and returns its default ViewModelProvider.Factory, so the
 * result follows whichever owner the host holds then.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemViewModelFactoryProvider(private val host: CellHost) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = host.owner
        // Fails with IllegalStateException for a non-Assem owner; the smart cast lets the next
        // line reach the factory.
        check(owner is Assem)
        return owner.defaultViewModelProviderFactory
    }
}
