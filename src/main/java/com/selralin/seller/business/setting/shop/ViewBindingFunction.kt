/*
 * Wraps the generated binding's bind call as a function value, letting the fragment's view-binding
 * delegate bind the inflated sheet layout.
 */
package com.selralin.seller.business.setting.shop

import android.view.View
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingPhoneLineEditLayoutBinding

internal object ViewBindingFunction : (View) -> SettingPhoneLineEditLayoutBinding {
  public override fun invoke(p1: View): SettingPhoneLineEditLayoutBinding {
    return SettingPhoneLineEditLayoutBinding.bind(p1)
  }
}
