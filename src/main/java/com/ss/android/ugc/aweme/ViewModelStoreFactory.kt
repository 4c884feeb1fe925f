/*
 * A function object that returns a new, empty ViewModelStore on every call.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.ViewModelStore

internal object ViewModelStoreFactory : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ViewModelStore()
    }

}
