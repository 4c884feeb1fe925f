/*
 * On each invoke, returns the host owner's default ViewModel factory; check throws
 * IllegalStateException unless that owner is an Assem.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

internal class AssemFactoryProvider(private val host: CellHost) :
    Function0<ViewModelProvider.Factory> by {
        check(host.owner is Assem)
        (host.owner as Assem).defaultViewModelProviderFactory
    }
