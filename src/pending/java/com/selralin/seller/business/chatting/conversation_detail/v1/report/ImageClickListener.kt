/*
 * Forwards a debounced click on an uploaded image to the view holder's callbacks, passing the
 * image that was given at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ImageClickListener(
    debounceInterval: Long,
    private val holder: EditReasonFragment.ImageViewHolder,
    private val image: EditReasonFragment.UploadedImage
) : DebouncedClickListener(debounceInterval) {
    override fun onDebouncedClick(v: View?) {
        // A click that arrives with a null view is dropped.
        if (v != null) {
            holder.callbacks.onImageClick(image)
        }
    }
}
