/*
 * Relaunches the app by starting the package's launch activity on top of a cleared task; if the
 * package manager or the launch intent is missing, nothing starts.
 */
package app.language

import android.app.Application
import android.content.Intent

/**
 * 应用重启助手实现
 */
public class AppRestarterImpl : AppRestarter {
    override fun restartApp(application: Application, tab: String?, uri: String?) {
        // 以新任务栈重新启动入口 Activity，过程中的异常被忽略
        runCatching {
            val packageManager = application.packageManager
            val launchIntent = packageManager?.getLaunchIntentForPackage(application.packageName)
            if (launchIntent != null) {
                // The intent from getLaunchIntentForPackage already carries
                // FLAG_ACTIVITY_NEW_TASK, which CLEAR_TASK needs in order to clear the existing
                // task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                application.startActivity(launchIntent)
            }
        }
    }
}
