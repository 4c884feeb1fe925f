/*
 * Handles the camera key as a no-argument function: it sends a "camera" event through trackParams,
 * asks ChatKeyboardViewModel to launch the camera on the activity, and passes the returned media
 * to ConversationDetailViewModel as image attachments.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.event_sender.send
import com.alvabex.lib.track.f_2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.pigeon.service.model.ImageAttachment

internal class OpenCameraAction(
    private val trackParams: f_2,
    private val model: ChatKeyboardViewModel,
    private val activity: FragmentActivity,
    private val detailViewModel: ConversationDetailViewModel,
) : (() -> Unit) {

    override fun invoke() {
        trackParams.send("camera")
        model.launchCamera(activity) { medias ->
            detailViewModel.sendMedias(medias.map {
                ImageAttachment("file://" + it.path, it.width, it.height)
            })
        }
    }
}
