/*
 * Each invoke returns the fragment found from the host's owner as the LifecycleOwner.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.findFragment

internal class FragmentOwnerProvider2(private val host: CellHost) :
    Function0<LifecycleOwner> by {host.owner.findFragment()}
