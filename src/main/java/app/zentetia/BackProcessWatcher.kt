/*
 * Decides once per process, on the first activity creation, whether the process is being restored,
 * then either recovers cached state or starts fresh and logs the decision. A process counts as
 * restored when the activity has saved state or the first app task already holds more than one
 * activity. Follow-up work then starts a log thread and the event checker, and may send pages
 * cached by the previous process. That work runs on the main handler after the callback returns,
 * or is left to StartupManager when openPerfOpt is set.
 */
package app.zentetia

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.btm.util.BtmSwitch
import app.btm.util.StartupManager
import app.log2.AlogHandlerThread
import app.log2.AlogHandlerThreadV2
import app.pageshow.CrashPageRecorder
import app.pageshow.PageShowManager
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import btm.events.EventCheckerManager
import com.bytedance.android.btm.impl.BtmPersistentStore
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageTree
import logger.BtmLogger
import btm.util.Dispatcher
import handler.MainHandler as MainThread
import org.json.JSONObject
import app.pagestate.ResumeFuncOrigin

object BackProcessWatcher: BaseBackResumer(ResumeFuncOrigin.BackProcess, 1031, 1030) {
    /**
     * Three states: null before the first onActivityCreated, true right after it, and false from
     * the second call on, so the setup block runs only on the first call.
     */
    private var initialized : Boolean? = null
    private var isBackProcess = false
    /**
     * -1 means not yet read; refreshActivityCount replaces it with a task count, or with 0 on any
     * failure.
     */
    private var numActivities = -1

    private fun postCreateCheck() {
        if (BtmSwitch.isEnabled()) {
            // Mode 2 selects the V2 log thread; any other mode uses the original one.
            if (BtmSettings.settings.backProcess.mode == 2) {
                AlogHandlerThreadV2.start()
            }
            else {
                AlogHandlerThread.start()
            }
        }

        if (BtmSettings.settings.event.checkerSwitch == 1) {
            EventCheckerManager.start()
        }

        // Passes the restoration decision made in onActivityCreated, so this must run after that
        // decision is set.
        dispatchBackProcess(isBackProcess)
    }

    private fun dispatchBackProcess(isBackProgress: Boolean) {
        // Reporting happens only when send is 1, and then on an IO task rather than the calling
        // thread.
        if (BtmSettings.settings.backProcess.send != 1) {
            return
        }

        Dispatcher.submitIOTask({
            reportProcessExit(isBackProgress)
        })
    }

    private fun reportProcessExit(isCrash: Boolean) {
        CrashPageRecorder.install()
        PageShowManager.sendCachedPages("crash")
        PageShowManager.clearCache("crash")
        // The crash cache is always sent and cleared, while the kill cache is cleared either way
        // but sent only for false; for example, a restored process (true) sends crash pages and
        // drops kill pages.
        if (!isCrash) {
            PageShowManager.sendCachedPages("kill")
        }
        PageShowManager.clearCache("kill")
    }

    override fun resumeFromTree(activity: Activity, tree: PageTree) {
        // Each attempt ends the chain when it returns true; monitorZero runs only when all three
        // fail.
        if (tryResumeManualPages(activity, tree)) return
        if (tryResumeTopPage(activity, tree)) return
        if (tryResumeUnManualPages(activity, tree)) return
        monitorZero(activity)
    }

    fun getNumActivities() = numActivities

    fun refreshActivityCount() {
        try {
            // A null context makes the cast throw, and an empty task list makes get(0) throw; both
            // land in the catch and give 0.
            val activityManager = BtmConfigHolder.getContext()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTasks = activityManager.appTasks
            numActivities = appTasks?.get(0)?.taskInfo?.numActivities ?: 0
        } catch (e: Exception) {
            numActivities = 0
        }
    }

    fun isBackProcess() = isBackProcess

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        val activityName = activity.javaClass.name

        // On a second call this flips true to false, and the null check below then skips setup for
        // this and every later call.
        if (initialized == true) {
            initialized = false
        }

        if (initialized == null) {
            initialized = true

            // Example: no saved state and 3 activities in the task gives true, while 1 activity
            // gives false.
            isBackProcess = if (savedInstanceState==null) {
                // The count is read only if still unset, so a value stored earlier is reused.
                if (numActivities==-1) {
                    refreshActivityCount()
                }

                numActivities>1
            } else {
                true
            }

            if (isBackProcess) {
                ProcessRecoveryCache.recoverFromCache()
            }
            else {
                BtmPersistentStore.enableClearOnInit()
                ProcessRecoveryCache.cacheLaunchId()
            }

            BtmLogger.log("BackProcessResumer_onActivityCreated", msg = {
                JSONObject().apply {
                    put("activity", activityName)
                    put("sdk_int", Build.VERSION.SDK_INT)
                    put("isBackProcess", isBackProcess())
                    put("numActivities", getNumActivities())
                }
            })

            // With openPerfOpt on, postCreateCheck is not called here; otherwise posting it delays
            // it until this callback has returned.
            if (BtmServiceImpl.openPerfOpt) {
               StartupManager.scheduleStartup()
            } else {
                MainThread.handler.post {
                    postCreateCheck()
                }
            }
        }
    }
}
