/*
 * Exposes an activity's ViewModelStore as a no-argument function for callers that expect
 * Function0.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

/**
 * Supplies the ViewModelStore of the given activity.
 */
class ViewModelStoreProvider(private val activity: FragmentActivity) : Function0<ViewModelStore> {
    /**
     * Reads the property anew on each call instead of caching it.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
