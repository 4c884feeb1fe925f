/*
 * Handles a click on the overlay's get-started button. It opens the route stored in the button
 * data's link, using the button's context. It then sends a button click event named get_started,
 * whose parameters GuideMaskTrackAction fills in.
 */
package com.selralin.seller.business.adapter

import analytics.events.onButtonClickEvent
import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter
import common.Button

class GetStartedClickListener(
    debounceTime: Long,
    private val button: MuxButton,
    private val buttonData: Button,
    private val holder: InspiredParentAdapter.ViewHolder
) : DebouncedClickListener(debounceTime) {
    override fun onDebouncedClick(v: View?) {
        // A null view skips both the navigation and the tracking.
        if (v != null) {
            SmartRouter.buildRoute(button.getContext(), buttonData.link).open()
            holder.itemView.rootView.onButtonClickEvent("get_started", GuideMaskTrackAction)
        }
    }
}
