/*
 * Returns the host's lifecycle owner for the custom view model scope, and throws
 * IllegalArgumentException instead of returning null when the host has none.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

class CustomOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
  override fun invoke(): LifecycleOwner {
    return this.host.findLifecycleOwner()
      ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
  }
}
