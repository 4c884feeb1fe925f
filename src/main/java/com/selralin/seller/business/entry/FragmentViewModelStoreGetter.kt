/*
 * Returns the ViewModelStore of the fragment behind the host's lifecycle owner, finding that
 * fragment again on every call.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import kotlin.jvm.functions.Function0
import cell.CellHost

class FragmentViewModelStoreGetter(private val host: CellHost) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return getFragmentForAssemVm(host.lifecycleOwner).viewModelStore
    }
}
