/*
 * Routes lists of live-stream key/value pairs into per-scene LRU caches through a lazily created
 * singleton. addMediaList turns a trigger string into a LiveScene with parseLiveScene, maps that
 * scene to one of four cache fields with getCacheForScene, logs the request, then copies the pairs
 * with fillCache. When the selected cache field is null, the call ends after logging and stores
 * nothing.
 */
package player.strategy;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.compat.CompatHelper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LiveStreamManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile LiveStreamManager instance;
    private Gson gson;
    private SafeLruCache<String, String> followCache;
    private SafeLruCache<String, String> forYouCache;
    private SafeLruCache<String, String> skylightCache;
    private SafeLruCache<String, String> innerCache;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private volatile boolean initialized = false;
    /**
     * Each value is a distinct power of two. parseLiveScene only yields kUnknown, kLiveInner,
     * kLiveSkylight, kLiveFollow and kLiveForYou, so the head and inbox scenes never come out of
     * it.
     */
    private enum LiveScene {
        kUnknown(0),
        kLiveForYou(1),
        kLiveFollow(2),
        kLiveInner(4),
        kLiveSkylight(8),
        kLiveForYouHead(16),
        kLiveFollowHead(32),
        kLiveInbox(64);

        LiveScene(int value) {
            this.value = value;
        }

        private int value;
    }
    private LiveScene liveScene = LiveScene.kUnknown;

    /**
     * Scenes share caches in pairs: skylight with inbox, for-you with its head scene, and follow
     * with its head scene. kUnknown falls to default and yields null.
     */
    private SafeLruCache<String, String> getCacheForScene(LiveScene scene) {
        switch (scene) {
            case kLiveInner:
                return innerCache;
            case kLiveSkylight:
            case kLiveInbox:
                return skylightCache;
            case kLiveForYouHead:
            case kLiveForYou:
                return forYouCache;
            case kLiveFollow:
            case kLiveFollowHead:
                return followCache;
            default:
                return null;
        }
    }

    private LiveStreamManager() {
        gson = new Gson();
    }

    public static LiveStreamManager getInstance() {
        // The first check skips locking once the instance exists. The second check runs inside the
        // lock and stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LiveStreamManager.class) {
                if (instance == null) {
                    instance = new LiveStreamManager();
                }
            }
        }
        return instance;
    }

    private LiveScene parseLiveScene(String trigger) {
        LiveScene scene = LiveScene.kUnknown;
        if (TextUtils.isEmpty(trigger)) return scene;
        trigger = trigger.toLowerCase(Locale.US);
        if (TextUtils.isEmpty(trigger)) return scene;

        // The order of the checks settles overlaps, so a trigger containing both
        // "liveplayactivity" and "follow" becomes kLiveInner. Example: "FollowTabFragment"
        // lowercases to "followtabfragment", matches only "follow", and lands in followCache. Any
        // non-empty trigger that matches none of the three becomes kLiveForYou.
        if (trigger.contains("liveplayactivity")) {
            scene = LiveScene.kLiveInner;
        } else if (trigger.contains("skylight")) {
            scene = LiveScene.kLiveSkylight;
        } else if (trigger.contains("follow")) {
            scene = LiveScene.kLiveFollow;
        } else {
            scene = LiveScene.kLiveForYou;
        }
        return scene;
    }

    private void fillCache(SafeLruCache<String, String> cache, List<String> keys, List<String> values) {
        // Only the shorter list's length is used. With keys [a, b, c] and values [1, 2], the loop
        // stores b=2, then a=1, and c is dropped.
        int size = Math.min(keys.size(), values.size());
        // Walking backwards inserts index 0 last, so the list's first item ends up as the most
        // recently used entry. Keys already present keep their old value, but the containsKey
        // lookup still refreshes their recency.
        for (int i = size - 1; i >= 0; i--) {
            if (!cache.containsKey(keys.get(i))) {
                cache.put(keys.get(i), values.get(i));
            }
        }
    }

    public void addMediaList(String trigger, List<String> keys, List<String> values) {
        // If either list is null, the method returns before logging. An empty list is logged and
        // stores nothing.
        if (keys == null || values == null) {
            return;
        }
        LiveScene scene = parseLiveScene(trigger);
        SafeLruCache<String, String> cache = getCacheForScene(scene);
        CompatHelper.logInfo("LiveStreamManager",
                "add media list, scene:" + trigger + ", Live scene:" + scene
                        + ", size:" + keys.size() + ", " + values.size());
        if (cache == null) return;
        fillCache(cache, keys, values);
    }
}
