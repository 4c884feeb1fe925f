/*
 * Keeps one lazily created EventSource, backed by a tracking directory under internal storage,
 * plus a small cache of pending session texts. Creating the service also registers activity
 * lifecycle callbacks, so later activity events drive flushing on the shared executor. A pause or
 * a stop, chosen by a flag, stores one pending session and then resets the service. A destroy
 * stores one pending session, flushes the service and reports leftovers.
 */
package app.galvotia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.File;

import app.compat.CompatHelper;

import app.prefs.AbTestConfig;

import app.storage.StoragePathHelper;

import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;

import player.surface.LruCache2;

import galvotia.ConvergeEvents;

public class SimConvergeServiceManager {
    /**
     * Volatile so the unlocked null check in getService sees a fully published instance.
     */
    private static volatile EventSource instance;
    private static final LruCache2<String, String> pendingSessions = new LruCache2<>(5);
    private static final Object lock = new Object();

    @Nullable
    private static String buildTrackingDir() {
        // The returned path keeps its trailing slash, and the directory is created here if it is
        // absent.
        String path = StoragePathHelper.getInternalDir(AppContextHolder.getApplication()).getPath() + "/data_middleware_v3/tracking/";
        File dir = new PolarisFileWrapper(path);
        if (!dir.exists()) {
            CompatHelper.logPlain("V3ServiceManager", "dir: " + path + " is not exist");
            // If the directory cannot be created, null is returned and passed on to newInstance
            // unchanged.
            boolean badcase = !dir.mkdirs();
            if (badcase) {
                CompatHelper.logDebug("V3ServiceManager", "created dir: " + path + " failed");
                return null;
            }
        }
        return path;
    }

    public static EventSource getService() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Creation and callback registration both run under the lock after the second
                    // null check, so the callbacks are registered once for as long as the instance
                    // stays set.
                    instance = SimConvergeServiceImpl.newInstance(buildTrackingDir(), 4, 100 * 1024, "01");
                    CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceManager->getService: [newInstance] create instance successfully");
                    registerLifecycleCallbacks();
                }
            }
        }
        return instance;
    }

    static void requestFlush() {
        scheduleFlush();
    }

    private static void registerLifecycleCallbacks() {
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                CompatHelper.logPlain("GalvoTiaConverge", "onActivityCreated: ");
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                CompatHelper.logPlain("GalvoTiaConverge", "onActivityStarted: ");
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                CompatHelper.logPlain("GalvoTiaConverge", "onActivityResumed: ");
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                CompatHelper.logPlain("GalvoTiaConverge", "onActivityPaused: ");
                // Pause and stop test the same flag in opposite ways, so exactly one of the two
                // requests a flush for each activity that goes into the background.
                if (!AbTestConfig.instance.isFlushOnStopEnabled()) {
                    requestFlush();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                CompatHelper.logPlain("GalvoTiaConverge", "onActivityStopped: ");
                if (AbTestConfig.instance.isFlushOnStopEnabled()) {
                    requestFlush();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                CompatHelper.logPlain("GalvoTiaConverge", "onActivitySaveInstanceState: ");
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                CompatHelper.logPlain("GalvoTiaConverge", "onActivityDestroyed: ");
                // Runs on the executor rather than the main thread, and it calls getService, which
                // creates the instance if it is still null.
                AppContextHolder.getExecutor().execute(() -> {
                    flushPendingSessions();
                    getService().flush();
                    ConvergeEvents.instance.reportLeftover(true);
                });
            }
        });
    }

    private static void scheduleFlush() {
        AppContextHolder.getExecutor().execute(SimConvergeServiceManager::flushSessions);
    }

    /**
     * The pending session is stored before reset, so it is handed to the service ahead of the
     * reset.
     */
    private static void flushSessions() {
        flushPendingSessions();
        getService().reset();
    }

    public static void flushPendingSessions() {
        if (!AbTestConfig.isPendingRequestEnabled()) {
            return;
        }
        @Nullable String session = null;
        // Only the first entry with a non-empty id and text is stored before the loop breaks, so
        // each call drains at most one session and later calls take the rest.
        for (String sessionId : pendingSessions.keySet()) {
            if (TextUtils.isEmpty(sessionId)) {
                continue;
            }
            String valueText = pendingSessions.get(sessionId);
            if (TextUtils.isEmpty(valueText)) {
                continue;
            }
            session = sessionId;
            getService().store(EventSource.EventKind.VIDEO_REQUEST, sessionId, valueText);
            break;
        }
        // Removal happens after the loop, so the key set is not changed while it is being
        // iterated.
        if (!TextUtils.isEmpty(session)) {
            pendingSessions.remove(session);
        }
    }

    public static void addPendingSession(String sessionId, String valueText) {
        if (!AbTestConfig.isPendingRequestEnabled()) {
            return;
        }
        // Pairs with an empty id or empty text are dropped, because the flush loop would skip them
        // anyway.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(valueText)) {
            return;
        }
        pendingSessions.put(sessionId, valueText);
    }
}
