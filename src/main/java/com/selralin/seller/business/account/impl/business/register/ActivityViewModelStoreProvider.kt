package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provide the view model store of the fragment's activity.
 */
class ActivityViewModelStoreProvider(private val fragment: Fragment): () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Scoped to the activity, so sibling fragments of that activity see the same store.
        return fragment.requireActivity().viewModelStore
    }
}
