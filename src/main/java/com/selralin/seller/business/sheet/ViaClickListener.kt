/*
 * Debounced handler for a sheet's call-to-action button. It logs a "cta" click with the page found
 * from the fragment, dismisses the sheet holding the fragment, then opens the button's link route
 * with the fragment's context.
 */
package com.selralin.seller.business.sheet

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter as Router
import common.Button
import analytics.events.trackViewClickWithBtm

public class ViaClickListener(
  delayInterval: Long,
  private val fragment: TaskDetailFragment,
  private val button: Button,
) : DebouncedClickListener(delayInterval) {
  public override fun onDebouncedClick(v: View?): Unit {
    if (v != null) {
      trackViewClickWithBtm(v, "cta", "c3159.d65524", PageFinder.via(fragment))
      MuxSheet.dismissSheet(fragment)
      Router.buildRoute(fragment.getContext(), button.link).open()
    }
  }
}
