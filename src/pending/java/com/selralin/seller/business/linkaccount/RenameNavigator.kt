/*
 * Starts the rename screen with the creator name, then finishes the update screen that launched
 * it.
 */
package com.selralin.seller.business.linkaccount

internal class RenameNavigator(
    private val activity: OfficialUpdateActivity,
    private val creatorName: String,
) : () -> Unit {
  override fun invoke() {
    OfficialRenameActivity.start(activity, creatorName)
    activity.finish()
  }
}
