/*
 * Buffers log events in memory and replays them later. enqueueEvent appends to a size-capped list
 * guarded by the list's own monitor. flushEvents starts a MainThreadExecutor task that first
 * ensures AppLog is initialized. The task then snapshots and clears the list, and sends each
 * snapshot event through CompatHelper.sendAppLogEvent in arrival order.
 */
package com.ss.android.common.applog;

import java.util.LinkedList;

import app.compat.CompatHelper;
import monitor.MonitorKey;
import org.json.JSONObject;
import thread.MainThreadExecutor;

public class EventCache {
    /**
     * Holds one event's arguments exactly as given until a flush sends them.
     */
    class CachedEvent {
        String category;
        String tag;
        String label;
        long value;
        long extValue;
        boolean isAuto;
        JSONObject extJson;
        CachedEvent(String category, String tag, String label, long value, long extValue, boolean isAuto, JSONObject extJson) {
            this.category = category;
            this.tag = tag;
            this.label = label;
            this.value = value;
            this.extValue = extValue;
            this.isAuto = isAuto;
            this.extJson = extJson;
        }
    }

    private final LinkedList<CachedEvent> pendingEvents = new LinkedList<>();
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventCache instance;

    static EventCache getInstance(){
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        return instance;
    }

    void enqueueEvent(String category, String tag, String label, long value, long extValue, boolean isAuto, JSONObject extJson) {
        synchronized (pendingEvents) {
            // Cap: when more than 200 events are waiting, the oldest is removed before the add, so
            // the list tops out at 201. Example: at 201 entries, poll leaves 200 and the add
            // restores 201.
            if (pendingEvents.size() > 200) {
                CachedEvent evt = pendingEvents.poll();
                ConversationSettingTable.report(1, 1, null);
                if (evt != null) {
                    // The drop counter rises only when an event was actually removed.
                    AppLogStatsHolder.getStats().increment(MonitorKey.CACHE_DROP_EVENT_COUNT);
                }
            }
            pendingEvents.add(new CachedEvent(category, tag, label, value, extValue, isAuto, extJson));
        }
    }

    void flushEvents() {
        (new MainThreadExecutor("handle_cached_events") {
            @Override
            public void run() {
                super.run();
                AppLog.ensureInitialized();

                try {
                    LinkedList allCachedEvents = new LinkedList();
                    // Copy and clear under the lock, then send outside it. This keeps enqueue
                    // calls from blocking during sending, and events added meanwhile wait for the
                    // next flush.
                    synchronized (pendingEvents) {
                        allCachedEvents.addAll(pendingEvents);
                        pendingEvents.clear();
                    }

                    while (!allCachedEvents.isEmpty()) {
                        CachedEvent evt = (CachedEvent)allCachedEvents.poll();
                        CompatHelper.sendAppLogEvent(
                                null, evt.category, evt.tag, evt.label, evt.value, evt.extValue, evt.isAuto, evt.extJson);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
