/*
 * Returns the default ViewModelProvider.Factory of the host's lifecycle owner, which must be an
 * Assem; otherwise check throws IllegalStateException, so use it only for Assem-backed hosts.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.internal.Lambda

class AssemDefaultFactory(private val host: CellHost) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.getLifecycleOwner() is Assem)
        return (host.getLifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
