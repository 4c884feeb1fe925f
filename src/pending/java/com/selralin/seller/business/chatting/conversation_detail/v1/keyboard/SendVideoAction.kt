/*
 * Turns a key tap into a tracked event, a video pick and a background send: each picked video
 * becomes a PigeonVideoContent with a file URI, a rounded-up duration and its size, and the list
 * goes to the detail view model's sendMedias.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.event_sender.send
import dispatchers.AppDispatchers
import com.alvabex.lib.track.f_2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.pigeon.service.model.PigeonVideoContent
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * Keyboard action that tracks the tap, lets the user pick videos and sends them to the
 * conversation in the background.
 */
internal class SendVideoAction(
    private val trackParams: f_2,
    private val model: ChatKeyboardViewModel,
    private val activity: FragmentActivity,
    private val detailViewModel: ConversationDetailViewModel,
) : (() -> Unit) {
    override fun invoke() {
        trackParams.send("video")
        model.pickVideos(activity) { videos ->
            model.scope.launch(AppDispatchers.background()) {
                val videoList = videos.map {
                    PigeonVideoContent(
                        uri = "file://" + it.path,
                        duration = ceil(it.duration / 1000f).toInt(),
                        height = it.height,
                        width = it.width
                    )
                }
                // The whole list is sent in one call, once every picked video has been mapped.
                detailViewModel.sendMedias(videoList)
            }
        }
    }
}
