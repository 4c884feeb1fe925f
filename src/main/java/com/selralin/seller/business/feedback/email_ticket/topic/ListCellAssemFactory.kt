/*
 * Gets the default ViewModel factory from the Assem that owns a list cell host. The check makes
 * invoke throw IllegalStateException when the host's owner is not an Assem, so only Assem-owned
 * hosts may use it.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

internal class ListCellAssemFactory(
    private val host: CellHost,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        check(host.owner is Assem)
        return (host.owner as Assem).defaultViewModelProviderFactory
    }
}
