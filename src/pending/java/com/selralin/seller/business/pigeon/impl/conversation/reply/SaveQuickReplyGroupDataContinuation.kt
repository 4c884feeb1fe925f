/*
 * Serialises quick reply group data to JSON with the SDK's Gson instance and stores it as a string
 * under key "data" in the "im_quick_reply" storage.
 */
package com.selralin.seller.business.pigeon.impl.conversation.reply

import com.selralin.seller.business.pigeon.service.QuickReplyGroupData
import kotlinx.coroutines.CoroutineScope
import sdk.ChatSdk

internal class SaveQuickReplyGroupDataContinuation internal constructor(
    private val data: QuickReplyGroupData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChatSdk.depend()
            .storage()
            .putString("im_quick_reply", "data", ChatSdk.depend().getGson().instance().toJson(data))
    }
}
