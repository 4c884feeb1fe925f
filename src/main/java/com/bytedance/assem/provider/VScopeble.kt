/*
 * Describes a lifecycle owner that also exposes an optional VScope and the ViewModelStoreOwner its
 * view models should use.
 */
package com.bytedance.assem.provider

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.scope2.VScope

interface VScopeble : LifecycleOwner {

    val scope: VScope?

    val viewModelStoreOwner: ViewModelStoreOwner

}
