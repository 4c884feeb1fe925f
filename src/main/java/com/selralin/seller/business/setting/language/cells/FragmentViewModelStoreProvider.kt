/*
 * Supplies the view-model store of the fragment found from the host's owner, and looks the
 * fragment up again on each invoke.
 */
package com.selralin.seller.business.setting.language.cells

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val frag = getFragmentForAssemVm(host.owner)
        return frag.viewModelStore
    }
}
