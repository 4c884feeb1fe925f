/*
 * Keeps named pools of prerendered KitViews and hands them out. register stores a config and, with
 * preload, calls resize, which queues one main-thread idle task per missing view; each task builds
 * one view through the config's factory under a MutableContextWrapper and appends it to the cache.
 * obtain takes the first cached view and rebinds its context to the caller's, or on a miss may
 * build one directly; release drops a view from a pool and can rerun resize. One lock object
 * guards every cache change, while the pools map is read and written without it.
 */
package app.prerender;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.hybrid.kit.KitView;

public class PrerenderManager implements PrerenderRegistry {
    private final Context context;
    private final Map<String, PrerenderConfig> pools;
    private PrerenderListener listener;
    /**
     * Static, so every manager shares it: only the first reported obtain in the process passes
     * true.
     */
    private static boolean firstCall = true;
    /**
     * Main looper's queue, filled lazily by attachIdleQueue on the first warm-up.
     */
    private MessageQueue idleQueue;
    private final Object lock;

    public PrerenderManager(Context context) {
        this.context = context;
        lock = new Object();
        pools = new HashMap<>();
    }

    /**
     * Fills idleQueue and retries scheduleWarmUp, which then takes the idle-handler branch.
     */
    private void attachIdleQueue(final PrerenderConfig config) {
            Looper looper = Looper.getMainLooper();
            idleQueue = looper.getQueue();
            scheduleWarmUp(config);
    }

    /**
     * Matches by identity, so entries whose soft reference was cleared never match; removes at
     * most the first match and reports whether it found one.
     */
    private boolean removeFromList(List<SoftReference<KitView>> list, KitView view) {
        synchronized (lock) {
            for (Iterator<SoftReference<KitView>> iterator = list.iterator(); iterator.hasNext(); ) {
                SoftReference<KitView> reference = iterator.next();
                KitView kitView = reference.get();
                if (kitView == view) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queues one idle task that adds at most one view; returning false drops the task after it
     * runs once, so adding n views needs n calls.
     */
    private void scheduleWarmUp(final PrerenderConfig config) {
        if (idleQueue != null) {
            idleQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    synchronized (lock) {
                        // Rechecked when the task runs, since obtain, release or resize may have
                        // changed the cache after it was queued.
                        if (config.cache.size() < config.poolSize) {
                            MutableContextWrapper wrapper = new MutableContextWrapper(context);
                            // Pooled views wrap the manager's context and pass true; obtain later
                            // swaps the wrapper's base context.
                            KitView view = config.factory.create(wrapper, config.options, true);
                            if (view != null) {
                                config.cache.add(new SoftReference<>(view));
                                PrerenderUtils.markRecycled(view, true);
                            }
                        }
                    }
                    return false;
                }
            });
        } else {
            attachIdleQueue(config);
        }
    }

    @Override
    public PrerenderRegistry register(String key, PrerenderConfig config) {
        // A key already present or a null config is ignored, so the first registration for a key
        // wins.
        if (!pools.containsKey(key) && config != null) {
            config.name = key;
            pools.put(key, config);
            if (config.preload) {
                // With preload, fills the pool up to poolSize through queued idle tasks.
                resize(key, config.poolSize);
            }
        }
        return this;
    }

    @Override
    public KitView obtain(Context aContext, String key) {
        // Start of the span, in uptime milliseconds, handed to the listener.
        long begin = SystemClock.uptimeMillis();

        PrerenderConfig config = pools.get(key);
        KitView view = null;
        boolean cacheHit = false;
        if (config != null) {
            // Reads isEmpty before taking the lock, so another thread could empty the list in
            // between; the list is checked again under the lock.
            if (!config.cache.isEmpty()) {
                synchronized (lock) {
                    SoftReference<KitView> reference =
                            config.cache.isEmpty() ? null : config.cache.remove(0);
                    // A cleared soft reference yields null, so the call returns null with cacheHit
                    // false even though an entry was removed.
                    KitView kitView = reference != null ? reference.get() : null;
                    view = kitView;
                    if (view != null) {
                        // Points the view's MutableContextWrapper at the caller's context instead
                        // of the manager's.
                        PrerenderUtils.rebindContext(view, aContext);
                        cacheHit = true;
                    }
                    // Each hit on an auto-refilling pool below its target queues one more warm-up.
                    if (config.autoRefill && config.cache.size() < config.poolSize) {
                        scheduleWarmUp(config);
                    }
                }
            } else {
                // On an empty pool a view is built only when autoRefill is set, otherwise the
                // result is null; a built view is marked not recycled and resize then queues
                // warm-ups to refill.
                if (config.autoRefill) {
                    MutableContextWrapper wrapper = new MutableContextWrapper(aContext);
                    view = config.factory.create(wrapper, config.options, false);
                    PrerenderUtils.markRecycled(view, false);
                    resize(key, config.poolSize);
                }
            }
        }

        // Only registered keys are reported; after the first report firstCall stays false.
        if (config != null && listener != null) {
            listener.onResult(firstCall, cacheHit, SystemClock.uptimeMillis() - begin, config);
            firstCall = false;
        }

        return view;
    }

    @Override
    public boolean release(String key, KitView view, boolean free) {
        // False for a null view or unknown key; otherwise true only when the view was found in the
        // pool and removed.
        if (view == null) {
            return false;
        }
        PrerenderConfig config = pools.get(key);
        if (config == null) {
            return false;
        }

        boolean removed = removeFromList(config.cache, view);

        // With free set, resizing to the current poolSize refills or trims; e.g. poolSize 3 with 2
        // cached after removal queues one warm-up.
        if (free) {
            resize(key, config.poolSize);
        }
        return removed;
    }

    @Override
    public PrerenderRegistry setListener(PrerenderListener aListener) {
        listener = aListener;
        return this;
    }

    /**
     * Sets the target size and moves the cache toward it: growth queues one warm-up per missing
     * view, shrinking recycles from the end; e.g. 5 cached and size 2 remove indices 4, 3, 2 in
     * that order.
     */
    public void resize(String aKey, int size) {
        synchronized (lock) {
            PrerenderConfig config = pools.get(aKey);
            if (config != null) {
                int oldSize = config.cache.size();
                config.poolSize = size;
                if (oldSize < size) {
                    for (int i = 0; i < size - oldSize; i++) {
                        scheduleWarmUp(config);
                    }
                } else {
                    for (int i = 0; i < oldSize - size; i++) {
                        // Removing from the end keeps the front entries, which obtain takes first.
                        SoftReference<KitView> reference = config.cache.remove(oldSize - 1 - i);
                        KitView view = reference.get();
                        // A cleared reference gives null, which recycle ignores; live views are
                        // recycled with the manager's context.
                        PrerenderUtils.recycle(view, context);
                    }
                }
            }
        }
    }
}
