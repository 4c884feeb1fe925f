package com.selralin.seller.business.linkaccount

/**
 * Provides the view model store of the fragment's activity
 */
class ActivityViewModelStoreProvider(private val fragment: androidx.fragment.app.Fragment) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        // Activity-scoped store: view models here outlive the fragment and are shared across its
        // fragments.
        return fragment.requireActivity().viewModelStore
    }
}
