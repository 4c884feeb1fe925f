/*
 * Hands out an AssemReusedContainer's internal ViewModelStore; container must be set before
 * getViewModelStore runs, or the lateinit access throws.
 */
package com.bytedance.ext_power_list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ContainerStoreOwner : ViewModelStoreOwner {
    lateinit var container: AssemReusedContainer<*, *>
    override fun getViewModelStore(): ViewModelStore {
        return AssemReusedContainer.getStoreOf(container)
    }
}
