/*
 * Runs when the user info or verify data in the state changes. It shows the content area, binds
 * both values through the activity's bindUserInfo, reveals the bottom container and attaches a new
 * LinkClickListener to the link button.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import logging.Logger2 as Logger
import com.bytedance.tiktok.proxy.SelectSubscribeScope
import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData

class VerifyDataChangeHandler(
    private val activity: OfficialVerifyActivity
) : (SelectSubscribeScope, TTUserInfo?, VerifyCreatorAvailabilityData?) -> Unit {
  override fun invoke(
      selectSubscribe: SelectSubscribeScope,
      info: TTUserInfo?,
      data: VerifyCreatorAvailabilityData?
  ) = onVerifyDataChanged(selectSubscribe, info, data)

  private fun onVerifyDataChanged(
      selectSubscribe: SelectSubscribeScope,
      info: TTUserInfo?,
      data: VerifyCreatorAvailabilityData?
  ) {
    Logger.log("OfficialVerifyActivity", "official verify data change")
    with(activity) {
      binding.contentContainer.visibility = View.VISIBLE
      // Both values are passed on as received, including null.
      bindUserInfo(info, data)

      // The bottom container and link button appear only after verify data arrives, and each
      // change replaces the button's listener with a fresh instance.
      binding.bottomContainer.visibility = View.VISIBLE
      // Clicks on the link button are throttled to one per 300 ms
      binding.linkBtn.setOnClickListener(
          LinkClickListener(
              300L,
              this@VerifyDataChangeHandler.activity
          )
      )
    }
  }
}
