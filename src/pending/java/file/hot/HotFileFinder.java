/*
 * Scans a directory for .hot files that belong to the current process and reads a timestamp from
 * each name. It keeps the two newest files at or below the limit and returns their paths,
 * second-newest first. Empty files are left out. An empty or unlistable path yields an empty list.
 * Any exception is logged and the list is returned as it stands, empty when the failure comes
 * during the scan.
 */
package file.hot;

import android.text.TextUtils;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import app.util6.ProcessNames;

public class HotFileFinder implements HotFileLookup {
    /**
     * Cached after the first lookup when the no-argument constructor was used.
     */
    private String processName;

    @Override
    public List<String> findHotFiles(String hotFilePath, long limitTs) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(hotFilePath)) {
            return result;
        }
        try {
            File[] files = new PolarisFileWrapper(hotFilePath).listFiles();
            if (files == null) {
                return result;
            }
            long hotFileTs = 0;
            File hotFile = null;
            long curHotFileTs = 0;
            File curHotFile = null;
            if (processName == null) {
                processName = ProcessNames.getProcessNameOrLoad();
            }
            // A name with no colon is taken as the main process. Otherwise the colon becomes a
            // dash, so "app:push" is matched as "app-push".
            boolean mainProcess = !processName.contains(":");
            String pNameWithoutMain = processName.contains(":") ? processName.replace(":", "-") : processName;
            for (File file : files) {
                String name = file.getName();
                //文件名必须为hot结尾且符合当前进程名
                if (!name.endsWith(".hot") || (mainProcess && file.getName().contains("-")) || (!mainProcess && !file.getName().contains("-")) || !name.contains(pNameWithoutMain)) {
                    continue;
                }
                long ts;

                // Split on underscores: four or more parts use the fourth, two or three use the
                // first, and one part gives -1. Example: "app_v_1_500_x.hot" gives 500 and
                // "500_app.hot" gives 500. A non-numeric part throws and ends the whole scan.
                String[] split = name.split("_");
                if (split.length >= 4) {
                    ts = Long.parseLong(split[3]);
                } else if (split.length > 1) {
                    ts = Long.parseLong(split[0]);
                } else {
                    ts = -1;
                }
                // A limit of zero or less disables the cutoff, and a timestamp equal to the limit
                // is kept.
                if (limitTs > 0 && ts > limitTs) {
                    continue;
                }
                // Tracks the top two timestamps. Example: 5, 9 and 7 leave newest 9 and second 7.
                // Timestamps of 0 or -1 never beat the starting 0, so those files are never
                // chosen.
                if (hotFileTs < ts) {
                    curHotFile = hotFile;
                    curHotFileTs = hotFileTs;
                    hotFile = file;
                    hotFileTs = ts;
                } else if (curHotFileTs < ts) {
                    curHotFileTs = ts;
                    curHotFile = file;
                }
            }
            // Zero-length files are skipped, so the result may hold one path or none.
            if (curHotFile != null && curHotFile.length() > 0) {
                result.add(curHotFile.getAbsolutePath());
            }
            if (hotFile != null && hotFile.length() > 0) {
                result.add(hotFile.getAbsolutePath());
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return result;
    }

    public HotFileFinder(String processName) {
        this.processName = processName;
    }

    public HotFileFinder() {
    }
}
