/*
 * Supplies the seller conversation detail container by looking it up in PigeonContainers for the
 * current PigeonHost. Invoking the object as a function gives the same result as calling
 * getDetailContainer.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.tts.pigeon.container.PigeonContainers
import com.selralin.seller.business.chatting.pigeon.PigeonHost
import com.selralin.seller.business.chatting.pigeon.detail.container.SellerConversationDetailContainer

internal object DetailContainerProvider : () -> SellerConversationDetailContainer {
    override fun invoke(): SellerConversationDetailContainer {
        return getDetailContainer()
    }

    fun getDetailContainer(): SellerConversationDetailContainer {
        // The lookup runs on every call, so the container returned follows whichever host is
        // current at that moment.
        return PigeonContainers.getContainer(
            PigeonHost.current(),
            SellerConversationDetailContainer::class.java
        )
    }
}
