/*
 * Returns the ViewModelStore of the cell host's owner; check throws IllegalStateException unless
 * that owner is an Assem, so the cast cannot fail.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class ViewModelStoreProvider2(private val host: CellHost): () -> ViewModelStore  {
    override fun invoke(): ViewModelStore {
        check(host.owner is Assem)
        return (host.owner as Assem).viewModelStore
    }
}
