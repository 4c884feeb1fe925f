/*
 * A LifecycleOwner whose LifecycleRegistry is built lazily on the first getLifecycle call.
 * SAFMutableContextWrapperImpl falls back to it once no context wrapper or activity remains.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class FakeLifecycleOwner: LifecycleOwner {
  private val lifecycleRegistryLazy = lazy {
    LifecycleRegistry(this)
  }

  private val lifecycleRegistry: LifecycleRegistry
      get() = lifecycleRegistryLazy.value

  override fun getLifecycle(): Lifecycle {
    return lifecycleRegistry
  }

}
