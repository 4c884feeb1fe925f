/*
 * Returns the viewModelStore of the host's lifecycleOwner once check confirms it is an Assem;
 * otherwise, including when the owner is null, it throws IllegalStateException.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost

class AssemViewModelStoreCast(private val host: CellHost) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }
}
