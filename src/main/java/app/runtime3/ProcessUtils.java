/*
 * Finds the current process name and tells whether the caller runs in the main process or on the
 * main thread. getProcessName tries three sources in turn: the public API on Android P and later,
 * a reflective ActivityThread call, and the first line of /proc/self/cmdline. It returns null if
 * all of them fail, and isMainProcess builds its answer on that result.
 */
package app.runtime3;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.security.android.aopcheck.PolarisFileReaderWrapper;

import java.io.BufferedReader;
import java.lang.reflect.Method;

public class ProcessUtils {
    public static String getProcessName() {
        // From API 28 the public call is used and no fallback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        // 方法1: 使用 ActivityThread.currentProcessName()
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentProcessName = activityThread.getMethod("currentProcessName");
            currentProcessName.setAccessible(true);
            // If the reflective call succeeds but returns null, that null is returned and the
            // cmdline read is skipped; only an exception falls through.
            return (String) currentProcessName.invoke(null);
        } catch (Exception ignored) {
        }

        // 方法2: 读取 /proc/self/cmdline
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new PolarisFileReaderWrapper("/proc/self/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every char at or below U+0020, so it strips the NUL bytes that
                // follow the name in cmdline; a line of only such chars falls through to null.
                processName = processName.trim();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName();
        if (processName == null) {
            return false;
        }
        // A colon marks a secondary process such as com.example:push, which never counts as main.
        if (processName.contains(":")) {
            return false;
        }
        if (processName.equals(context.getPackageName())) {
            return true;
        }
        // Falls back to the process name from the application info, which differs from the package
        // name when the manifest assigns one.
        String processNameFromManifest = context.getApplicationInfo().processName;
        if (processName.equals(processNameFromManifest)) {
            return true;
        }
        return false;
    }

    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper.getThread() == Thread.currentThread();
    }
}
