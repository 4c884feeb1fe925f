/*
 * Parses a time_in_state file for the process or one thread into a TimeInStateInfo holding one
 * frequency-to-time map per CPU group. The base refresh calls readInfo, which delegates to
 * parseTimeInState.
 */
package app.stat;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.util.LinkedHashMap;

import app.statinfo.TimeInStateInfo;
import app.statutil.FileUtils;
import logging.Logger2;

public class TimeInStateFile extends BaseStatFile {

    /**
     * The no-argument form reads the whole process, and the tid form reads one thread's file.
     */
    public TimeInStateFile() {
        this("/proc/self/time_in_state");
    }

    public TimeInStateFile(int tid) {
        this("/proc/self/task/" + tid + "/time_in_state");
    }

    public TimeInStateFile(String file) {
        super(file);
    }

    /**
     * Returns null only when the file can't be opened. Otherwise it returns the info, and after an
     * error it still holds the maps added before the error, though the map still open is lost.
     */
    private StatInfo parseTimeInState(File file) {
        BufferedReader br = FileUtils.openReader(file);
        if (br == null) {
            return null;
        }
        TimeInStateInfo info = new TimeInStateInfo();
        String line;
        LinkedHashMap<Long, Long> m = null;
        long lastF = 0;
        try {
            while ((line = br.readLine()) != null) {
                // Empty lines and lines containing "cpu" are skipped rather than ending the read.
                if (line.isEmpty() || line.contains("cpu")) {
                    continue;
                }
                String[] s = line.split(" ");
                if (s.length > 1) {
                    long f = Long.parseLong(s[0]);
                    long t = Long.parseLong(s[1]) * 10;
                    // f < lastF 同一个cpu频率下降 说明切换了 cpu
                    // 如果跟上个cpu频率不连续说明换了 cpu要重新获取，否则累加
                    if (lastF != 0 && f < lastF) {
                        info.addCpuTimes(m);
                        m = null;
                    }

                    if (m == null) {
                        m = new LinkedHashMap<>();
                    }
                    m.put(f, t);
                    lastF = f;
                } else {
                    break;
                }
            }
            // Adds the last open map. If no frequency line was parsed, m is still null and null is
            // passed. A line with one token ends the read early but still reaches this step.
            info.addCpuTimes(m);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
        } finally {
            FileUtils.closeQuietly(br);
            // returns whatever was parsed, even when an error was thrown
            return info;
        }
    }

    @Override
    protected StatInfo readInfo(File file) {
        StatInfo info = parseTimeInState(file);
        return info;
    }
}
