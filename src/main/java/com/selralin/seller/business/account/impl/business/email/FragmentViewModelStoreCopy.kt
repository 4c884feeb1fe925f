/*
 * Same as FragmentViewModelStore: returns the fragment's own ViewModelStore, so models kept there
 * are scoped to the fragment, not its activity.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreCopy(private val fragment: Fragment)  : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
