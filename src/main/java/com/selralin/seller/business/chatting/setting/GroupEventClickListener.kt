/*
 * When its view is clicked, posts a GroupMorePopupEvent carrying the bound group to the
 * application-scoped event bus. The event is keyed by the event class's fully qualified name, and
 * the bus instance is fetched from the application-scoped provider on each click rather than held
 * by the listener.
 */
package com.selralin.seller.business.chatting.setting

import android.view.View
import app.chatting.savedreply.GroupMorePopupEvent
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import im.cs.data.QuickReplyGroup

class GroupEventClickListener(
    timeInterval: Long,
    private val group: QuickReplyGroup,
) : DebouncedClickListener(timeInterval) {
    override fun onDebouncedClick(v: View?) {
        // A null view is ignored, so no event is posted.
        if (v != null) {
            val groupMorePopupEvent = GroupMorePopupEvent(group)
            val eventBusCore = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            eventBusCore.postEvent(
                GroupMorePopupEvent::class.java.name,
                groupMorePopupEvent,
                0
            )
        }
    }
}
