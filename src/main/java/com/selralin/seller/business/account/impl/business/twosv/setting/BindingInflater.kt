/*
 * Wraps the generated view-binding inflate call as a plain function value taking a LayoutInflater.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountTwosvSettingFragmentBinding

internal object BindingInflater : (LayoutInflater) -> AccountTwosvSettingFragmentBinding {
  /**
   * Inflates with no parent, so the returned root view is not attached.
   */
  override fun invoke(p1: LayoutInflater): AccountTwosvSettingFragmentBinding = AccountTwosvSettingFragmentBinding
      .inflate(p1)
}
