/*
 * Supplies the fragment's own ViewModelStore, so ViewModels are scoped to the fragment rather than
 * its activity.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provide the fragment's view model store.
 */
class FragmentViewModelStoreProvider(private val fragment: Fragment): () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
