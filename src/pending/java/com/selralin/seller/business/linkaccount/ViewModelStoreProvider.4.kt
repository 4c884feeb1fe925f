/*
 * Returns the wrapped activity's ViewModelStore, read at each invocation rather than captured when
 * the provider is constructed.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: FragmentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
