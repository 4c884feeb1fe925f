/*
 * Sets the expiring conversation reminder assem on a content builder; as a stateless object it can
 * be shared as a builder callback.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.arch.core.UIContentBuilder as UIContentAssemBuilder
import com.selralin.seller.business.chatting.conversation_list.expiring.ExpiringConversationReminderAssem

object ReminderSlotConfigurer : (UIContentAssemBuilder) -> Unit {
    override fun invoke(it: UIContentAssemBuilder) {
        it.setAssem(ExpiringConversationReminderAssem::class)
    }
}
