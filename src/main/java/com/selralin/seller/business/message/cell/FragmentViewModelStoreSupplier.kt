/*
 * Returns the ViewModelStore of the Fragment that ActivityFinder finds for the host's lifecycle
 * owner, resolving that fragment again at each call.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0

class FragmentViewModelStoreSupplier(private val host: CellHost) : Function0<ViewModelStore> {
    public override operator fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.lifecycleOwner()).viewModelStore
    }
}
