/*
 * Merges the AndroidX LifecycleOwner and the view-proxy LifecycleProvider into one
 * library-internal type.
 */
package com.bytedance.assem.arch.reused.optimize

import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleOwner
import app.viewproxy.LifecycleProvider

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ActiveLifecycleOwner : LifecycleOwner, LifecycleProvider
