/*
 * On each invoke, returns the ViewModelStore of the host's owner; check throws
 * IllegalStateException unless that owner is an Assem.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

internal class AssemViewModelStoreProvider(private val host: CellHost) :
    Function0<ViewModelStore> by {
        check(host.owner is Assem)
        (host.owner as Assem).viewModelStore
    }
