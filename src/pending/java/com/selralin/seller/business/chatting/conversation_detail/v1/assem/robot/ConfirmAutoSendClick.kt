/*
 * Handles a debounced confirm click on the auto-send sheet by reporting whether the switch is on
 * or off as a tracking event, then launching a coroutine in the NavBarAssem's lifecycle scope that
 * saves the setting using the same switch, context and shared sheet reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.selralin.seller.business.chatting.track.ChatTrackHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

/**
 * 上报自动发送开关状态并保存设置
 */
public class ConfirmAutoSendClick(
    intervalTimeMillis: Long,
    private val assem: NavBarAssem,
    private val toggle: SwitchCompat,
    private val context: Context,
    private val sheet: AtomicReference<PulseSheet?>,
) : DebounceClickListener(intervalTimeMillis) {
    override fun onDebounceClick(view: View?) {
        view?.let {
            val params = ChatTrackHelper.trackParams(assem)
            // When tracking params are unavailable the event is skipped, but the save below still
            // runs.
            if (params != null) {
                EventSender.send(
                    params,
                    if (toggle.isChecked) "agent_allow_automatic_send" else "agent_not_allow_automatic_send"
                )
            }
            // Tying the coroutine to the assem's lifecycle scope cancels it when that lifecycle
            // ends.
            assem.lifecycleScope.launch(
                block = CustomerRecommendSettingSave(assem, toggle, context, sheet)
            )
        }
    }
}
