/*
 * Handles a tap on the transfer option: it records a click event tagged "transfer" with the
 * tracking params, then asks the keyboard view model to open the transfer page from the given
 * activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.alvabex.lib.track.TrackParams2

/**
 * Encapsulates TRANSFER selection behaviour.
 */
internal class TransferClickHandler(
    private val params: TrackParams2,
    private val viewModel: ChatKeyboardViewModel,
    private val activity: FragmentActivity,
) : () -> Unit {

    /**
     * Lets the handler be passed wherever a () -> Unit action is expected.
     */
    override fun invoke() {
        onTransferClick()
    }

    fun onTransferClick() {
        EventSender.sendClickEvent(params, "transfer")
        viewModel.openTransferPage(activity, params)
    }
}
