/*
 * Wires the back button to close the screen. After a debounced click, it reports a "close" click
 * with the page info found from the container view, then finishes the host activity.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.assem

import android.view.View
import com.bytedance.assem.arch.core.AssemActivityUtils.getHostActivity as activityOf
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import gallery.R
import analytics.events.TrackUtils

class NavBarAssem : UIContentAssem() {
    private lateinit var closeBtn : MuxIconView
    override fun onContainerViewReady(view: View) {
        closeBtn = view.requireViewById(R.id.video_play_btn_back)
        closeBtn.setOnClickListener(object : DebouncedClickListener(300){
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    val pageInfo = PageFinder.via(view)
                    TrackUtils.trackClickWithBtm(view, "close", "c5790.d0592", pageInfo)
                    // When no host activity is found, finish is skipped and the click is only
                    // tracked.
                    activityOf(this@NavBarAssem)?.finish()
                }
            }
        })
    }
}
