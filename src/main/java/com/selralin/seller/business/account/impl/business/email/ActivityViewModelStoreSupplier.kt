/*
 * Returns the host activity's ViewModelStore, so models kept there live as long as the activity
 * rather than the fragment; throws if the fragment is detached.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val activity: ComponentActivity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
