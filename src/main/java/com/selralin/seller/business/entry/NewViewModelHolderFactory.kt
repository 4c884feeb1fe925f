/*
 * Creates a new ViewModelBinder for HashtagFilterState on each call and returns it as a
 * StateStore, so no two callers share a store.
 */
package com.selralin.seller.business.entry

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import hashtagstate.HashtagFilterState
import kotlin.jvm.functions.Function0

object NewViewModelHolderFactory : Function0<StateStore<HashtagFilterState>> {
    override fun invoke(): StateStore<HashtagFilterState> {
        return ViewModelBinder<HashtagFilterState>()
    }
}
