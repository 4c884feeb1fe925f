/*
 * Looks up the activity hosting the given Assem on each call and returns its ViewModelStore, so
 * view models land at activity scope.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity as activityOf

class ActivityViewModelStoreProvider(
    private val assem: Assem
) : () -> ViewModelStore {

    override fun invoke() = getActivityViewModelStore()

    fun getActivityViewModelStore() : ViewModelStore {
        // requireNotNull throws IllegalArgumentException when no activity is found.
        val activity = requireNotNull(activityOf(assem))
        return activity.viewModelStore
    }
}
