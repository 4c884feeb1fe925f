/*
 * Static helpers for formatting bytes as hex, hashing strings with MD5, converting between
 * JSONObject and string maps, rendering stack traces and telling whether a service is running.
 * Process identity is resolved by getProcessName, which tries four sources in a fixed order and
 * stores the first non-empty answer in a static cache shared by every later call. isMainProcess
 * builds on that lookup, while isMainProcessName and isPushProcess apply the same name rules to a
 * name the caller supplies.
 */
package app.runtime2;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

/**
 * 系统工具类
 */

public class SystemUtils {

    /**
     * Convert byte[] to hex string.
     * @param src src
     * @return hex string
     */
    public static String bytesToHex(byte[] src) {
        // Uses a space separator, so {0x0A, 0xFF} becomes "0A FF".
        return bytesToHexSeparated(src, " ");
    }

    /**
     * Each byte becomes two hex digits followed by the separator, and the whole result is then
     * upper-cased, separator included. An empty array yields "".
     */
    public static String bytesToHexSeparated(byte[] src, String separator) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending, so -1 gives "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(src[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringBuilder.append(hex).append(separator);
        }
        // trim drops the trailing separator only when it is whitespace, so ":" as separator leaves
        // "0A:FF:".
        return stringBuilder.toString().toUpperCase().trim();
    }

    /**
     * Cached process name shared by all callers; it is written without synchronization and stays
     * empty until some source returns a non-empty name.
     */
    private static String cachedProcessName;

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) {
        String processName = cachedProcessName;
        if (StringUtils.isEmpty(processName)) {
            // Sources are tried in order: Application API, ActivityThread reflection, /proc
            // cmdline, then ActivityManager. Each result is written into the cache, so an empty
            // one is overwritten by the next attempt. The last one is stored even if null, so a
            // later call retries the whole chain.
            if (StringUtils.isEmpty(cachedProcessName = getProcessNameFromApplication())) {
                if (StringUtils.isEmpty(cachedProcessName = getProcessNameFromActivityThread())) {
                    if (StringUtils.isEmpty(cachedProcessName = getProcessNameFromProc())) {
                        return cachedProcessName = getProcessNameFromActivityManager(context);
                    } else
                        return cachedProcessName;
                } else
                    return cachedProcessName;
            } else
                return cachedProcessName;
        }
        return processName;
    }

    /**
     * Returns null when context is null, when no running process has this pid, or when an
     * exception is raised; if several entries match, the last one wins.
     */
    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        String processName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = PrivacyApiHooks.getRunningAppProcesses(am, new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe/bvZip/6gIBD6uwdlSu5D6RQ/6M4", null));
            // Compares each entry's pid with the pid of the current process.
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    if (Logger.debug()) {
                        Logger.d("Process", "processName = " + processInfo.processName);
                    }
                    processName = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameFromProc() {
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes, and the first of them is
            // the process name.
            InputStream inputStream = new PolarisFileInputStreamWrapper("/proc/" + android.os.Process.myPid() + "/cmdline");
            // ISO-8859-1 maps every byte to exactly one char, so the byte-by-byte read below keeps
            // the name's bytes unchanged.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            stringBuilder = new StringBuilder();
            int c;
            // Stops at the first NUL (read returns 0) or at end of stream (-1), so only the first
            // argument is kept.
            while ((c = bufferedReader.read()) > 0) {
                stringBuilder.append((char) c);
            }
            if (Logger.debug()) {
                Logger.d("Process", "get processName = " + stringBuilder.toString());
            }
            // Can be an empty string if the file starts with NUL; getProcessName then treats it as
            // missing. The finally block still closes the reader.
            return stringBuilder.toString();

        } catch (Throwable e) {
            // no-op
        } finally {

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e2) {
                    // no-op
                }
            }
        }
        // Reached only when opening or reading the file threw.
        return null;
    }

    private static String getProcessNameFromActivityThread() {
        String currentProcessName = null;
        try {
            // Loads the class without initializing it; any failure, such as a missing class or
            // method, leaves the result null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
            getProcessName.setAccessible(true);

            // Static call with no arguments, so the receiver is null; a non-String result is
            // ignored.
            Object name = getProcessName.invoke(null, null);
            if (name instanceof String) {
                currentProcessName = (String) name;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    private static String getProcessNameFromApplication() {
        String processName = null;
        // Application.getProcessName exists only from API 28, so older devices always get null
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                processName = Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    public static String formatDateTime(long s) {
        // Takes milliseconds since the epoch and formats them with the default locale's date-time
        // style and the default time zone.
        return DateFormat.getDateTimeInstance().format(new Date(s));
    }

    /**
     * Only the process whose name equals the package name counts as main; any name containing ":"
     * is a secondary process, e.g. "com.app:push" gives false. A null name also gives false.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    /**
     * Same rule as isMainProcess, applied to the given name without any lookup.
     */
    public static boolean isMainProcessName(Context context, String processName) {
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    public static boolean isPushProcess(String processName) {
        // True only for names ending in ":push", e.g. "com.app:push".
        return processName != null && processName.endsWith(":push");
    }

    /**
     * False for null arguments, when no running service's class name matches cls.getName(), or
     * when any exception occurs.
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> cls) {
        if (context == null || cls == null) {
            return false;
        }

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many running services as the system will report.
            List<ActivityManager.RunningServiceInfo> serviceList = PrivacyApiHooks.getRunningServices(am, Integer.MAX_VALUE,new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe/bvZip/6gIBD6uwdlSu5D6RQ/6M4", null));
            for (ActivityManager.RunningServiceInfo service : serviceList) {
                if (service != null && service.service != null && TextUtils.equals(cls.getName(), PrivacyApiHooks.getClassName(service.service, new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe/bvZip/6gIBD6uwdlSu5D6RQ/6M4", null)))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * json to map
     * @param json json
     * @return Result Map
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        // A null object gives an empty map. Keys that are empty are skipped, and each value is
        // stored via toString, so a nested object becomes its JSON text and JSONObject.NULL
        // becomes "null".
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object obj = null;
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            obj = json.opt(key);
            map.put(key, obj == null ? null : obj.toString());
        }
        return map;
    }

    /**
     * map to json
     */
    public static JSONObject mapToJson(Map<String, String> map) {
        // Null or empty input gives an empty object. Entries with empty keys are skipped, and on
        // Android org.json a null value removes the key instead of storing it, so null-valued
        // entries are left out.
        JSONObject json = new JSONObject();
        if (map == null || map.isEmpty()) {
            return json;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * md5
     */
    public static String md5(String src) {
        // Null or empty input returns "" rather than a hash.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // text.
            byte[] results = md.digest(src.getBytes());
            StringBuilder builder = new StringBuilder();

            // Produces 32 lowercase hex digits with no separators, unlike bytesToHex.
            for (byte result : results) {
                String swap = Integer.toHexString(result & 0xFF);
                if (swap.length() == 1) {
                    swap = '0' + swap;
                }
                builder.append(swap);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Nullable
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return null;
        } else {
            String ret = null;
            PrintWriter pw = null;
            try {
                StringWriter sw = new StringWriter();
                pw = new PrintWriter(sw);
                // After the trace of tr, full traces of its cause and of that cause's cause are
                // appended as separate blocks when present.
                tr.printStackTrace(pw);
                Throwable cause = tr.getCause();
                if (cause != null) {
                    cause.printStackTrace(pw);
                    Throwable cause2 = cause.getCause();
                    if (cause2 != null) {
                        cause2.printStackTrace(pw);
                    }
                }
                ret = sw.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (pw != null) {
                    pw.close();
                }
            }
            return ret;
        }
    }


}
