package com.bytedance.im.core.internal.utils

import im.client.ClientContext
import proto.CommonResponse

/**
 * The IM client's log lines about a server command (the use case center's receiveWs).
 */
object ImLogUtils {
    /** The text, with the command's number and the response's log id, in the client's IM log. */
    @JvmStatic
    fun logCmd(clientContext: ClientContext, cmd: Int?, text: String, response: CommonResponse?) {
        clientContext.taskQueue.info("IMCmd", "$text cmd $cmd log id ${response?.log_id}")
    }
}
