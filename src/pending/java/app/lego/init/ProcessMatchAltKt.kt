/*
 * Decides whether a TaskSpec should run in the current process from its runInProcess entries.
 * Checks run in a fixed order: "all", exact process name, the main process, "nonmain", and finally
 * suffix or substring matching as chosen by InitScheduler.processMatchMode.
 */
package app.lego.init

import app.inittask.TaskSpec
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.config.ProcessMatchMode

fun TaskSpec.shouldRunInProcess(): Boolean {

    if (runInProcess.contains("all")) {
        return true
    }

    // Exact name matching is case-sensitive, unlike the suffix and substring checks below.
    if (runInProcess.contains(InitScheduler.config.processName)) {
        return true
    } else if (InitScheduler.config.isMainProcess()) {
        return runInProcess.contains("main")
    } else if (runInProcess.contains("nonmain")) {
        return true
    } else if (InitScheduler.processMatchMode == ProcessMatchMode.ENDWITH) {
        runInProcess.forEach {
            if (InitScheduler.config.processName.endsWith(it, true)) {
                // 匹配process的后缀
                return true
            }
        }
        return false
    } else if (InitScheduler.processMatchMode == ProcessMatchMode.CONTAIN) {
        runInProcess.forEach {
            if (InitScheduler.config.processName.contains(it, true)) {
                // 匹配包含关系
                return true
            }
        }
        return false
    }

    // Any other match mode rejects a non-main process that no earlier rule accepted.
    return false
}
