/*
 * Hands out the ViewModelStore owned by the host's Assem, so ViewModels obtained through it sit in
 * that Assem's own store. Non-Assem owners fail the check.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.internal.Lambda

/** 使用宿主 [Assem] 的 [ViewModelStore]。 */
class AssemViewModelStore(private val host: CellHost) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(host.getLifecycleOwner() is Assem)
        return (host.getLifecycleOwner() as Assem).viewModelStore
    }
}
