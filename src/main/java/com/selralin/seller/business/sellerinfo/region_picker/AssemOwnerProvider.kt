/*
 * On each invoke, returns the host's owner as the LifecycleOwner; check throws
 * IllegalStateException first unless that owner is an Assem.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

internal class AssemOwnerProvider(private val host: CellHost) :
    Function0<LifecycleOwner> by {
        check(host.owner is Assem)
        host.owner as Assem
    }
