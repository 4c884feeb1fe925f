/*
 * Reports a send failure by handing the given error to the callback's failure method.
 */
package im.sendmsg

import callback.Callback2
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.Message2

/**
 * Failure callback helper.
 */
internal fun notifyFail(callback: Callback2<Message2>, error: ErrorInfo) {
    callback.onFailure(error)
}
