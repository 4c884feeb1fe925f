/*
 * On a debounced click, starts an account update for the creator_name extra and hands the view
 * model a RenameNavigator to run.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent

class UpgradeClickListener(interval: Long, private val activity: OfficialUpdateActivity) :
    DebouncedClickListener(interval) {
  override fun onDebouncedClick(view: View?) {
    if (view != null) {
      val creatorName = activity.intent.getStringExtra("creator_name")
      if (creatorName != null) {
        activity.viewModel.updateAccount(creatorName, navigate = RenameNavigator(activity, creatorName))
      }
      // The upgrade click is logged even when the creator_name extra is missing and no update
      // starts.
      activity.onButtonClickEvent("upgrade")
    }
  }
}
