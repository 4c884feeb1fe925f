package com.selralin.seller.business.sellerinfo.region_picker

import assem.ui.findFragment
import androidx.lifecycle.ViewModelProvider
import cell.CellHost

/**
 * The default factory of the fragment found from the cell host's owner, read on each call, not once
 * at construction.
 */
internal class DefaultFactoryProvider2(private val host: CellHost) :
    Function0<ViewModelProvider.Factory> by {host.owner.findFragment().defaultViewModelProviderFactory}
