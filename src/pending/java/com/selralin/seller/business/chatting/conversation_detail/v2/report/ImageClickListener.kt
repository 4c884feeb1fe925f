/*
 * Forwards a debounced click to the image listener of the view holder, passing the reason item
 * fixed at construction; the interval goes to DebounceClickListener.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

class ImageClickListener(
        interval: Long,
        private val holder: EditReasonFragmentV2.ImageViewHolder,
        private val item: EditReasonFragmentV2.ReasonItem,
) : DebounceClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // When the view is null, the image listener is not called.
        view?.run {
            holder.imageListener.onImageClick(item)
        }
    }
}
