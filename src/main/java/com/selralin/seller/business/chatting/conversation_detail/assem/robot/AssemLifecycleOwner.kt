/*
 * Reads the host's lifecycle owner again on every invoke. An owner that is not an Assem fails
 * check with IllegalStateException instead of being returned.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.internal.Lambda

/** 宿主的 lifecycleOwner 必须是 [Assem]，并直接作为 LifecycleOwner 返回。 */
class AssemLifecycleOwner(private val host: CellHost) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        check(host.getLifecycleOwner() is Assem)
        return host.getLifecycleOwner() as Assem
    }
}
