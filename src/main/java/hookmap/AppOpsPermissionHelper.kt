package hookmap

import java.io.File

/** Process checks for the privacy monitors. */
object AppOpsPermissionHelper {
    /** Whether the process [pid] still runs: the kernel still lists it under /proc. */
    fun isPidAlive(pid: Int): Boolean = pid > 0 && File("/proc/$pid").exists()
}
