/*
 * Parses a process stat line into a ProcStatInfo holding pid, name and CPU time. readInfo
 * delegates to parseStat, which subclasses can also call with an existing info object to fill.
 */
package app.stat;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;

import app.statinfo.ProcStatInfo;
import app.statutil.FileUtils;
import logging.Logger2;

public class ProcStatFile extends BaseStatFile {

    protected static final Character closeParen = ')';

    public ProcStatFile() {
        this("proc/self/stat");
    }

    public ProcStatFile(String file) {
        super(file);
    }

    @Override
    protected StatInfo readInfo(File file) {
        return parseStat(file, null);
    }

    /**
     * Reads only the first line. The text before the first ')' is split on '(' into pid and name.
     * The text after it is split on single spaces, where data[0] is the field right after ')', and
     * must give at least 15 fields. Cpu time is (data[11]+data[12]+data[13]+data[14])*10, so 5, 3,
     * 0 and 2 give 100. Returns null if the file can't be opened. A missing ')' or a bad number is
     * caught and logged, and info is returned as it stands, possibly with pid and name set but no
     * cpu time.
     */
    protected StatInfo parseStat(File file, ProcStatInfo info) {
        BufferedReader r = FileUtils.openReader(file);
        if (r == null) {
            return null;
        }
        String line;
        try {
            if ((line = r.readLine()) != null && !line.isEmpty()) {
                line = line.trim();
                String statStr = line.substring(0, line.indexOf(closeParen)).trim();
                String statValue = line.substring(line.indexOf(closeParen) + 1, line.length()).trim();
                String[] split = statStr.split("\\(");
                String[] data = statValue.split(" ");
                if (split.length > 1 && data.length > 14) {
                    if (info == null) {
                        info = new ProcStatInfo();
                    }
                    info.setPid(Integer.parseInt(split[0].trim()));
                    info.setName(split[1].trim());
                    info.setCpuTime((Integer.parseInt(data[11]) + Integer.parseInt(data[12])
                            + Integer.parseInt(data[13]) + Integer.parseInt(data[14])) * 10);
                }
            }
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
        } finally {
            FileUtils.closeQuietly(r);
            // returns whatever was parsed, even when an error was thrown
            return info;
        }
    }
}
