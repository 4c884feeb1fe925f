/*
 * Reads this process's CPU time and name from procfs. getProcessCpuTime parses /proc/<pid>/stat
 * and returns utime plus stime, or -1 on any failure. readProcessName reads /proc/<pid>/cmdline
 * and caches the result in a public static field.
 */
package app.process2;

import android.text.TextUtils;

import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileReaderWrapper;

import app.base.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessInfo {

    public static String cachedProcessName;

    public static long getProcessCpuTime() {
        BufferedReader br = null;
        long cpuTime = -1;
        try {
            int pid = android.os.Process.myPid();
            br = new BufferedReader(new InputStreamReader(new PolarisFileInputStreamWrapper("/proc/" + pid + "/stat")), 1000);
            String line = br.readLine();
            // Closing here and again in finally does no harm, because a second close on a closed
            // BufferedReader does nothing.
            br.close();
            String[] cpuInfos = line.split(" ");
            // Indices 13 and 14 are the 14th and 15th stat fields, utime and stime, both counted
            // in clock ticks, so the sum is in ticks, not milliseconds.
            long utime = Long.parseLong(cpuInfos[13]);
            long stime = Long.parseLong(cpuInfos[14]);
            cpuTime = utime + stime;
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(br);
        }
        return cpuTime;
    }

    public static String readProcessName(int pid) {
        // Once a name is cached, it is returned for every call whatever pid is passed.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new PolarisFileReaderWrapper("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // Trimming removes the trailing NUL padding of cmdline.
                processName = processName.trim();
            }

            // A null or empty line is cached too, but the isEmpty check above makes later calls
            // read the file again.
            cachedProcessName = processName;
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Any failure returns null and leaves the cache unchanged.
            return null;
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }
}
