/*
 * Resolves the activity from the cell host's context and returns that activity's view model store,
 * so view models obtained through it are kept by the activity.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

private class FragmentActivityViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(host.context).viewModelStore
    }
}
