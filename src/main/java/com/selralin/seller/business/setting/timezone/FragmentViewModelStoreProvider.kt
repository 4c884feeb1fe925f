/*
 * Returns the ViewModelStore of the fragment found for the host's lifecycle owner, looking the
 * fragment up again on every call instead of keeping it.
 */
package com.selralin.seller.business.setting.timezone

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost
import kotlin.jvm.functions.Function0

internal class FragmentViewModelStoreProvider(private val cellHost: CellHost) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return ActivityFinder.findFragment(cellHost.getLifecycleOwner()).viewModelStore
  }
}
