/*
 * Wraps each non-null command in ContextRunnable before passing it on, and passes a null command
 * through unchanged.
 */
package com.bytedance.bpea.transmit.delegate

import java.util.concurrent.Executor

class ContextExecutor(private val executor: Executor) : Executor {
    override fun execute(command: Runnable?) {
        if (command != null) {
            executor.execute(ContextRunnable.wrap(command))
        } else {
            executor.execute(command)
        }
    }
}
