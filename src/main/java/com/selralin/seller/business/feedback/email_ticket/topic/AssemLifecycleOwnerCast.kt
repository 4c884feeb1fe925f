/*
 * Hands out the host's lifecycleOwner as an Assem; check throws IllegalStateException when the
 * owner is not an Assem, and a null owner fails the same way.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost

class AssemLifecycleOwnerCast(private val host: CellHost) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }

}
