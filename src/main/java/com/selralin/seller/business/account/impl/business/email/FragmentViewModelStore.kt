/*
 * Supplies the fragment's own ViewModelStore, so stored models are scoped to the fragment, not its
 * activity.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStore(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.viewModelStore
}
