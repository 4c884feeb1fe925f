/*
 * Hands each log call to Dispatcher with isWorkThread = true, so building the message and writing
 * it to the sink happen in the posted task.
 */
package app.log2

import app.page.BtmConfigHolder
import dispatch.Dispatcher
import logger.LazyLogger

object DelegatingLogger : LazyLogger {

    override fun log(tag: String, lazyMsg: () -> Any) {
        Dispatcher.instance.post(
            {
                // lazyMsg runs inside the posted task, not on the caller's thread; if logSink()
                // returns null, the message is dropped.
                val realMsg = lazyMsg().toString()
                BtmConfigHolder.instance.logSink()?.write(tag, realMsg)
            },
            isWorkThread = true
        )
    }
}
