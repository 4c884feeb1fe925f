package hookmap

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.File

/** Process checks for the privacy monitors. */
object AppOpsPermissionHelper {
    /** Whether the process [pid] still runs: the kernel still lists it under /proc. */
    fun isPidAlive(pid: Int): Boolean = pid > 0 && File("/proc/$pid").exists()

    /**
     * Whether this process sends the periodic reports: only the app's main process (the one named
     * after the package) does, so other processes don't report the same data twice.
     */
    fun canReport(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val name = manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }
}
