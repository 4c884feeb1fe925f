/*
 * Tracks whether the app is in the foreground by counting started activities through Application
 * lifecycle callbacks, and fans each callback out to registered ForegroundListeners. The
 * constructor registers the instance with the application from AppHolder. onActivityStarted and
 * onActivityStopped move startedCount, firing onFront on the move from 0 to 1 and onBackground on
 * the move from 1 to 0, and they skip stop/start pairs caused by configuration changes. The last
 * resumed activity is held weakly for getCurrentActivityName.
 */
package app.lifecycle5;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.base.AppHolder;
import app.lifecycle.ForegroundListener;
import app.lifecycle.ForegroundTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks, ForegroundTracker {

    private WeakReference<Activity> topActivityRef;
    private final ArrayList<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    private boolean changingConfig;
    private int startedCount;
    /**
     * Volatile so that threads other than the one running the lifecycle callbacks see the latest
     * value through isForeground.
     */
    private volatile boolean foreground;
    private String topActivityName = null;

    public ForegroundMonitor() {
        Application application = AppHolder.getApplication();
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Copies under the lock and iterates the copy outside it, so listeners run without the lock
     * held and may add or remove listeners during a callback; an empty list yields an empty array,
     * never null.
     */
    private Object[] snapshotListeners() {
        Object[] list;
        synchronized (listeners) {
            if (listeners.size() > 0) {
                list = listeners.toArray();
            } else {
                list = null;
            }
        }
        if (list == null) {
            list = new Object[0];
        }
        return list;
    }

    private void notifyBackground(Activity activity) {
        Object[] listeners = this.snapshotListeners();
        for (Object l : listeners) {
            ((ForegroundListener) l).onBackground(activity);
        }
    }

    private void notifyFront(Activity activity) {
        Object[] listeners = this.snapshotListeners();
        for (Object l : listeners) {
            ((ForegroundListener) l).onFront(activity);
        }
    }

    @Override
    public void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public String getCurrentActivityName() {
        // Empty string before any activity has resumed, or after the last resumed one has been
        // garbage-collected.
        if (topActivityRef == null) {
            return "";
        }

        Activity topActivity = topActivityRef.get();
        if (topActivity == null) {
            return "";
        }
        String name = topActivityName;
        if (name == null) {
            // getCanonicalName can itself return null for anonymous or local activity classes.
            return topActivity.getClass().getCanonicalName();
        }
        return name;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle b) {
        Object[] listeners = snapshotListeners();
        for (Object l : listeners) {
            ((ForegroundListener) l).onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] listeners = snapshotListeners();
        for (Object l : listeners) {
            ((ForegroundListener) l).onActivityPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only resume updates the top activity; pause and stop leave it pointing at the last
        // resumed one.
        topActivityRef = new WeakReference<>(activity);
        topActivityName = null;
        Object[] listeners = snapshotListeners();
        for (Object l : listeners) {
            ((ForegroundListener) l).onActivityResume(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Object[] listeners = snapshotListeners();
        for (Object l : listeners) {
            ((ForegroundListener) l).onActivityStarted(activity);
        }
        // A start that follows a configuration-change stop is the same screen being recreated, and
        // since that stop never lowered the count, this start must not raise it. Example with one
        // activity rotating: stop sets the flag and the count stays 1, then start clears the flag
        // and the count stays 1, so neither front nor background fires.
        if (changingConfig) {
            changingConfig = false;
            return;
        }
        startedCount++;
        // Front fires only on the move from zero to one; a second activity starting over the first
        // just raises the count to 2.
        if (startedCount == 1) {
            foreground = true;
            this.notifyFront(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Returning before the decrement pairs with the flag check in onActivityStarted.
        if (activity.isChangingConfigurations()) {
            changingConfig = true;
            return;
        }
        startedCount--;
        // Background fires only when the last started activity stops, for example when the count
        // goes from 1 to 0 as the user leaves the app.
        if (startedCount == 0) {
            foreground = false;
            this.notifyBackground(activity);
        }
    }
}
