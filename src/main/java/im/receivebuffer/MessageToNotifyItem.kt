/*
 * Pairs a message with its integer msgSource, ready for observer notification.
 */
package im.receivebuffer

import com.bytedance.im.core.model.Message2

internal data class MessageToNotifyItem(val message: Message2, val msgSource: Int)
