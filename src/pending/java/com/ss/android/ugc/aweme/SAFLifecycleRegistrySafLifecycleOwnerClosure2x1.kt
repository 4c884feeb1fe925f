/*
 * Exposes the registry's SafRegistry as its lifecycle; registry must be assigned before
 * getLifecycle.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class SAFLifecycleRegistrySafLifecycleOwnerClosure2x1() : LifecycleOwner {
  lateinit var registry: SAFLifecycleRegistry

  override fun getLifecycle(): Lifecycle {
    return registry.requireSafRegistry()
  }
}
