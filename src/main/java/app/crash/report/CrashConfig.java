/*
 * Keeps process-wide crash settings in static fields: a timeout, a check interval, four flags and
 * the encryptor. Setters and getters read and write these fields with no locking. The fields are
 * not volatile. canReportTestCrash combines the collecting flag with a check on text read through
 * h_2.
 */
package app.crash.report;

import com.bytedance.crash.monitor.f_2;
import com.bytedance.crash.monitor.h_2;
import com.bytedance.crash.p_2;

import app.util6.ByteHelper;

public class CrashConfig {

    /**
     * Defaults are 8,000 and 500. The setters accept any long, including zero or negative values,
     * without checking.
     */
    private static long timeoutMillis = 8_000L;
    private static long checkIntervalMillis = 500L;

    private static boolean collecting = false;
    private static boolean debug = false;
    private static boolean dumpEnabled = true;
    private static boolean reportEnabled = true;

    private static p_2 encryptor = new DefaultEncryptor();

    public static long getCheckIntervalMillis() {
        return checkIntervalMillis;
    }

    public static p_2 getEncryptor() {
        return encryptor;
    }

    public static long getTimeoutMillis() {
        return timeoutMillis;
    }

    public static boolean isCollecting() {
        return collecting;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Returns true only when collecting was switched on and isTestCrash also finds the marker.
     */
    public static boolean canReportTestCrash() {
        return isCollecting() && isTestCrash();
    }

    /**
     * Returns false if h_2.f() gives null or its d() text is null. Otherwise it does a substring
     * test, so "run_test_crash_1" matches.
     */
    public static boolean isTestCrash() {
        f_2 dataObj = h_2.f();
        if (dataObj == null) {
            return false;
        }
        String data = dataObj.d();
        return data != null && data.contains("test_crash");
    }

    public static boolean isDumpEnabled() {
        return dumpEnabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setCheckIntervalMillis(long checkIntervalMillis) {
        CrashConfig.checkIntervalMillis = checkIntervalMillis;
    }

    public static void setCollecting(boolean collecting) {
        CrashConfig.collecting = collecting;
    }

    /**
     * A null argument is ignored and the previous encryptor is kept, so getEncryptor never returns
     * null.
     */
    public static void setEncryptor(p_2 encryptor) {
        if (encryptor != null) {
            CrashConfig.encryptor = encryptor;
        }
    }

    public static void setReportEnabled(boolean reportEnabled) {
        CrashConfig.reportEnabled = reportEnabled;
    }

    public static void setTimeoutMillis(long timeoutMillis) {
        CrashConfig.timeoutMillis = timeoutMillis;
    }

    public static void setDumpEnabled(boolean dumpEnabled) {
        CrashConfig.dumpEnabled = dumpEnabled;
    }

    /**
     * Passes the bytes straight to ByteHelper.processBytes and returns its result.
     */
    static class DefaultEncryptor implements p_2 {

        @Override
        public byte[] encrypt(byte[] data) {
            return ByteHelper.processBytes(data);
        }
    }
}
