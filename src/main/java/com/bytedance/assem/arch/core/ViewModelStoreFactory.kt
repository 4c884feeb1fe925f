/*
 * Function object that returns a new, empty ViewModelStore on every call.
 */
package com.bytedance.assem.arch.core

import androidx.lifecycle.ViewModelStore

internal object ViewModelStoreFactory : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return ViewModelStore()
    }
}
