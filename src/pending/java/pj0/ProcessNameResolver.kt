/*
 * Finds the name of the current process by trying, in order, the platform Application API, a
 * reflective ActivityThread call, the running-process list matched by pid, and the /proc cmdline
 * file. The first non-empty answer is cached in processName and returned on later calls without
 * further lookups; if every source fails, the empty or null result is stored and the next call
 * tries again. Each source catches its own exceptions and answers null or an empty string instead.
 */
package pj0

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import codepoint.CodePointInfo
import com.bytedance.security.android.aopcheck.PolarisFileReaderWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.BufferedReader
import privacy.PrivacyApiHooks

object ProcessNameResolver {
    /**
     * TextUtils.isEmpty treats this empty start value and null alike, so both mean not yet found.
     */
    private var processName: String? = ""

    fun getProcessName(application: Application): String? {
        // Cached once found; otherwise each source is tried in turn
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getApplicationProcessName()
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getReflectiveProcessName()
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getActivityProcessName(application)
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getCmdlineProcessName()
        return processName
    }

    private fun getActivityProcessName(context: Context):String{
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processList =  PrivacyApiHooks.getRunningAppProcesses(activityManager,
                    CodePointInfo("dzBzEgAjS8/YVFkiQFyUc8nCTCgu4NWM3xWHIB1oTz6R2NjsDEZMcYbrxGRogCDJR1g=", null))
            // Only the entry whose pid equals this process's pid is used, and one with a null name
            // is passed over.
            if (processList != null && processList.isNotEmpty()) {
                val pid = android.os.Process.myPid()
                for (process in processList) {
                    if (process.pid == pid) {
                        process.processName?.let {
                            return it
                        }
                    }
                }
            }
        } catch (th:java.lang.Exception){

        }
        return ""
    }
    /**
     * 获取进程名称。
     */
    private fun getApplicationProcessName(): String? {
        var processName: String? = null
        try {
            // Application.getProcessName exists only from API 28 (P), so older devices get null
            // here.
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                processName = Application.getProcessName()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return processName
    }
    private fun getCmdlineProcessName(): String {
        var br: BufferedReader? = null
        try {
            br = BufferedReader(PolarisFileReaderWrapper(PolarisFileWrapper("/proc/" + android.os.Process.myPid() + "/cmdline")))
            var processName = br!!.readLine()
            // Trimming every character at or below space strips NUL and whitespace padding from
            // both ends of the cmdline text.
            processName = processName.trim { it <= ' ' }
            br.close()
            return processName
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return ""
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getReflectiveProcessName(): String? {
        var processName: String? = null
        try {
            val clazz: Class<*>
            clazz = Class.forName("android.app.ActivityThread")
            // currentProcessName is static, hence the null receiver passed to invoke.
            val method = clazz.getDeclaredMethod("currentProcessName")
            processName = method.invoke(null) as String
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return processName
    }
}
