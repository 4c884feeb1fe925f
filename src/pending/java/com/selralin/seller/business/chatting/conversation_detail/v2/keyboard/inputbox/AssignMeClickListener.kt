/*
 * Handles debounced taps on the assign-me control. When the view is non-null, it starts
 * InitUiCoroutine on the owner's lifecycle scope using the main dispatcher, then records a click
 * event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendClickEvent
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers as PowerDispatchers
import kotlinx.coroutines.launch

class AssignMeClickListener(
  id: Long,
  private val owner: ChatInputAssemV2,
  private val context: Context
) : DebounceClickListener(id) {
  override fun onDebounceClick(view: View?) {
    if (view == null) return

    // Launched in the owner's lifecycleScope, so it is cancelled when that lifecycle is destroyed;
    // the click event below does not wait for it.
    owner.lifecycleScope.launch(PowerDispatchers.main(), block = InitUiCoroutine(owner, context))
    owner.sendClickEvent("im_chats_fliter_unassigned_assignme")
  }
}
