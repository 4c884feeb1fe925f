/*
 * Memoizes per-key config values read from a string store, where each stored string is parsed as a
 * JSON object and the element C yields for "val" is returned. A ConcurrentHashMap caches both hits
 * and misses, and a miss is recorded as the LOCK sentinel. Every read first runs awaitInit, which
 * refuses use when usingNewRepoMode is on but the new repo is off, and otherwise waits on
 * initLatch if it is set.
 */
package unregistered.config;

import android.text.TextUtils;

import app.compat.CompatHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class UnregisteredConfigCache {
    private final ComplaintSource store;

    // using ConcurrentHashMap not allow value to be NULL
    private static final Object LOCK = new Object();

    /**
     * LOCK is matched by identity, so no stored value can be taken for a miss; entries are never
     * removed, so a key's first cached result, hit or miss, lasts as long as this object.
     */
    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    UnregisteredConfigCache(ComplaintSource source) {
        super();
        this.store = source;
    }

    private void awaitInit() {
        // This cache serves only the new-repo path; UnregisteredLibraConfig applies the opposite
        // check to the old layout.
        if (UnregisteredSwitches.usingNewRepoMode && !UnregisteredSwitches.isUsingNewRepo()) {
            throw new RuntimeException("not permit when using new unregister mode!!@jdoe");
        }
        // Read into a local once, so the null check and the await use the same latch.
        CountDownLatch head = initLatch;
        // Interrupts during the wait are absorbed and the wait is retried until the latch opens;
        // the interrupt flag is then restored so callers still see it.
        if (head != null) {
            boolean interrupted = false;
            while (true) {
                try {
                    head.await();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private volatile CountDownLatch initLatch = null;

    Object getValue(String key, boolean consultCache) {
        awaitInit();

        Object cur;
        // A cached entry returns without reading the store; a cached LOCK becomes null again.
        if (null != (cur = cache.get(key))) {
            if (cur == LOCK) {
                if (UnregisteredSwitches.debugLog) {
                    CompatHelper.logError("UnregisteredNewRepo", "repeat get null key:" + key);
                }
                return null;
            } else {
                if (UnregisteredSwitches.debugLog) {
                    CompatHelper.logError("UnregisteredNewRepo", "repeat get valid key:" + key);
                }
                return cur;
            }
        }

        // An absent key reads as "", which, like an empty stored string, skips parsing and leaves
        // val null.
        String str = store.getString(key,"");
        JsonElement val = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                JsonObject cloudCategoryConfigObject = KevaRepoProvider.gson.fromJson(str, JsonObject.class);
                if (cloudCategoryConfigObject != null) {
                    val = cloudCategoryConfigObject.C("val");
                }
            } catch (Throwable e) {
                // Malformed JSON or a non-object value is logged and treated as a miss.
                CompatHelper.logDebug("UnregisteredNewRepo", "getUnregisteredJsonObjectFromVal not JsonObject");
            }
        }
        // The result is cached only when consultCache is true; otherwise every call reads the
        // store again, although an entry cached by an earlier call still wins at the top.
        if (consultCache) {
            if (val != null) {
                cache.put(key, val);
            } else {
                cache.put(key, LOCK);
            }
            if (UnregisteredSwitches.debugLog) {
                CompatHelper.logError("UnregisteredNewRepo", "cache map size:" + cache.size());
            }
        }
        return val;
    }

    /**
     * Asks the store directly and ignores the cache, so a key cached as a miss can still report
     * true, for example when its stored string is not valid JSON.
     */
    boolean contains(String key) {
        awaitInit();
        return store.contains(key);
    }
}
