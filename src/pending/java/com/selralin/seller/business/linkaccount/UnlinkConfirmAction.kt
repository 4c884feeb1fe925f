/*
 * Runs when unlink is confirmed: asks the view model to unlink the shop creator for oecId, then
 * logs the click with popup params.
 */
package com.selralin.seller.business.linkaccount

import analytics.events.onButtonClickEvent

internal class UnlinkConfirmAction(
    private val oecId: String,
    private val activity: OfficialUpdateActivity,
) : () -> Boolean {
  override fun invoke(): Boolean {
    activity.viewModel.unlinkShopCreator(oecId)
    activity.onButtonClickEvent("unlink", UnlinkButtonClickTracker)
    return true
  }
}
