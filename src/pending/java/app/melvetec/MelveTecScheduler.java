/*
 * Runs the leak pipeline: checkAndFixLeaks advances each LeakRef, drops those whose object is gone
 * or already repaired, and moves expired ones into a repair list. That list is posted to the main
 * thread, waits for the queue to go idle, and each entry then goes through LeakRepairer.repair.
 * One static LeakRepairer serves every call.
 */
package app.melvetec;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.ArrayList;
import java.util.List;

import app.compat.CompatHelper;
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;

public class MelveTecScheduler {
    private static Handler handler = new BPEATransmitHandler(Looper.getMainLooper());
    private static final LeakRepairer detector;

    static {
        detector = new LeakRepairer();
    }

    public static void checkAndFixLeaks(final List<LeakRef> leaks) {
        final List<LeakRef> toRepair = new ArrayList<>();
        for (LeakRef leakRef : leaks) {
            // check runs first so this pass's updated state decides the ref's fate.
            leakRef.check();
            if (leakRef.isReferentCleared() || leakRef.isCleared()) {
                leaks.remove(leakRef);
                continue;
            }

            if (leakRef.isExpired()) {
                toRepair.add(leakRef);
                leaks.remove(leakRef);
                if (LeakRepairer.debug) {
                    CompatHelper.logPlain("ActivityLeakDetector", "checkAndFixLeakedRefWatchers isTargetLeak:" + leakRef.getRef().get());
                }
            }
        }

        // Posted even when toRepair is empty; the idle task then loops over nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                postRepair(toRepair);
            }
        });
    }

    private static void postRepair(final List<LeakRef> leaks) {
        // Runs on the main looper, so this idle task sits on the main queue; returning false
        // removes it after one pass.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                for (LeakRef leak : leaks) {
                    try {
                        detector.repair(leak);
                    } catch (Throwable t) {
                        // A failed repair is marked cleared so later passes drop it rather than
                        // retry.
                        CompatHelper.logDebug("ActivityLeakDetector", "reparir Failed: " + t.getMessage());
                        // repair failed, avoid repair over then
                        leak.markCleared();
                    }
                }
                return false;
            }
        });
    }
}
