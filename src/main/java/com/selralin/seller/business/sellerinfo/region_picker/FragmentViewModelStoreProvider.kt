/*
 * Each invoke returns the ViewModelStore of the fragment found from the host's owner, so no store
 * is cached here.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.findFragment

internal class FragmentViewModelStoreProvider(private val host: CellHost) :
    Function0<ViewModelStore> by {host.owner.findFragment().viewModelStore}
