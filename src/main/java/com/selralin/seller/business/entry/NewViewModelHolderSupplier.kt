/*
 * Each call returns a new ViewModelBinder typed as a StateStore of HashtagFilterState, and this
 * object keeps no instance.
 */
package com.selralin.seller.business.entry

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import hashtagstate.HashtagFilterState
import kotlin.jvm.functions.Function0

object NewViewModelHolderSupplier : Function0<StateStore<HashtagFilterState>> {
    override fun invoke(): StateStore<HashtagFilterState> {
        return ViewModelBinder<HashtagFilterState>()
    }
}
