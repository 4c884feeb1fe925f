/*
 * Click listener that passes the bound video to the card view once the base class lets a click
 * through.
 */
package com.selralin.seller.business.view.videolist

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import app.livestream.cell.HorizontalVideoCardCellVO
import app.livestream.cell.VideoCardView

class ThrottledClickListener(thresholdMillis: Long, private val cardView: VideoCardView?, private val vo: HorizontalVideoCardCellVO) :
    DebouncedClickListener(thresholdMillis) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        // A null cardView makes clicks do nothing.
        cardView?.bindVideo(vo.video)
    }
}
