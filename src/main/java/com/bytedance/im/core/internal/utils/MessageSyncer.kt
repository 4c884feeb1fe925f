/*
 * Declares the handlers for server-pushed events: deciding from IMOptions whether sync runs,
 * processing status and command message bodies, and resetting a user's messages to a version, each
 * handler returning an ApiResult.
 */
package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.proto.status_message.RefreshAllMessagesResetType
import app.conversation4.StatusMessage
import im.client.IMOptions
import com.bytedance.im.core.proto.MessageBody

/**
 * 服务端推送给Client的事件处理接口
 */
interface MessageSyncer {
    val isSyncing: Boolean
    
    /**
     * 判断当前配置下是否需要同步
     */
    fun isSyncAllowed(options: IMOptions): Boolean
    
    /**
     * 处理状态消息
     */
    fun handleStatusMessage(messageBody: MessageBody, statusMessage: StatusMessage): ApiResult
    
    /**
     * 处理指令消息
     */
    fun handleCmdMessage(cmdMsg: MessageBody): ApiResult
    
    /**
     * 重置所有消息
     */
    fun resetAllMessages(
        userId: Long,
        resetVersion: Long,
        resetType: RefreshAllMessagesResetType
    ): ApiResult
}
