/*
 * Each invoke builds a new single-thread pool whose workers are named "A-DelayTaskThread", so
 * callers that want one shared pool must hold onto the result.
 */
package app.init3

import com.bytedance.bpea.transmit.delegate.BPEAThread
import com.bytedance.bpea.transmit.delegate.BPEAThreadPoolExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object DelayTaskExecutorFactory : () -> ThreadPoolExecutor {

	private fun newThread(runnable: Runnable): Thread {
		return BPEAThread(runnable, "A-DelayTaskThread")
	}

	fun createExecutor(): ThreadPoolExecutor {
		// One core and max thread with an unbounded queue runs tasks one at a time in submission
		// order.
		return BPEAThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable?>(), (this@DelayTaskExecutorFactory)::newThread)
	}

	override fun invoke(): ThreadPoolExecutor {
		return createExecutor()
	}
}
