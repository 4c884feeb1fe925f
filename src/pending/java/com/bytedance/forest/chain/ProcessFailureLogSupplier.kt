/*
 * Builds a new process-step log event on each call, naming the exception held in the atomic
 * reference at that moment; if the reference is empty, the name prints as null.
 */
package com.bytedance.forest.chain

import provider.SendMsgException
import utils.LogEvent
import java.util.concurrent.atomic.AtomicReference

internal class ProcessFailureLogSupplier(private val provider: AtomicReference<SendMsgException?>) : () -> LogEvent? {
    override fun invoke(): LogEvent {
        return LogEvent(
            "ResourceProcessChain",
            "process",
            "the dataProvider ${provider.get()?.getName()} can not process the response"
        )
    }
}
