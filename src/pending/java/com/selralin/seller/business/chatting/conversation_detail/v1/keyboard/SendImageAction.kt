/*
 * Turns a key tap into a tracked event, an image pick and a background send: the pick callback
 * maps each chosen media to an ImageAttachment and hands the list to the detail view model, with
 * the work launched in the keyboard model's scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.event_sender.send
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import dispatchers.AppDispatchers
import com.alvabex.lib.track.f_2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.pigeon.service.model.ImageAttachment
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Keyboard action that tracks the tap, lets the user pick images and sends them to the
 * conversation as image attachments.
 */
internal class SendImageAction(
    private val trackParams: f_2,
    private val model: ChatKeyboardViewModel,
    private val activity: FragmentActivity,
    private val detailViewModel: ConversationDetailViewModel,
) : (() -> Unit) {

    override fun invoke() {
        trackParams.send("image")
        model.pickImages(activity) { medias ->
            if (!model.scope.isActive) {
                // An inactive scope is only reported here; the callback does not return, so the
                // launch below still follows.
                ExceptionReporter.report("send image, but activity is destroyed")
            }
            model.scope.launch(AppDispatchers.background()) {
                val images = medias.map {
                    ImageAttachment("file://" + it.path, it.width, it.height)
                }
                detailViewModel.sendMedias(images)
            }
        }
    }
}
