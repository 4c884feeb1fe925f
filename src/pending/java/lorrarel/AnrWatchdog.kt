/*
 * Polls the ActivityManager on a single scheduled thread every 500 ms, looking for a
 * not-responding error state that belongs to this app's uid. On a hit it captures the main
 * thread's stack and saves it as a LorraRelFile, skipping a stack identical to the last one saved.
 * Polling begins only after start is called. Each entry point returns early when BelveRa ignores
 * this class, and throwables go to BelveRa.guard.
 */
package lorrarel

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import anrdata.LorraRelFile
import anrdata.AnrStackUtils
import app.belvera.BelveRa
import executors.ExecutorFactory
import java.util.concurrent.TimeUnit
import sdk.AppConfig

/**
 * monitor the anr of the main thread
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object AnrWatchdog {
    private val scheduler = ExecutorFactory.newSingleScheduledExecutor()
    private val checkRunnable = Runnable { runAnrCheck() }
    /**
     * Captured once; only error-state entries with this uid count, so ANRs of other apps are
     * ignored.
     */
    private val uid = Process.myUid()
    /**
     * The last saved stack: a hang seen on consecutive 500 ms polls yields the same stack and is
     * saved only once.
     */
    private var lastStackTrace = ""

    @JvmStatic
    private fun runAnrCheck() {
        if (BelveRa.isIgnored(AnrWatchdog::class.java)) {
            return
        }
        // Ordinary exceptions, such as a failed service lookup or cast, are dropped silently; only
        // other throwables go to BelveRa.
        try {
            val manager = AppConfig.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            checkAnr(manager)
        } catch (ignore: Exception) {
        } catch (ex: Throwable) {
            BelveRa.guard(ex, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun checkAnr(am: ActivityManager?) {
        if (BelveRa.isIgnored(AnrWatchdog::class.java)) {
            return
        }
        try {
            if (am != null) {
                // processesInErrorState can be null when no process is in an error state, hence
                // the null check.
                val processes = am.processesInErrorState
                if (processes != null) {
                    for (processInfo in processes) {
                        if (processInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                            processInfo.uid == uid
                        ) {
                            val mainThread = Looper.getMainLooper().thread
                            val stackTrace = AnrStackUtils.getStackTrace(mainThread)
                            // A new stack, for example after the main thread has moved on, is
                            // saved only if AnrStackUtils.isReportable accepts the thread.
                            if (stackTrace != lastStackTrace && AnrStackUtils.isReportable(mainThread)) {
                                lastStackTrace = stackTrace
                                LorraRelFile.LorraRelFactory.create(
                                    processInfo.shortMsg,
                                    stackTrace
                                ).save()
                            }
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            BelveRa.guard(ex, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    @VisibleForTesting
    internal fun start() {
        if (BelveRa.isIgnored(AnrWatchdog::class.java)) {
            return
        }
        try {
            // There is no initial delay, and the 500 ms gap is measured from the end of each
            // check, so a slow check pushes back the next one. Calling start again schedules a
            // second repeating task.
            scheduler.scheduleWithFixedDelay(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (ex: Throwable) {
            BelveRa.guard(ex, AnrWatchdog::class.java)
        }
    }
}
