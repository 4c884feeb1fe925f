/*
 * Returns the ViewModelStore of the fragment found from the host's owner, so ViewModels obtained
 * through it are shared at fragment scope.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreProvider(private val host: CellHost) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val fragment = ActivityFinder.findFragment(host.getOwner())
        return fragment.viewModelStore
    }
}
