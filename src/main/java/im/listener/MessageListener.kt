/*
 * Callbacks for message events: send results with status and metrics, received batches, query
 * results with direction and start index, local pushes, and loads of older or newer pages.
 */
package im.listener

import chat3.Message2 as Message
import chat3.MessageExtra
import chat3.MessageMetrics

interface MessageListener {
    fun onSendMessageEvent(statusCode: Int, message: Message?, metrics: MessageMetrics?)
    fun onGetMessageEvent(list: List<Message>?, msgSource: Int, extra: MessageExtra)
    fun onQueryMessageEvent(list: List<Message?>?, direction: Int, from: String?, startIndex: Long?)
    fun onLocalPush(msg: List<Message?>?)
    fun onLoadOlderEvent(list: List<Message?>?, success: Boolean)
    fun onLoadNewerEvent(list: List<Message>?, success: Boolean)
}
