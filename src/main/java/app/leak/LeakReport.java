/*
 * Collects render-node records for leak reporting. addRecord keeps each record in an in-memory
 * list and logs its text form under the ActivityLeakDetector tag.
 */
package app.leak;

import app.compat.CompatHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 储存泄漏的内容
 */
public class LeakReport {
    /**
     * Records are kept in arrival order and never removed here, so the list grows with every
     * addRecord call.
     */
    private List<RenderNodeRecord> records;

    public LeakReport() {
        records = new LinkedList<>();
    }

    public void addRecord(RenderNodeRecord record) {
        records.add(record);
        CompatHelper.logDebug("ActivityLeakDetector", "reclaim renderNode: " + record.toString());
    }

    public void noteEvent(String event, int hashCode) {
    }

    public static class RenderNodeRecord {
        public String actName = "";
        public String viewName = "";
        public long timestamp = 0;
        public int left = -1;
        public int top = -1;
        public int right = -1;
        public int bottom = -1;
        public int viewIndex = 0;

        @Override
        public String toString() {
            // Example: viewName "TextView", viewIndex 2, bounds 0,0,100,50, actName "Main",
            // timestamp 123 gives "View:TextView:2 (0, 0)x(100, 50), ActName:Main,
            // RenderNode:123". Bounds left at their defaults print as -1.
            return String.format("View:%s:%s (%s, %s)x(%s, %s), ActName:%s, RenderNode:%s", viewName, viewIndex, left, top, right, bottom, actName, timestamp);
        }
    }
}
