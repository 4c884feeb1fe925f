/*
 * Counts event latencies grouped by priority, data-store type and duration bucket, then turns
 * those counts into report JSON objects. record picks a bucket through bucketOf and increments a
 * shared Stats entry while holding a lock on the pending map. drain later removes entries under
 * the same lock, serializes each one with toJson and charges a fixed cost per entry against a
 * caller budget. appendTo then copies the drained objects into a JSONArray, and disable makes
 * drain release nothing.
 */
package latency;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import event.AccountDeleteState;
import event.CacheItem;
import event.DataStore;

public class LatencyTracker {


    public LatencyTracker(CacheItem cacheItem) {
        this.reporter = cacheItem;
    }

    public void flush(Map<String, JSONObject> result) {
        // Intentionally does nothing.
    }

    private enum Bucket {
        l_0_60,
        l_0_1,
        l_1_10,
        l_10_20,
        l_20_30,
        l_30_40,
        l_40_50,
        l_50_60,
        l_60_120,
        l_120_;
    }

    /**
     * These defaults last only until record fills priority, eventType and interval when it creates
     * an entry; bucketOf never returns l_0_60.
     */
    private static class Stats {

        int count = 0;
        int priority = -1;
        DataStore eventType = DataStore.V3_EVENT;
        Bucket interval = Bucket.l_0_60;

        /**
         * Every entry costs the same fixed amount against the drain budget, whatever its count.
         */
        public long getCostMs() {
            return 231L;
        }


        /*
         * 上报结构
         * {
         *      "event": "sdk_event_latency",
         *      "params": {
         * 	        "stage": 2,
         *          "event_priority": 5,
         *          "event_type": 1,
         *          "interval_scope": ENUM("l_0_1", ..., "l_60_120", "l_120_"),
         *          "event_count": 100
         *      },
         *      "local_time_ms": 1532934354
         *      "event_id":"1c5653cb6c764db68d9586470cb0ab22",
         *      "datetime":""
         * }
         */
        public JSONObject toJson() {
            // The timestamp, event id and datetime are taken at drain time, not record time; any
            // exception is swallowed, so a partly filled object can be returned.
            JSONObject result = new JSONObject();
            try {
                result.put("event", "sdk_event_latency");
                JSONObject params = new JSONObject();
                params.put("stage", 2);
                params.put("event_priority", priority);
                params.put("event_type", eventType.getEventType());
                params.put("interval_scope", interval.toString());
                params.put("event_count", count);
                result.put("params", params);
                result.put("local_time_ms", System.currentTimeMillis());
                result.put("event_id", AccountDeleteState.generateEventId());
                result.put("datetime", AccountDeleteState.getDateTime());
            } catch (Throwable ignore) {}
            return result;
        }
    }

    /**
     * Nothing sets this back to true once disable clears it, and record keeps accumulating counts
     * that drain will no longer release.
     */
    private boolean enabled = true;
    private CacheItem reporter;
    private final Map<String, Stats> pending = new ConcurrentHashMap<String, Stats>();

    public void disable() {
        enabled = false;
    }

    /**
     * Upper bounds are inclusive: 15 ms maps to l_10_20, 60 to l_50_60 and 121 to l_120_; zero and
     * negative costs land in l_0_1.
     */
    private Bucket bucketOf(int costMs) {
        if (costMs <= 1) {
            return Bucket.l_0_1;
        }
        if (costMs <= 10) {
            return Bucket.l_1_10;
        }
        if (costMs <= 20) {
            return Bucket.l_10_20;
        }
        if (costMs <= 30) {
            return Bucket.l_20_30;
        }
        if (costMs <= 40) {
            return Bucket.l_30_40;
        }
        if (costMs <= 50) {
            return Bucket.l_40_50;
        }
        if (costMs <= 60) {
            return Bucket.l_50_60;
        }
        if (costMs <= 120) {
            return Bucket.l_60_120;
        }
        return Bucket.l_120_;
    }

    public void record(int priority, DataStore type, int costMs) {
        Bucket interval = bucketOf(costMs);
        // The same priority, type string and bucket give the same key, so repeated samples share
        // one counter.
        String key = priority + "_" + type.toString() + "_" + interval.toString();
        // The lock makes get, create, put and increment one atomic step; the concurrent map alone
        // would not stop two threads from creating separate Stats or losing increments.
        synchronized (pending) {
            Stats stats = pending.get(key);
            if (stats == null) {
                stats = new Stats();
                stats.interval = interval;
                stats.eventType = type;
                stats.priority = priority;
                pending.put(key, stats);
            }
            stats.count += 1;
        }
    }

    /**
     * 取出上报项
     * @return Pair#first ==> map data
     *         Pair#second ==> 当前剩余budget (调用前的budget 减去这次取出的总消耗量即newBudget)
     */
    @NonNull
    public Pair<Map<String, JSONObject>, Long> drain(long budget) {
        // Returns a null map with the budget unchanged, so callers must handle null before passing
        // the map to appendTo.
        if (!enabled || pending.isEmpty()) {
            return new Pair<>(null, budget);
        }
        Map<String, JSONObject> result = new HashMap<>();
        synchronized (pending) {
            // ConcurrentHashMap's weakly consistent iterator permits removing keys during
            // iteration.
            for (String key : pending.keySet()) {
                Stats toRemove = pending.remove(key);
                if (toRemove == null) {
                    continue;
                }
                result.put(key, toRemove.toJson());
                // An entry is always taken before the check, so the budget can go negative: with
                // 500 and 231 per entry the budget runs 269, 38, -193, and drain stops after three
                // entries while the rest stay pending.
                budget -= toRemove.getCostMs();
                if (budget <= 0) {
                    return new Pair<>(result, budget);
                }
            }
        }
        return new Pair<>(result, budget);
    }

    /**
     * The order follows the HashMap built by drain, so entry order in the array is not fixed.
     */
    public void appendTo(Map<String, JSONObject> data, JSONArray result) {
        for (JSONObject eachStage: data.values()) {
            result.put(eachStage);
        }
    }
}
