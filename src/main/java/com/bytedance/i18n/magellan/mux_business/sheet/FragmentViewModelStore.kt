/*
 * Returns the view model store of the fragment resolved from the cell host's lifecycle owner, so
 * view models obtained through it are kept per fragment.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

private class FragmentViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.lifecycleOwner).viewModelStore
    }
}
