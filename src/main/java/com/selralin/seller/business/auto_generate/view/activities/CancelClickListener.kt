/*
 * Handles a debounced tap on cancel: when the tapped view is non-null it records a cancel click
 * for the preview activity, with GeneratingAlbeDorParams adding the module name, then finishes
 * that activity.
 */
package com.selralin.seller.business.auto_generate.view.activities

import analytics.events.TrackUtils
import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class CancelClickListener(
    interval: Long,
    private val activity: AutoGeneratePreviewActivity
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        view?.let {
            val pageFinder = PageFinder.via(activity)
            TrackUtils.trackClickWithBtm(
                activity,
                "cancel",
                "c21585.d4224",
                pageFinder,
                ::GeneratingAlbeDorParams
            )

            activity.finish()
        }
    }
}
