/*
 * On a debounced tap with a non-null view, reports a "previous" click on the card's root, then
 * passes the card's stored previous hashtag name, possibly null, to the callback via
 * AsyncTaskRunner.
 */
package com.selralin.seller.business.details

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import viewext.trackClick as reportClick
import tasks.AsyncTaskRunner

class PreviousClickListener(delayInterval: Long, private val view: HashtagBottomSwitchCardView, private val block: (String?) -> Unit) :
    DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            view.binding.root.reportClick("previous")
            AsyncTaskRunner.run(view.preHashtagName, block)
        }
    }
}
