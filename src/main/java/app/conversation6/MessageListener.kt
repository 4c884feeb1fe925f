/*
 * Declares the callbacks a sender receives when a send starts, succeeds or fails.
 */
package app.conversation6

import im.pigeon.api.PigeonError
import chat3.Message2 as Message

interface MessageListener {
    /**
     * 消息开始发送回调
     */
    fun onSendStart(msg: Message)

    /**
     * 消息发送成功
     */
    fun onSendSuccess(msg: Message)

    /**
     * 消息发送失败
     * error 为失败的错误信息
     */
    fun onSendFailure(msg: Message, error: PigeonError?)
}
