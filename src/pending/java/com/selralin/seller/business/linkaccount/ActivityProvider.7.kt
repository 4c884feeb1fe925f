/*
 * Wraps a fixed FragmentActivity as a no-argument supplier, so each call returns the same instance
 * it was built with.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity

class ActivityProvider(
  private val activity: FragmentActivity
) : () -> FragmentActivity {
  override fun invoke(): FragmentActivity {
    return getActivity()
  }

  fun getActivity(): FragmentActivity = this.activity
}
