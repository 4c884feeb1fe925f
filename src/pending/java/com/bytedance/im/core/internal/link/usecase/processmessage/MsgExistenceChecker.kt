/*
 * Wraps a message-store lookup as a Function3 value that tells whether the given uuid,
 * conversation id and region are stored.
 */
package com.bytedance.im.core.internal.link.usecase.processmessage

import im.client.ClientContext

/**
 * 消息存在性检查器
 */
internal class MsgExistenceChecker(private val clientContext: ClientContext) :
    Function3<String, String, String, Boolean> {
    override fun invoke(msgUuid: String, convId: String, region: String): Boolean {
        return clientContext.storage.messageStore().contains(msgUuid, convId, region)
    }
}
