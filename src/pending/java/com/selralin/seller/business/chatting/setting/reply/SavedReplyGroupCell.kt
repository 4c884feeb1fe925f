/*
 * Shows one saved-reply group as a list row, with the group name and a capped reply count, and
 * wires the row's more button. A tap on that button posts a GroupMorePopupEvent carrying the group
 * to the application-scoped event bus, so whatever listens there can open the group's menu.
 */
package com.selralin.seller.business.chatting.setting.reply

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import assemext.vm
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyGroupCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.setting.model.ChatSavedReplyViewModel
import app.chatting.savedreply.GroupItem
import app.chatting.savedreply.GroupMorePopupEvent
import tracking.AssemTrackingHost

class SavedReplyGroupCell : PowerCell<GroupItem>(), AssemTrackingHost {
    /**
     * Set in onCreateView, so onBind must run after it or this lateinit access throws.
     */
    lateinit var binding: ChatSavedReplyGroupCellBinding
    private val viewModel by vm(ChatSavedReplyViewModel::class)

    override fun onCreateView(parent: ViewGroup): View =
        ChatSavedReplyGroupCellBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { binding = it }.root

    override fun onBind(t: GroupItem) {
        val group = t.group

        binding.subtitleView.text = group.groupName
        val numText = group.quickReplyCount?.let { if (it > 99) "99+" else it.toString() } ?: "0"
        binding.titleView.text = "($numText)"
        // Rebound on every bind so the click posts the group now shown in this recycled cell. Taps
        // closer together than 300 ms are dropped.
        binding.groupMore.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // The event is keyed by the event class name and posted with zero delay.
                    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                        .postEvent(GroupMorePopupEvent::class.java.name, GroupMorePopupEvent(group), 0L)
                }
            }
        })
        // Row clicks are debounced but trigger no action.
        binding.groupRoot.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {}
        })
    }
}
