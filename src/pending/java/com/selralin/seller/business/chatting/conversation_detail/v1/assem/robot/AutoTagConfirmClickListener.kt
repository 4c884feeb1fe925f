/*
 * Handles confirmation of the auto-tag sheet. After debouncing, it reports the chosen tag to
 * analytics, then either dismisses the sheet when the choice is unchanged or launches a submit
 * coroutine on the nav bar's lifecycle scope. The three AtomicReferences are shared with the code
 * that built the sheet: state holds the current selection, initialState holds the selection when
 * the sheet opened, and sheetRef holds the sheet itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.selralin.seller.business.chatting.utils.ChatTrackHelper
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

class AutoTagConfirmClickListener(
    unit: Long,
    private val navBar: NavBarAssem,
    private val state: AtomicReference<Any?>,
    private val initialState: AtomicReference<Any?>,
    private val sheetRef: AtomicReference<Any?>
) : DebounceClickListener(unit) {

    @Suppress("UNCHECKED_CAST")
    override fun onDebouncedClick(v: View?) {
        if (v == null) {
            return
        }
        val eventParams = ChatTrackHelper.trackParams(navBar)
        // When no tracking params are available, only the event is skipped. The close or the
        // submit still happens.
        if (eventParams != null) {
            EventSender.sendEvent(
                eventParams,
                "app_chat_message_auto_tag_confirm",
                AutoTagStatusTrack(state as AtomicReference<AutoTagType?>)
            )
        }
        // Unchanged selection only closes the sheet; otherwise the new tag is submitted
        if (state.get() === initialState.get()) {
            val sheet = sheetRef.get() as PulseSheet?
            if (sheet != null) {
                sheet.dismissAllowingStateLoss()
            }
            return
        }
        // This is reached when the current selection is not the same object as the initial one.
        // Because === compares references, an equal but distinct tag counts as changed. The sheet
        // stays open here, and AutoTagDialogSubmit receives sheetRef.
        navBar.lifecycleScope.launch(
            block = AutoTagDialogSubmit(
                navBar,
                state as AtomicReference<AutoTagType?>,
                sheetRef as AtomicReference<PulseSheet?>
            )
        )
    }
}
