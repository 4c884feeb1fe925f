/*
 * Runs a given function asynchronously on the shared delay executor's worker thread.
 */
package app.init3

object IdleTaskPoster {

	fun post(runnable: () -> Unit) {
		DelayTaskHolder.delayExecutor.value.execute(object : Runnable {
			override fun run() {
				runTask(runnable)
			}
		})
	}

	private fun runTask(task: () -> Unit) {
		task()
	}
}
