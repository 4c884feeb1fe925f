/*
 * Shows the shop-name verification message from the view-model state as an error on the shop name
 * input, after logging the change. StatusChangeHandler subscribes it to shopNameVerifyMsg on
 * PAGE_SUCCESS, so each new message, including null, reaches showError.
 */
package com.selralin.seller.business.linkaccount

import logging.Logger2 as Logger
import com.bytedance.tiktok.proxy.SelectSubscribeScope

class ShopNameMsgHandler(
    private val activity: OfficialVerifyActivity
) : (SelectSubscribeScope, String?) -> Unit {
  override fun invoke(
      selectSubscribe: SelectSubscribeScope,
      msg: String?
  ) = onShopNameMsgChanged(selectSubscribe, msg)

  private fun onShopNameMsgChanged(
      selectSubscribe: SelectSubscribeScope,
      msg: String?
  ) {
    Logger.log("OfficialVerifyActivity", "shopNameVerifyMsg change")
    activity.binding.shopNameInput.showError(
        msg
    )
  }
}
