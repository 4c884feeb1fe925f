/*
 * Open base class for conversation detail components. It holds the GECPigeon instance and a
 * container of type T, and joins the pigeon event protocol with the detail protocol. Both detail
 * hooks do nothing by default, so subclasses override only those they need.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.protocol.AbsPigeonEventProtocol
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailProtocol

open class AbsConversationDetailComponent<T : IConversationDetailContainer>(
    override val gecPigeon: GECPigeon,
    val container: T
) : AbsPigeonEventProtocol(), IConversationDetailProtocol {
    override fun onConversationIdSet() {

    }

    override fun afterInputTextChanged(before: String, after: String) {

    }
}
