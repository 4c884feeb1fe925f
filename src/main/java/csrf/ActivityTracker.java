/*
 * Keeps a process-wide list of live activities in creation order and a count of started ones, both
 * fed by the callbacks that registerLifecycle installs. Until that call, lookups see an empty list
 * and isInForeground returns false. getPreviousActivity walks this list to find the activity
 * created before a given one.
 */
package csrf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityTracker {

    private static LinkedList<Activity> activities = new LinkedList<>();

    private static int startedCount = 0;

    /**
     * Scans from newest to oldest; once the given activity is found, returns the next older entry
     * that is not finishing. Returns null if the activity is not tracked or every older one is
     * finishing. Example: with [A, B, C], B finishing and C current, the result is A.
     */
    public static Activity getPreviousActivity(Activity currentAcitivity) {
        int cr = activities.size() - 1;
        boolean signal = false;

        while (cr >= 0) {
            if (signal) {
                Activity activity = activities.get(cr);
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            } else if (activities.get(cr) == currentAcitivity) {
                signal = true;
            }
            cr--;
        }

        return null;
    }

    public static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented on start and decremented on stop, so the count holds the activities
                // started but not yet stopped.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static boolean isInForeground() {
        return startedCount > 0;
    }
}
