/*
 * Reads one thread's stat line into a TaskStatInfo. It reuses the parent's ')' constant but has
 * its own parse, so refresh on this class never calls parseStat.
 */
package app.stat;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;

import app.statinfo.TaskStatInfo;
import app.statutil.FileUtils;
import logging.Logger2;

public class TaskStatFile extends ProcStatFile {
    /**
     * The tid goes into the path as given, so tid 42 reads proc/self/task/42/stat.
     */
    public TaskStatFile(long tid) {
        super("proc/self/task/" + tid + "/stat");
    }

    @Override
    protected StatInfo readInfo(File file) {
        return parseTaskStat(file, null);
    }

    /**
     * Splits the line the same way as the parent parse, but cpu time adds only data[11] and
     * data[12] before multiplying by 10, so 30 and 12 give 420. With fewer than 15 fields or fewer
     * than two name parts, info is left untouched, so a call passing null returns null.
     */
    protected StatInfo parseTaskStat(File file, TaskStatInfo info) {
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
                        info = new TaskStatInfo();
                    }
                    info.setPid(Integer.parseInt(split[0].trim()));
                    info.setName(split[1].trim());
                    info.setCpuTime((Integer.parseInt(data[11]) + Integer.parseInt(data[12])) * 10);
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
