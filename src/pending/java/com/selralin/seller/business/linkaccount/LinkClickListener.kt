/*
 * Handles a throttled tap on the link button by reading the activity's agreement layout and shop
 * name field, then calling bindOfficialShopCreator on the activity's view model with both values.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.ThrottledClickListener

class LinkClickListener(interval: Long, private val activity: OfficialVerifyActivity) :
    ThrottledClickListener(interval) {

  override fun onThrottledClick(v: View?) {
    v ?: return
    with(activity.viewModelOf()) {
      // The agreement counts as switched on whenever its layout is visible, and a null text
      // becomes an empty shop name.
      val businessAgreeSwitch = activity.binding.agreementLayout.visibility == View.VISIBLE
      val shopName = activity.binding.shopNameInput.text?.toString() ?: ""

      bindOfficialShopCreator(
          businessAgreeSwitch,
          shopName
      )
    }
  }
}
