/*
 * Renders one row of a saved-reply group's more menu in a PowerCell list and turns a click on it
 * into an event on the application-scope event bus. onCreateView must run before bindData, because
 * bindData reads the lateinit binding. bindData styles the row by the item's enable flag and
 * attaches a ThrottledClickListener, which calls back into handleAction. handleAction then posts a
 * rename, sequence or delete event whose key is the event's class name.
 */
package com.selralin.seller.business.chatting.setting.reply

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.ColorRes2
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyMoreItemLayoutBinding
import com.bytedance.ies.powerlist.PowerCell
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import im.cs.data.QuickReplyGroup
import app.chatting.savedreply.GroupAction
import app.chatting.savedreply.GroupDeleteEvent
import app.chatting.savedreply.GroupRenameEvent
import app.chatting.savedreply.GroupEventPlaceholder
import app.chatting.savedreply.PageSource
import app.chatting.savedreply.QuickReplyItem

class SavedReplyGroupItemMoreCell : PowerCell<QuickReplyItem>() {

    /**
     * Set only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatSavedReplyMoreItemLayoutBinding

    override fun onCreateView(parent: ViewGroup): View {
        // Passing false leaves attaching the root to the caller, which receives it as the return
        // value.
        binding = ChatSavedReplyMoreItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }

    /**
     * Each call replaces the icon, text, colors, click listener and clickability, so nothing set
     * for a previous item carries over.
     */
    override fun bindData(t: QuickReplyItem) {
        with(binding) {
            ivIcon.setIconRes(t.icon)
            tvText.text = root.context.getString(t.name)
            // A disabled item gets the same disabled color for both icon and text.
            ivIcon.setTintColorRes(if (t.enable) ColorRes2.iconEnabled else ColorRes2.disabled)
            tvText.setTextColorRes(if (t.enable) ColorRes2.textEnabled else ColorRes2.disabled)
            (root as View).setOnClickListener(ThrottledClickListener(300L,this@SavedReplyGroupItemMoreCell,t)  )
            // Must come after setOnClickListener, which itself makes the view clickable; in the
            // reverse order a disabled item would still respond to taps.
            binding.root.isClickable = t.enable
        }
    }

    // Posts the event that matches the chosen menu action on the application event bus
    internal fun handleAction(action: GroupAction, group: QuickReplyGroup, pageFrom: PageSource) {
        // Every branch fetches EventBusCore from the application scope and posts with the event's
        // class name as key, so subscribers match on that exact class.
        when (action) {
            GroupAction.RENAME -> {
                val event = GroupRenameEvent(group, pageFrom)
                val core = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                core.postEvent(GroupRenameEvent::class.java.name, event, 0L)
            }
            GroupAction.SEQUENCE -> {
                // SEQUENCE carries neither the group nor the page source.
                val event = GroupEventPlaceholder()
                val core = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                core.postEvent(GroupEventPlaceholder::class.java.name, event, 0L)
            }
            GroupAction.DELETE -> {
                val event = GroupDeleteEvent(group, pageFrom)
                val core = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                core.postEvent(GroupDeleteEvent::class.java.name, event, 0L)
            }
        }
    }
}
