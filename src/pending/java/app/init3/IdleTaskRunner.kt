/*
 * Sends monitor data when invoked, logging beforehand in debug mode; any Throwable is reported to
 * InitMonitor rather than thrown to the executor thread.
 */
package app.init3

import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.monitor.InitMonitor
import logging.InitLogger
import monitor.MonitorDataSender

object IdleTaskRunner : () -> Unit {

	override fun invoke() {
		try {
			if (InitScheduler.isDebug) {
				InitLogger.log("#inittask#" + 1, "IdleTaskDispatcher asyncSendMonitorData")
			}
			MonitorDataSender.sendMonitorData()
		} catch (e: Throwable) {
			InitMonitor.ensureNotReachHere(e, "IDLE_TASK_MONITOR_EXCEPTION")
		}
	}
}
