/*
 * Returns the wrapped activity's ViewModelStore when invoked, so all callers use that activity's
 * store.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: FragmentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
