// Stand-in for the crash SDK's hot-file monitor: keeps the hot files that the lookup finds under each path it is given, then runs the callback.
package hotfile;

import file.hot.Callback2;
import file.hot.HotFileLookup;

import java.util.ArrayList;
import java.util.List;

public final class PageOpenMonitor {
    private static final List<String> HOT_FILES = new ArrayList<>();
    private static volatile boolean started;

    private PageOpenMonitor() {
    }

    public static void init() {
        started = true;
    }

    public static void process(String path, Callback2 callback, HotFileLookup lookup) {
        List<String> found = lookup == null ? null : lookup.findHotFiles(path, 0L);
        if (found != null) {
            synchronized (HOT_FILES) {
                HOT_FILES.addAll(found);
            }
        }
        if (callback != null) {
            callback.run();
        }
    }

    public static List<String> hotFiles() {
        synchronized (HOT_FILES) {
            return new ArrayList<>(HOT_FILES);
        }
    }
}
