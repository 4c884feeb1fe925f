/*
 * Collects per-CPU idle-state times from sysfs into a CpuIdleInfo. The first refresh caches the
 * CPU count and per-CPU state counts, then builds one list of state time files per CPU.
 * buildIdleInfo reads each list through readStateTimes. Because refresh is overridden, the empty
 * base path is never used.
 */
package app.stat;

import android.util.Log;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.statinfo.CpuIdleInfo;
import app.statutil.CpuUtils;
import app.statutil.FileUtils;
import logging.Logger2;

public class CpuIdleStatFile extends BaseStatFile {

    private boolean initialized = false;
    private int cpuCount = -1;
    private List<List<File>> cpuStateFiles = new ArrayList<>();
    private List<Integer> cpuStateCounts;

    public CpuIdleStatFile() {
        super("");
    }

    /**
     * Returns null only for a null or empty outer list. A CPU whose reading fails is skipped, so
     * the result may hold fewer entries than there are CPUs.
     */
    private StatInfo buildIdleInfo(List<List<File>> files) {
        if (files == null || files.isEmpty()) {
            return null;
        }
        CpuIdleInfo idleInfo = new CpuIdleInfo();
        for (List<File> stateFiles : files) {
            List<Long> times = readStateTimes(stateFiles);
            if (times != null) {
                idleInfo.addIdleTimes(times);
            }
        }
        return idleInfo;
    }

    /**
     * Flattens all state files of one CPU, in state order, into a single list, dividing each value
     * by 1000 with integer division (123456789 -> 123456). One file that cannot be opened drops
     * the whole CPU as null, while a parse error only ends that file.
     */
    private List<Long> readStateTimes(List<File> stateFiles) {
        List<Long> ret = new ArrayList<>();
        for (File sf : stateFiles) {
            BufferedReader br = FileUtils.openReader(sf);
            if (br == null) {
                return null;
            }
            String time;
            try {
                while ((time = br.readLine()) != null) {
                    if (time.isEmpty()) {
                        break;
                    }
                    ret.add(Long.parseLong(time) / 1000);
                }
            } catch (Exception e) {
                Logger2.error(Log.getStackTraceString(e));
            } finally {
                FileUtils.closeQuietly(br);
            }
        }
        return ret;
    }

    @Override
    public StatInfo refresh() {
        // Both lookups run once. A null state-count list is cached too, so every later call
        // returns null.
        if (!initialized) {
            cpuCount = CpuUtils.getCpuCount();
            cpuStateCounts = CpuUtils.getIdleStateCounts();
            initialized = true;
        }
        if (cpuStateCounts == null) {
            return null;
        }
        if (cpuStateFiles.isEmpty()) {
            // Expects cpuStateCounts to have an entry for each CPU index below cpuCount. With a
            // count of zero or less no files are added and buildIdleInfo returns null. Example
            // path: /sys/devices/system/cpu/cpu0/cpuidle/state1/time.
            for (int cpu = 0; cpu < cpuCount; cpu++) {
                int stateCount = cpuStateCounts.get(cpu);
                List<File> s = new ArrayList<>();
                for (int i = 0; i < stateCount; i++) {
                    s.add(new PolarisFileWrapper("/sys/devices/system/cpu/cpu" + cpu + "/cpuidle/state" + i + "/time"));
                }
                cpuStateFiles.add(s);
            }
        }
        mLastInfo = buildIdleInfo(cpuStateFiles);
        return mLastInfo;
    }
}
