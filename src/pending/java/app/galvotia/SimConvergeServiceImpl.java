/*
 * Collects playback events per session in memory and also writes each one to a fixed set of
 * file-backed stores, so unreported sessions can be restored after a restart. newInstance opens
 * the stores and queues any sessions they hold. store() keeps three event kinds, only the latest
 * value per kind and session, and writes each to a store claimed for that session. Sessions leave
 * in two ways: getEvents() hands out one named session, and read() pops the head of a leftover
 * queue. That queue is fed by restored sessions, by overflow of recent video requests, by late
 * events after getEvents(), and by flush(). Both ways drop the session's map and free its store,
 * and reset() rewrites all in-memory events to their stores.
 */
package app.galvotia;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.compat.CompatHelper;

import app.prefs.AbTestConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import player.surface.LruCache2;

public class SimConvergeServiceImpl implements EventSource {
    // region Cache List of Elements
    private final LinkedList<String> videoRequestSessions = new LinkedList<>();
    /**
     * FIFO of sessions that read() returns in turn, and count() is its size; only store() and
     * flush() check isLeftover before adding, so other paths may add a session twice.
     */
    private final LinkedList<String> leftoverSessions = new LinkedList<>();
    /**
     * Stores in file-suffix order; the values in sessionCacheIndexes are positions in this list.
     */
    private final List<EventStore> sessionCaches = new LinkedList<>();
    // endregion
    // region Cache Map of Session Events
    private final LruCache2<String, Integer> sessionCacheIndexes = new LruCache2<>(20);
    /**
     * Session id to a map from event kind name to the latest value text for that kind.
     */
    private final LruCache2<String, HashMap<String, String>> sessionEvents = new LruCache2<>(20);
    /**
     * Keyed by "sessionId_eventName", not by session alone, e.g. "s1_VIDEO_REQUEST"; marks an
     * event that reset() has already written.
     */
    private final LruCache2<String, Boolean> savedFlags = new LruCache2<>(20);
    /**
     * True once getEvents() has handed the session out, which makes store() queue any later events
     * as a leftover.
     */
    private final LruCache2<String, Boolean> drivenFlags = new LruCache2<>(20);
    // endregion

    public static EventSource newInstance(String path, int numFiles, int capacity, String nativeSessionIdPrefix) {
        // With an empty path the service has no stores, so allocateCache always fails and events
        // are held in memory only.
        SimConvergeServiceImpl service = new SimConvergeServiceImpl();
        if (TextUtils.isEmpty(path)) {
            return service;
        }
        // Store size is clamped to 5 KB..300 KB, e.g. the manager's 100 * 1024 passes unchanged
        // while 1 MB becomes 300 KB.
        int fileSize = Math.min(Math.max(5 * 1024, capacity), 300 * 1024);
        // File count is clamped to 2..32, so the manager's 4 stays 4 and 0 becomes 2.
        int fileCount = Math.min(Math.max(2, numFiles), 32);
        for (int i = 0; i < fileCount; i++) {
            // The path is joined without a separator, so a directory path needs its trailing one,
            // e.g. "/cache/" gives "/cache/play_session_events_data_0".
            String fileName = path + "play_session_events_data_" + i;
            EventStore store = new MappedEventStore(fileName, fileSize, nativeSessionIdPrefix);
            HashMap<String, HashMap<String, String>> events = store.load();
            if (events != null && !events.isEmpty()) {
                Set<String> sessionIds = events.keySet();
                service.sessionEvents.putAll(events);
                // Sessions restored from disk count as leftovers, so count() and read() return
                // them before any new ones.
                service.leftoverSessions.addAll(sessionIds);
                // Only the first session loaded from file i is mapped to store i; any other
                // sessions from the same file get no store index, and reading them frees no store.
                for (String sessionId : sessionIds) {
                    service.putCacheIndex(sessionId, i);
                    break;
                }
                CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->newInstance: [Load Cached Data Done] sessionID = " + Arrays.toString(events.keySet().toArray()));
            }
            // The store is added even when its load is empty, so index i in sessionCaches always
            // matches file suffix i.
            service.sessionCaches.add(store);
        }
        CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->newInstance: [Finally] the number of last all cached events: " + service.leftoverSessions.size());
        return service;
    }

    /**
     * Returns the first store that is valid and not in use, or -1 when every store is taken; a
     * slot taken by a session only returns after that store's free().
     */
    private int findFreeCacheIndex() {
        // Scans in index order, so the lowest free index is returned.
        for (int i = 0; i < sessionCaches.size(); i++) {
            EventStore store = sessionCaches.get(i);
            if (store != null) {
                if (store.checkStatus(EventStore.StoreStatus.VALID_STATUS)) {
                    if (!store.checkStatus(EventStore.StoreStatus.USING_STATUS)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Nullable
    private EventStore getCacheForSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        // getCacheIndex gives -1 for an unmapped session, which the bounds check turns into null.
        int idx = getCacheIndex(sessionId);
        if (idx >= 0 && idx < sessionCaches.size()) {
            return sessionCaches.get(idx);
        }
        return null;
    }

    @Nullable
    private EventStore getCacheAt(int idx) {
        // The -1 from findFreeCacheIndex lands here, and the null it yields is how allocateCache
        // detects that no store is free.
        if (idx < 0 || idx >= sessionCaches.size()) {
            return null;
        }
        return sessionCaches.get(idx);
    }

    /**
     * Returns null when no store is free, and the session is then kept in memory only.
     */
    private EventStore allocateCache(String sessionId) {
        int idx = findFreeCacheIndex();
        EventStore store = getCacheAt(idx);
        if (store == null) {
            CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->write: [fatal] can not find an available anti-lost service");
            return null;
        }
        // The mapping is recorded before any write, so later events of this session reuse the same
        // store without another search.
        putCacheIndex(sessionId, idx);
        CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->write: [FirstTime2Mem] sessionID = " + sessionId + ", available index = " + idx);
        return store;
    }

    @Nullable
    private HashMap<String, String> getSessionEvents(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        if (!sessionEvents.containsKey(sessionId)) {
            return null;
        }
        return sessionEvents.get(sessionId);
    }

    private boolean isDriven(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        if (drivenFlags.containsKey(sessionId)) {
            Boolean ret = drivenFlags.get(sessionId);
            if (ret != null) {
                return ret;
            }
        }
        return false;
    }

    private boolean isSaved(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        if (savedFlags.containsKey(sessionId)) {
            Boolean ret = savedFlags.get(sessionId);
            if (ret != null) {
                return ret;
            }
        }
        return false;
    }

    private int getCacheIndex(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return -1;
        }
        if (sessionCacheIndexes.containsKey(sessionId)) {
            Integer ret = sessionCacheIndexes.get(sessionId);
            if (ret != null) {
                return ret;
            }
        }
        return -1;
    }

    private void removeVideoRequest(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // LinkedList.remove(Object) deletes only the first occurrence, so a session recorded twice
        // keeps one entry.
        if (videoRequestSessions.contains(sessionId)) {
            videoRequestSessions.remove(sessionId);
        }
    }

    private void removeSessionEvents(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (sessionEvents.containsKey(sessionId)) {
            sessionEvents.remove(sessionId);
        }
    }

    private void putEvent(String sessionId, String key, String value) {
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // The map is created on a session's first event; a repeat of the same kind replaces the
        // earlier value, e.g. two VIDEO_PLAY_QUALITY events leave only the second.
        HashMap<String, String> events = getSessionEvents(sessionId);
        if (events == null) {
            events = new HashMap<>();
            putSessionEvents(sessionId, events);
            CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->write: [FirstTime2HashMap] sessionID = " + sessionId + ", name = " + key);
        }
        events.put(key, value);
    }

    private void putSessionEvents(String sessionId, HashMap<String, String> events) {
        if (TextUtils.isEmpty(sessionId) || events == null) {
            return;
        }
        sessionEvents.put(sessionId, events);
    }

    private void putCacheIndex(String sessionId, int index) {
        // A negative index, such as -1 from findFreeCacheIndex, is never stored.
        if (TextUtils.isEmpty(sessionId) || index < 0) {
            return;
        }
        sessionCacheIndexes.put(sessionId, index);
    }

    private void recordVideoRequest(EventKind name, String sessionId) {
        if (name == EventKind.VIDEO_REQUEST) {
            if (!TextUtils.isEmpty(sessionId)) {
                // No duplicate check is made, so each VIDEO_REQUEST of the same session appends
                // another entry.
                videoRequestSessions.addLast(sessionId);
            }
        }
    }

    private boolean isLeftover(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        for (int i = 0; i < leftoverSessions.size(); i++) {
            String s = leftoverSessions.get(i);
            if (TextUtils.equals(sessionId, s)) {
                return true;
            }
        }
        return false;
    }

    private boolean isIgnoredSession(String name) {
        // Returns false for every name, so isIgnoredType and isIgnoredName never skip anything.
        return false;
    }

    private boolean isIgnoredType(EventKind type) {
        return isIgnoredSession(type.name());
    }

    private boolean isIgnoredName(String name) {
        return isIgnoredSession(name);
    }

    private boolean isCacheableType(EventKind type) {
        // store() drops all other kinds before touching any state.
        switch (type) {
            case VIDEO_REQUEST:
            case VIDEO_PLAY_QUALITY:
            case VIDEO_REQUEST_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Moves the oldest video-request sessions into the leftover queue until at most limit remain;
     * a limit of zero or less moves nothing.
     */
    private void moveOverflowToLeftover(int limit) {
        int size = videoRequestSessions.size();
        if (limit > 0 && size > limit) {
            // Example: with [a, b, c] and limit 2, the loop runs once and moves a; with [a, b]
            // nothing moves.
            while (size-- > limit) {
                String sessionId = videoRequestSessions.getFirst();
                // An empty head is never removed, so the loop ends on the count without shrinking
                // the list.
                if (!TextUtils.isEmpty(sessionId)) {
                    videoRequestSessions.remove(0);
                    leftoverSessions.addLast(sessionId);
                }
            }
        }
    }

    @Nullable
    @Override
    public HashMap<String, String> getEvents(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        // A session with no in-memory events yields null and keeps its store and index.
        HashMap<String, String> events = getSessionEvents(sessionId);
        if (events == null) {
            return null;
        }
        // 1. delete caches and mappings
        removeVideoRequest(sessionId);
        removeSessionEvents(sessionId);
        // 2. free
        setDrivenFlag(sessionId, true);
        // The index is looked up before it is removed below; in the other order the store could
        // not be found and would never be freed.
        EventStore store = getCacheForSession(sessionId);
        if (store != null) {
            store.free();
        }
        sessionCacheIndexes.remove(sessionId);
        CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->read:  [api-1] sessionID = " + sessionId + ", the number of events = " + events.size());
        // The session stays in leftoverSessions if it was queued there, so read() later pops it
        // and returns null for it.
        return events;
    }

    @Override
    public void store(EventKind name, String sessionId, String valueText) {
        if (!isCacheableType(name)) {
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (TextUtils.isEmpty(valueText)) {
            return;
        }
        // Overflow is moved before the new request is recorded, so the incoming session is never
        // moved by its own arrival, and up to three requests can be tracked after this call.
        moveOverflowToLeftover(2);
        recordVideoRequest(name, sessionId);
        // The event is kept in memory first, so it is held even when no store can be claimed
        // below.
        putEvent(sessionId, name.name(), valueText);
        // A session already handed out by getEvents() goes to the leftover queue, at most once, so
        // late events still get reported.
        if (isDriven(sessionId)) {
            // The event map was removed by getEvents(), so putEvent above started a fresh map
            // holding only the late events.
            if (!isLeftover(sessionId)) {
                leftoverSessions.addLast(sessionId);
            }
        }
        if (!isIgnoredType(name)) {
            // A session's existing store is reused; only a session without one claims a free
            // store.
            EventStore store = getCacheForSession(sessionId);
            if (store == null) {
                store = allocateCache(sessionId);
            }
            if (store == null) {
                return;
            }
            // Every event is also written to the session's store, so it can be reloaded by
            // newInstance after a restart.
            store.write(sessionId, name.name(), valueText);
        }
    }

    @Override
    public Boolean check(String sessionId, EventKind name) {
        HashMap<String, String> events = getSessionEvents(sessionId);
        if (events == null) {
            // Unknown or empty session ids give false, as does a session already taken by
            // getEvents() or read().
            return false;
        }
        return events.containsKey(name.name());
    }

    @Override
    public int count() {
        // Counts queued leftovers only; sessions that are in memory but not queued are not
        // included.
        return leftoverSessions.size();
    }

    @Override
    public void reset() {
        CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->saveLeftOver: [save] start to save leftover data");
        // Each in-memory session without a store gets one here if any is free, so events kept only
        // in memory can still reach a file.
        for (String sessionId : sessionEvents.keySet()) {
            EventStore store = getCacheForSession(sessionId);
            if (store == null) {
                store = allocateCache(sessionId);
            }
            if (store == null) {
                continue;
            }
            // A store that is not valid is skipped without writing.
            if (!store.checkStatus(EventStore.StoreStatus.VALID_STATUS)) {
                continue;
            }
            HashMap<String, String> elements = getSessionEvents(sessionId);
            if (elements == null || elements.isEmpty()) {
                continue;
            }
            for (String name : elements.keySet()) {
                if (isIgnoredName(name)) {
                    continue;
                }
                String valueText = elements.get(name);
                if (valueText != null && !valueText.isEmpty()) {
                    String flagKey = sessionId + "_" + name;
                    // Since the flag is per session and kind, a later value of the same kind is
                    // not rewritten here, though store() already wrote it.
                    if (isSaved(flagKey)) {
                        continue;
                    }
                    // The flag is set before the write, so an event whose value fails JSON parsing
                    // is also never tried again.
                    setSavedFlag(flagKey, true);
                    // With this switch on, the value is parsed as JSON and gains an "isSaveTag"
                    // field of "1" before the write; otherwise it is written unchanged.
                    if (AbTestConfig.instance.isSaveTagEnabled()) {
                        try {
                            JSONObject object = new JSONObject(valueText);
                            object.put("isSaveTag", "1");
                            store.write(sessionId, name, object.toString());
                        } catch (Exception e) {
                            // not valid JSON: the event is skipped
                        }
                    } else {
                        store.write(sessionId, name, valueText);
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public HashMap<String, String> read() {
        if (leftoverSessions.isEmpty()) {
            return null;
        }
        // Sessions come out in insertion order, restored ones first, as newInstance queued them
        // before any new session.
        String sessionId = leftoverSessions.getFirst();
        leftoverSessions.remove(0);
        // Events may be null when getEvents() already took this session; the log then shows -1.
        HashMap<String, String> events = getSessionEvents(sessionId);
        // Freeing the store and dropping the index lets findFreeCacheIndex hand the slot to
        // another session.
        EventStore store = getCacheForSession(sessionId);
        if (store != null) {
            store.free();
        }
        sessionCacheIndexes.remove(sessionId);
        removeSessionEvents(sessionId);
        CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->read:  [api-2] sessionID = " + sessionId + ", the number of events = " + (events != null ? events.size() : -1));
        return events;
    }

    @Override
    public void flush() {
        CompatHelper.logPlain("GalvoTiaConverge", "SimConvergeServiceImpl->driveOut: [driveOut] start to driveOut leftover");
        for (String sessionId : sessionEvents.keySet()) {
            // isLeftover keeps a session from being queued twice by repeated flush() calls.
            if (TextUtils.isEmpty(sessionId) || isLeftover(sessionId)) {
                continue;
            }
            leftoverSessions.addLast(sessionId);
        }
    }

    /**
     * reset() passes the "sessionId_name" key here, not a bare session id.
     */
    private void setSavedFlag(String sessionId, boolean f) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        savedFlags.put(sessionId, f);
    }

    private void setDrivenFlag(String sessionId, boolean f) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // Only getEvents() sets this flag, and nothing shown clears it.
        drivenFlags.put(sessionId, f);
    }
}
