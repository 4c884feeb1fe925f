/*
 * Exposes the wrapped activity's ViewModelStore as a zero-argument function; each call reads the
 * store from the activity rather than caching it.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: FragmentActivity
): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }

    fun getViewModelStore(): ViewModelStore {
        return activity.viewModelStore
    }
}
