/*
 * Builds a four-item device description once and caches it: the kernel version read from
 * /proc/version, then the Android release, device model and build display string from Build. The
 * first getVersion call fills the array, and later calls return that same array object, so all
 * callers share it.
 */
package com.ss.ttm.utils;

import android.os.Build;

import com.bytedance.security.android.aopcheck.PolarisFileReaderWrapper;

import java.io.BufferedReader;
import java.io.Reader;

public class VersionInfo {
    /**
     * Stays null until the first getVersion call, and is assigned only after all four slots are
     * set.
     */
    private static String[] mVersion;

    public static String[] getVersion() {
        if (mVersion == null) {
            // Each slot starts as the text "null", so slot 0 keeps that text if the kernel line
            // can't be read or parsed.
            String[] version = new String[4];
            version[0] = "null";
            version[1] = "null";
            version[2] = "null";
            version[3] = "null";
            BufferedReader bufferedReader = null;
            Reader inputStreamReader = null;
            try {
                inputStreamReader = new PolarisFileReaderWrapper("/proc/version");
                bufferedReader = new BufferedReader(inputStreamReader, 8192);
                String str = bufferedReader.readLine();
                // /proc/version starts like "Linux version 4.19.113 ...", so the third
                // whitespace-separated token is the kernel release. A null line or a line with
                // fewer than three tokens throws, and the catch below absorbs it.
                version[0] = str.split("\\s+")[2];
            } catch (Throwable th) {
                // an unreadable /proc/version leaves the kernel version as "null"
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Throwable th3) {
                        th3.printStackTrace();
                    }
                }
            }
            version[1] = Build.VERSION.RELEASE;
            version[2] = Build.MODEL;
            version[3] = Build.DISPLAY;
            mVersion = version;
        }
        return mVersion;
    }
}
