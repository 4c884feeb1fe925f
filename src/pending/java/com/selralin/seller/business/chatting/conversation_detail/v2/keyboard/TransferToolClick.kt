/*
 * Handles the transfer tool click, and the instance can be used as a plain function. Invoking it
 * sends a page event and a tracking event. It then calls openTransferOperatorOf on the keyboard
 * view model with the activity and the same tracking params.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.PageEventSender
import com.alvabex.lib.track.TrackParams2

internal class TransferToolClick(
    private val activity: FragmentActivity,
    private val trackParams: TrackParams2,
    private val viewModel: ChatKeyboardViewModelV2,
) : () -> Unit {
    override fun invoke() {
        onTransferClick()
    }

    fun onTransferClick() {
        PageEventSender.sendEvent(
            "transfer",
            "c12562.d705273",
            PageFinder.via(activity)
        )
        EventSender.track(trackParams, "transfer")
        viewModel.openTransferOperatorOf(activity, trackParams)
    }
}
