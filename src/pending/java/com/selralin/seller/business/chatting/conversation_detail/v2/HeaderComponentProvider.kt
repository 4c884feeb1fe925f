/*
 * A factory that builds a new HeaderComponentImpl on every call and exposes it only as an
 * AssemStore of HeaderComponent.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.core.AssemStore
import com.selralin.seller.business.chatting.conversation_detail.v2.component.HeaderComponent
import com.selralin.seller.business.chatting.conversation_detail.v2.component.HeaderComponentImpl

internal object HeaderComponentProvider : () -> AssemStore<HeaderComponent> {
    override fun invoke() = createHeaderComponent()

    fun createHeaderComponent(): AssemStore<HeaderComponent> = HeaderComponentImpl()
}
