/*
 * Reads per-policy CPU frequency residency from sysfs time_in_state files into a CpuFreqInfo.
 * refresh builds two parallel lists once, one file and one CPU count per policy. buildFreqInfo
 * pairs them by index and passes each pair through parseFreqTimes. Because refresh is overridden,
 * the empty base path is never read.
 */
package app.stat;

import android.util.Log;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.statinfo.CpuFreqInfo;
import app.statutil.CpuUtils;
import app.statutil.FileUtils;
import logging.Logger2;

public class CpuFreqStatFile extends BaseStatFile {

    private List<File> cpuFreqFiles = new ArrayList<>();
    private List<Integer> cpuFreqCounts = new ArrayList<>();

    public CpuFreqStatFile() {
        super("");
    }

    /**
     * Returns null when the lists are missing, empty or of unequal size. Otherwise it returns a
     * CpuFreqInfo even if every file failed, because a policy whose parse returns null is just
     * skipped.
     */
    private StatInfo buildFreqInfo(List<File> freqFiles, List<Integer> counts) {
        if (freqFiles == null || freqFiles.isEmpty() || counts == null || counts.isEmpty()
                || freqFiles.size() != counts.size()) {
            return null;
        }
        CpuFreqInfo info = new CpuFreqInfo();
        int size = freqFiles.size();
        for (int i = 0; i < size; i++) {
            LinkedHashMap<Long, Long> times = parseFreqTimes(freqFiles.get(i), counts.get(i));
            if (times != null) {
                info.addFreqTimes(times);
            }
        }
        return info;
    }

    /**
     * Reads "frequency time" lines until the end, an empty line or a line with one token, and
     * returns null if no line parsed. Example: "1804800 250" with 4 CPUs stores 1804800 ->
     * 4*10*250 = 10000. cpuCount*10 is an int, but its product with the parsed long is a long.
     */
    private LinkedHashMap<Long, Long> parseFreqTimes(File freqFile, int cpuCount) {
        BufferedReader br = FileUtils.openReader(freqFile);
        if (br == null) {
            return null;
        }
        String time;
        LinkedHashMap<Long, Long> ret = null;
        try {
            while ((time = br.readLine()) != null) {
                if (time.isEmpty()) {
                    break;
                }
                String[] s = time.split(" ");
                if (s.length > 1) {
                    if (ret == null) {
                        ret = new LinkedHashMap<>();
                    }
                    // 每个频率下的总时间 = 该频率下all cpu的时间 * cpu个数 * 10
                    ret.put(Long.parseLong(s[0]), cpuCount * 10 * Long.parseLong(s[1]));
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
        } finally {
            FileUtils.closeQuietly(br);
            // returns whatever was parsed, even when an error was thrown
            return ret;
        }
    }

    @Override
    public StatInfo refresh() {
        // Policies are looked up only while the list is empty, so an empty policy list means a new
        // lookup on every call. A null lookup returns null and leaves the previous mLastInfo in
        // place.
        if (cpuFreqFiles.isEmpty()) {
            List<CpuUtils.CpuPolicy> policies = CpuUtils.getCpuPolicies();
            if (policies == null) {
                return null;
            }
            for (CpuUtils.CpuPolicy p : policies) {
                cpuFreqFiles.add(new PolarisFileWrapper("/sys/devices/system/cpu/cpufreq/"
                        + p.getPolicyName() + "/stats/time_in_state"));
                cpuFreqCounts.add(p.getCpus().size());
            }
        }
        mLastInfo = buildFreqInfo(cpuFreqFiles, cpuFreqCounts);
        return mLastInfo;
    }
}
