/*
 * Reports message sends to ImMonitor: sendMessage records the start, and sendResult records the
 * outcome with message and error.
 */
package app.conversation6

import chat3.Message2
import im.pigeon.api.PigeonError

object MessageSender {

    fun sendMessage(message: Message2) {
        ImMonitor.reportSendBegin(message)
    }

    fun sendResult(
        isSuccess: Boolean, message: Message2?, error: PigeonError?
    ) {
        ImMonitor.reportSendFinish(isSuccess, message, error)
    }

}
