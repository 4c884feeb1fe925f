/*
 * Function object that returns the cell host's owner as a LifecycleOwner; check throws
 * IllegalStateException unless that owner is an Assem.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwner(private val host: CellHost): () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(host.owner is Assem)
        return host.owner as Assem
    }
}
