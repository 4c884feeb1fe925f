/*
 * Exposes the held activity's ViewModelStore as a no-argument supplier, reading the property on
 * each call instead of caching it.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
  private val activity: FragmentActivity
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return getViewModelStore()
  }

  fun getViewModelStore(): ViewModelStore = this.activity.viewModelStore
}
