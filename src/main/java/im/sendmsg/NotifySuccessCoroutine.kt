/*
 * Forwards a sent message to the callback's success method and does nothing else.
 */
package im.sendmsg

import callback.Callback2
import com.bytedance.im.core.model.Message2

/**
 * Success callback helper.
 */
internal fun notifySuccess(callback: Callback2<Message2>, msg: Message2) {
    callback.onSuccess(msg)
}
