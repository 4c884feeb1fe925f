/*
 * A debounced click on an image's view removes that image's upload bean from the holder's adapter;
 * a click with a null view does nothing.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ImageViewHolderClickListener(
    delay: Long,
    private val holder: EditReasonFragment.ImageViewHolder,
    private val uploadBean: EditReasonFragment.ReportUploadBean
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        holder.adapter.removeImage(uploadBean)
    }
}
