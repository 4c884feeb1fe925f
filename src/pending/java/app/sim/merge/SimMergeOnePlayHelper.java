/*
 * Merges the two per-session reports, OnePlay and PlaySessionEvents, into one play_session_events
 * upload, and uses SimMergeCacheManager to hold whichever half arrives first. On a non-empty id,
 * onEngineOnePlayReport and onPlaySessionEventsReport first flush one restored session and one
 * pending session. They then either upload a merged object when the other half is cached, upload
 * their own half directly, or store it for later. Application lifecycle callbacks flush leftovers
 * on pause and destroy. With a positive merge mode every cached and pending session is drained and
 * sent; otherwise pause reports one restored session and writes the cached rest to the stores, and
 * destroy reports one restored and one pending session.
 */
package app.sim.merge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;
import com.ss.android.ugc.playerkit.session.SessionManager;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class SimMergeOnePlayHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile SimMergeOnePlayHelper instance;
    /**
     * Set by the constructor, and static so the lifecycle callbacks can use it directly.
     */
    private static volatile SimMergeCacheManager cacheManager;
    /**
     * Set on the first onEngineOnePlayReport, so loadFromDisk runs at most once and only when
     * merge mode is 0 or less.
     */
    private static boolean initialized;

    /**
     * The lifecycle callbacks are registered only once, because getInstance builds a single
     * helper.
     */
    private SimMergeOnePlayHelper() {
        cacheManager = SimMergeCacheManager.getInstance();
        registerLifecycleCallbacks();
    }

    // Fields of oneplay override those of sessionEvents
    private void mergeEvents(JSONObject res, JSONObject oneplay, JSONObject sessionEvents) {
        // The copy order creates the override: sessionEvents is copied first, then oneplay, so a
        // key present in both ends up holding oneplay's value in res.
        try {
            if (sessionEvents != null && sessionEvents.length() > 0) {
                Iterator<String> iterator = sessionEvents.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    res.put(key, sessionEvents.get(key));
                }
            }
            if (oneplay != null && oneplay.length() > 0) {
                Iterator<String> iterator = oneplay.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    res.put(key, oneplay.get(key));
                }
            }
            // engine_enter_from is filled from enter_from only when missing; a non-string
            // enter_from is not copied.
            if (!res.has("engine_enter_from") && res.has("enter_from")) {
                Object enterFromValue = res.get("enter_from");
                String enterFrom = enterFromValue instanceof String ? (String) enterFromValue : null;
                if (!TextUtils.isEmpty(enterFrom)) {
                    res.put("engine_enter_from", enterFrom);
                }
            }
            // The has_ flags are recomputed from the inputs and overwrite any flags copied from
            // either half, so a merge with both halves present reads 1 and 1.
            res.put("has_oneplay", oneplay != null && oneplay.length() > 0 ? 1 : 0);
            res.put("has_playsessionevents", sessionEvents != null && sessionEvents.length() > 0 ? 1 : 0);
        } catch (JSONException e) {
            CompatHelper.logDebug("SimMergeOnePlayHelper", "mergeEventsToJsonObject throw exception, info: " + e.toString());
        }
    }

    /**
     * Uses double-checked locking: once the helper exists, the first unsynchronized check skips
     * the lock.
     */
    public static SimMergeOnePlayHelper getInstance() {
        if (instance == null) {
            synchronized (SimMergeOnePlayHelper.class) {
                if (instance == null) {
                    instance = new SimMergeOnePlayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Both flushes are posted to the AppContextHolder executor instead of running on the
     * callback's own thread.
     */
    private void registerLifecycleCallbacks() {
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // With merge mode 0 or less, this reports at most one restored session and one pending
            // session. Stored data that is not reported stays in the stores.
            private void reportOnDestroy() {
                if (AbTestConfig.instance.getMergeMode() > 0) {
                    sendRemainAll();
                } else {
                    SimMergeOnePlayHelper.getInstance().reportLastCached();
                    SimMergeOnePlayHelper.getInstance().reportCachedOnePlay();
                }
            }

            // Without merge mode, this reports one restored session and then hands every cached
            // payload to the stores through saveRemaining.
            private void reportOnPause() {
                if (AbTestConfig.instance.getMergeMode() > 0) {
                    sendRemainAll();
                } else {
                    SimMergeOnePlayHelper.getInstance().reportLastCached();
                    cacheManager.saveRemaining();
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onActivityCreated");
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onActivityDestroyed");
                AppContextHolder.getExecutor().execute(() -> reportOnDestroy());
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onActivityPaused");
                AppContextHolder.getExecutor().execute(() -> reportOnPause());
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onActivityResumed");
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onActivityStarted");
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onActivityStopped");
            }
        });
    }

    /**
     * Takes the earlier cached session events out of the cache and copies their fields into the
     * new object, so on a shared key the cached value wins. For example, old {a:1} and new
     * {a:2,b:3} give {a:1,b:3}.
     */
    private void mergePlaySessionEvents(@NonNull String sessionId, JSONObject sessionEvents) {
        if (sessionEvents == null) {
            return;
        }

        JSONObject oldSession = cacheManager.pollPlaySessionEvents(sessionId);

        if (oldSession != null) {
            try {
                Iterator<String> keys = oldSession.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = oldSession.get(key);

                    sessionEvents.put(key, value);
                }
            } catch (Exception exp) {
                CompatHelper.logDebug("SimMergeOnePlayHelper", "merge playSessionEvents error: " + exp.toString());
            }
        }
    }

    /**
     * Drops engine_state and play_url and renames play_type and audio_bitrate to sim_play_type and
     * sim_audio_bitrate. A field that was absent stays absent.
     */
    private void normalizePlaySession(JSONObject sessionEvents) {
        if (sessionEvents == null) {
            return;
        }

        sessionEvents.remove("engine_state");
        sessionEvents.remove("play_url");

        Object play_type = sessionEvents.remove("play_type");
        Object audio_bitrate = sessionEvents.remove("audio_bitrate");

        try {
            if (play_type != null) {
                sessionEvents.put("sim_play_type", play_type);
            }

            if (audio_bitrate != null) {
                sessionEvents.put("sim_audio_bitrate", audio_bitrate);
            }
        } catch (Exception exp) {
            CompatHelper.logDebug("SimMergeOnePlayHelper", "process playSess throw exception, e: " + exp.toString());
        }
    }

    /**
     * Objects with two or fewer fields are not sent. This covers an object that holds only the two
     * has_ flags set by the report methods.
     */
    private void uploadEvent(JSONObject data) {
        IEvent reporter = AppContextHolder.getEventReporter();
        if (reporter == null) {
            CompatHelper.logDebug("SimMergeOnePlayHelper", "event is null");
            return;
        }

        if (data != null && data.length() > 2) {
            reporter.onEvent("play_session_events", data);
        } else CompatHelper.logDebug("SimMergeOnePlayHelper", "null json no need to upload");
    }

    /**
     * Drains every cached and pending id from the manager and builds one merged object per id,
     * taking both halves out of the caches.
     */
    private void sendRemainAll() {
        LinkedList<String> sessionIds = cacheManager.drainSessionIds();
        for (String sessionId : sessionIds) {
            JSONObject oneplay = cacheManager.pollOnePlay(sessionId);
            JSONObject session_events = cacheManager.pollPlaySessionEvents(sessionId);
            JSONObject res = new JSONObject();
            mergeEvents(res, oneplay, session_events);
            if (res.length() == 0) {return;}
            CompatHelper.logPlain("SimMergeOnePlayHelper", "sendRemainAll event, sessionId = " + sessionId);
            uploadEvent(res);

        }
    }

    /**
     * Reports at most one pending session per call, merging whichever halves are still cached for
     * it. Without merge mode, pollPendingSession releases nothing until fileCount sessions are
     * pending.
     */
    private void reportCachedOnePlay() {
        String sessionId = cacheManager.pollPendingSession();
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        JSONObject oneplay = cacheManager.pollOnePlay(sessionId);
        JSONObject session_events = cacheManager.pollPlaySessionEvents(sessionId);
        JSONObject res = new JSONObject();
        mergeEvents(res, oneplay, session_events);
        if (res.length() == 0) {return;}
        CompatHelper.logPlain("SimMergeOnePlayHelper", "current cache too many, report one cached event, sessionId = "+ sessionId);
        uploadEvent(res);
    }

    /**
     * Reports at most one session restored by loadFromDisk per call, so restored data goes out one
     * session per report or lifecycle flush.
     */
    private void reportLastCached() {
        String sessionId = cacheManager.pollLoadedSession();
        if (TextUtils.isEmpty(sessionId)) {return;}
        JSONObject oneplay = cacheManager.pollOnePlay(sessionId);
        JSONObject session_events = cacheManager.pollPlaySessionEvents(sessionId);
        JSONObject res = new JSONObject();
        mergeEvents(res, oneplay, session_events);
        if (res.length() == 0) {return;}
        CompatHelper.logPlain("SimMergeOnePlayHelper", "report last cached event, sessionId = " + sessionId);
        uploadEvent(res);
    }

    /**
     * Handles a OnePlay report. With an empty id it uploads at once. With cached session events it
     * merges and sends. A prerendered play is sent directly, and any other object is cached until
     * its session events arrive. The flags set below mean a direct upload carries has_oneplay 1
     * and has_playsessionevents 0.
     */
    public void onEngineOnePlayReport(String sessionId, JSONObject oneplay) {
        if (oneplay != null) {
            try {
                oneplay.put("has_oneplay", 1);
                oneplay.put("has_playsessionevents", 0);
            } catch (JSONException e) {CompatHelper.logDebug("SimMergeOnePlayHelper","add has_oneplay throw exception, info: " + e.toString());}
        }
        // Loading from the stores waits until the first OnePlay report, and it is skipped entirely
        // when the merge mode is positive.
        if (!initialized) {
            if (AbTestConfig.instance.getMergeMode() <= 0) {
                cacheManager.loadFromDisk();
            }
            initialized = true;
        }
        if (TextUtils.isEmpty(sessionId)) {
            if (oneplay != null && oneplay.length() > 0) {
                CompatHelper.logPlain("SimMergeOnePlayHelper","onEngineOnePlayReport, sessionId is null, report onePlay");
                uploadEvent(oneplay);
            } else {
                CompatHelper.logPlain("SimMergeOnePlayHelper","onEngineOnePlayReport, sessionId is null, onePlay is null");
            }
            return;
        }

        // Each report with a non-empty id first flushes one restored session and one pending
        // session, then handles the current one.
        reportLastCached();
        reportCachedOnePlay();
        if (cacheManager.hasPlaySessionEvents(sessionId)) {

            // Releasing first frees the session's store if it was pending, because the session's
            // data is now sent from memory.
            boolean isCached = cacheManager.releaseSession(sessionId);

            JSONObject res = new JSONObject();
            JSONObject session_events = cacheManager.pollPlaySessionEvents(sessionId);
            mergeEvents(res, oneplay, session_events);
            CompatHelper.logPlain("SimMergeOnePlayHelper","onEngineOnePlayReport, report merged events, sessionId = " + sessionId + ", isCached = " + isCached);
            uploadEvent(res);
            return;
        }

        // Prerendered playback that never actually played is reported right away
        if (oneplay != null && oneplay.length() > 0) {
            // optLong gives 0 for a missing key, so a report without ps_t is never treated as
            // prerender. For example, ps_t 1200 with pt_new 0 is sent directly.
            long play_start_time = oneplay.optLong("ps_t");
            long play_time = oneplay.optLong("pt_new");
            if (play_start_time > 0 && play_time <= 0) {
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onEngineOnePlayReport, prerender, report directly, sessionId = " + sessionId);
                uploadEvent(oneplay);
                return;
            }
        }

        // When this option is enabled, a OnePlay already cached for the session is sent on its own
        // before the new object replaces it in the cache.
        if (AbTestConfig.instance.isOnePlayCacheSendEnabled() && cacheManager.hasOnePlay(sessionId)) {
            JSONObject cachedOnePlay = cacheManager.pollOnePlay(sessionId);
            if (cachedOnePlay != null) uploadEvent(cachedOnePlay);
        }

        // storeOnePlay returns false for a null or empty oneplay, and in that case nothing is
        // cached.
        boolean ret = cacheManager.storeOnePlay(sessionId, oneplay);
        CompatHelper.logPlain("SimMergeOnePlayHelper", "onEngineOnePlayReport, store onePlay temporarily, ret = " + ret + ", sessionId = " + sessionId);
    }

    /**
     * Handles a PlaySessionEvents report by running a fixed sequence of checks: empty id,
     * same-session merge, the session manager's merge decision, a cached OnePlay, the isToSend
     * flag, an already cached events object, and finally caching this object.
     */
    public void onPlaySessionEventsReport(String sessionId, JSONObject sessionEvents, boolean isToSend) {

        if (sessionEvents != null) {
            try {
                sessionEvents.put("has_playsessionevents", 1);
                sessionEvents.put("has_oneplay", 0);

            } catch (JSONException ex) {CompatHelper.logDebug("SimMergeOnePlayHelper", "add has_playsessionevents throw exception, info: " + ex.toString());}
        }

        if (TextUtils.isEmpty(sessionId)){
            CompatHelper.logDebug("SimMergeOnePlayHelper", "onPlaySessionEventsReport, sessionId is null");
            // With an empty id, the object is uploaded only when direct upload is enabled;
            // otherwise it is dropped.
            if (AbTestConfig.instance.isPlayEventsDirectUploadEnabled()) {
                uploadEvent(sessionEvents);
            }
            return;
        }

        reportLastCached();
        reportCachedOnePlay();

        AbTestConfig abTestConfig = AbTestConfig.instance;
        // Merging takes the older object out of the cache, so the hasPlaySessionEvents check
        // further down no longer sees it.
        if (abTestConfig.isSameSessionMergeEnabled() && cacheManager.hasPlaySessionEvents(sessionId)) {
            mergePlaySessionEvents(sessionId, sessionEvents);
            CompatHelper.logPlain("SimMergeOnePlayHelper", "merge same playSessionEvents, sessionId = " + sessionId);
        }

        // Normalizing happens before every upload or store on the remaining paths, including the
        // direct upload just below.
        normalizePlaySession(sessionEvents);

        if (!SessionManager.get().shouldMergeSession(sessionId)) {
            CompatHelper.logPlain("SimMergeOnePlayHelper","onPlaySessionEventsReport, no need merge, send directly, sessionId = " + sessionId);
            uploadEvent(sessionEvents);
            return;
        }

        // A cached OnePlay completes the pair, so both halves are merged and sent, and the
        // session's store is freed if the session was pending.
        if (cacheManager.hasOnePlay(sessionId)) {


            boolean isCached = cacheManager.releaseSession(sessionId);

            JSONObject oneplay = cacheManager.pollOnePlay(sessionId);

            JSONObject res = new JSONObject();
            mergeEvents(res, oneplay, sessionEvents);

            CompatHelper.logPlain("SimMergeOnePlayHelper","onPlaySessionEventsReport, report merged events, sessionId = " + sessionId + ", cached = " + isCached);
            uploadEvent(res);
            return;
        }

        // When isToSend is set and the object is non-empty, the method ends here. A positive merge
        // mode uploads the object at once. Otherwise the object is both cached and handed to a
        // store, which queues the session as pending.
        if (isToSend && sessionEvents != null && sessionEvents.length() > 0) {


            if (abTestConfig.getMergeMode() > 0) {
                uploadEvent(sessionEvents);
            } else {

                boolean ret = cacheManager.storePlaySessionEvents(sessionId, sessionEvents);
                cacheManager.writeEvent(SimMergeCacheManager.EventType.PlaySessionEvents, sessionId, sessionEvents.toString());
                CompatHelper.logPlain("SimMergeOnePlayHelper", "onPlaySessionEventsReport, last send write to mmap, sessionId = " + sessionId + ", ret = " + ret);

            }
            return;
        }

        // This is reached only when same-session merge did not take the cached object. The new
        // object is sent on its own, and the cached one waits to be merged with its OnePlay.
        if (cacheManager.hasPlaySessionEvents(sessionId)) {

            uploadEvent(sessionEvents);
            CompatHelper.logPlain("SimMergeOnePlayHelper", "onPlaySessionEventsReport, already exits playSessionEvents, sessionId = " + sessionId);
            return;
        }

        // Otherwise this object waits in the cache until the session's OnePlay arrives.
        boolean ret = cacheManager.storePlaySessionEvents(sessionId, sessionEvents);
        CompatHelper.logPlain("SimMergeOnePlayHelper","onPlaySessionEventsReport, store playSessionEvents temporarily, ret = " + ret + ", sessionId = " + sessionId);
    }

    /**
     * Sends session events without touching the caches or stores, after applying the same flagging
     * and normalizing as the merging path.
     */
    public void onPlaySessionEventsReportDirectly(String sessionId, JSONObject sessionEvents) {

        if (sessionEvents != null) {
            try {
                sessionEvents.put("has_playsessionevents", 1);
                sessionEvents.put("has_oneplay", 0);
            } catch (JSONException ex) {
                CompatHelper.logDebug("SimMergeOnePlayHelper", "add has_playsessionevents throw exception, info: " + ex.toString());
            }
        }

        normalizePlaySession(sessionEvents);

        uploadEvent(sessionEvents);

        CompatHelper.logPlain("SimMergeOnePlayHelper", "onPlaySessionEventsReportDirectly, sessionId = " + sessionId);
    }

}
