/*
 * Handles throttled clicks on the auto-send switch. It logs an event named after the switch's
 * checked state, then starts a coroutine on the assem's lifecycle scope that is given the switch,
 * the context and the sheet reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.ThrottledClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.selralin.seller.business.chatting.track.getTrackParams
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

class AutoSendToggleClickListener(
    intervalInMillis: Long,
    private val assem: NavBarAssemV2,
    private val switch: SwitchCompat,
    private val context: Context,
    private val sheetRef: AtomicReference<PulseSheet?>,
) : ThrottledClickListener(intervalInMillis) {
    override fun onThrottledClick(view: View?) {
        // When the view is null, both the event and the coroutine are skipped.
        view?.let {
            // No event is sent without track params, and the event name follows isChecked as read
            // at click time.
            assem.getTrackParams()?.let {
                EventSender.sendEvent(
                    it,
                    if (switch.isChecked) "agent_allow_automatic_send" else "agent_not_allow_automatic_send"
                )
            }

            // The coroutine belongs to the assem's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            assem.lifecycleScope.launch(block = CustomerRecommendSettingCoroutine(assem, switch, context, sheetRef))
        }
    }

}
