/*
 * Handles a debounced confirm tap on the auto-tag sheet. It first sends a tracking event, then
 * either closes the sheet when the choice is unchanged or launches ShowAutoTagDialogCoroutine on
 * navBarAssemV2's lifecycleScope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.selralin.seller.business.chatting.util.ChatTrackHelper
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

class ConfirmClickListener(
    debounceInterval: Long,
    private val navBarAssemV2: NavBarAssemV2,
    private val selectedType: AtomicReference<AutoTagType?>,
    private val initialType: AtomicReference<AutoTagType?>,
    private val sheet: AtomicReference<PulseSheet?>
) : DebounceClickListener(debounceInterval) {
    override fun onDebouncedClick(view: View?) {
        if (view == null) return
        // The event is sent only when trackParams returns non-null, and before the comparison, so
        // an unchanged confirm is tracked too.
        ChatTrackHelper.trackParams(navBarAssemV2)?.let { p ->
            EventSender.send(p, "app_chat_message_auto_tag_confirm", AutoTagStatusParamsWriter(selectedType))
        }
        // With no change, the sheet is dismissed and no coroutine starts.
        if (selectedType.get() == initialType.get()) {
            sheet.get()?.dismissAllowingStateLoss()
            return
        }
        // Running in lifecycleScope ties the coroutine to navBarAssemV2's lifecycle.
        navBarAssemV2.lifecycleScope.launch(block = ShowAutoTagDialogCoroutine(navBarAssemV2, selectedType, sheet))
    }
}
