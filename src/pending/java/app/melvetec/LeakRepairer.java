/*
 * Applies repair actions to an object a LeakRef judged leaked. For a View it can call
 * RenderNodeReclaimer.reclaim and record the returned count in the leak report, and empty the view
 * tree; for a Fragment it can null its View fields. Each action runs only if its MelveTecFlags bit
 * is set in flags.
 */
package app.melvetec;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.bytedance.common.jato.memory.LeakRepair.ActivityLeakDetector;
import com.bytedance.common.jato.memory.LeakRepair.RenderNodeReclaimer;

import app.compat.CompatHelper;
import app.leakdetect.LeakReport;

public class LeakRepairer {
    public static boolean debug = false;
    private int flags = 0;

    /**
     * Empties children depth first, then the group itself, so every nested ViewGroup loses its
     * children.
     */
    private static void clearViewTree(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;

            for (int i = 0, n = g.getChildCount(); i < n; ++i) {
                View child = g.getChildAt(i);
                clearViewTree(child);
            }
            // AdapterView is skipped because its removeAllViews throws
            // UnsupportedOperationException; the catch swallows any other failure.
            if (!(v instanceof AdapterView)) {
                try {
                    ((ViewGroup) v).removeAllViews();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }
    }

    public LeakReport getDetector() {
        return ActivityLeakDetector.getInstance().getLeakReport();
    }

    public void repair(LeakRef leakRef) {
        // The object may have been collected since the last check; then nothing runs and the ref
        // stays uncleared.
        Object leakObject = leakRef.getRef().get();
        if (leakObject == null) {
            CompatHelper.logDebug("ActivityLeakDetector", "LeakRepair Failed: origin object is null");
            return;
        }
        if (leakObject instanceof View) {
            View leakedActivityView = (View) leakObject;

            if ((flags & MelveTecFlags.RENDERNODE) == MelveTecFlags.RENDERNODE) {
                long ts = SystemClock.elapsedRealtimeNanos();
                // The nanosecond timing is only logged in debug mode; the count is recorded either
                // way.
                int cnt = RenderNodeReclaimer.getInstance().reclaim(leakedActivityView, leakRef.getName());
                long usetime = SystemClock.elapsedRealtimeNanos() - ts;
                if (debug) {
                    CompatHelper.logPlain("ActivityLeakDetector", String.format("ReclaimActivity act:%s, view_count:%s usetime:%s",
                            leakRef.getName(), cnt, usetime));
                }
                getDetector().recordReclaim(leakRef.getName(), cnt);
            }

            if ((flags & MelveTecFlags.VIEW2TREE) == MelveTecFlags.VIEW2TREE) {
                clearViewTree(leakedActivityView);
            }
        }

        if (leakObject instanceof Fragment) {
            Fragment leakedFragment = (Fragment) leakObject;

            if ((flags & MelveTecFlags.FRAGMENT) == MelveTecFlags.FRAGMENT) {
                // Clears View fields declared on the fragment's class chain below the first
                // framework class.
                ViewReferenceClearer.clearViewFields(leakedFragment);
            }
        }

        // Marked even when no flag was set, so MelveTecScheduler drops it instead of repairing
        // again.
        leakRef.markCleared();
    }
}
