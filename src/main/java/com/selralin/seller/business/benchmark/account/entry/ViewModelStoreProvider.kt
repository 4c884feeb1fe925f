/*
 * Returns the ViewModelStore of the fragment that ActivityFinder finds from the host's lifecycle
 * owner, looking it up again on every call.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

class ViewModelStoreProvider(
    private val host: CellHost,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.getLifecycleOwner()).viewModelStore
    }
}
