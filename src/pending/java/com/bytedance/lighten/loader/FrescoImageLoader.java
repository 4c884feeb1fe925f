/*
 * Handles cache trimming for the image loader. Disk trimming is queued on a private fixed pool of
 * two threads and logs the file counts and kilobyte sizes of the main and small-image disk caches
 * before and after each trim. Memory trimming runs on the calling thread. It maps Android
 * ComponentCallbacks2 trim levels to memory trim types sent through EventBus, and at the two
 * running-pressure levels it also clears MemoryCacheManager.
 */
package com.bytedance.lighten.loader;

import android.content.ComponentCallbacks2;

import executor2.ThreadPoolParams;
import executor2.ThreadPools;
import executor2.ThreadType;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.defaults2.ImageLoader;
import app.defaults2.ImageLoaderConfig;
import app.defaults2.ImageRequest;

import app.factory2.DraweeControllerProvider;

import memory.MemoryTrimType;

import lazy.core.LightenLog;

import cache.EventBus;
import cache.MemoryCacheManager;

public class FrescoImageLoader implements ImageLoader {

    private ImageLoaderConfig config;
    private ExecutorService executor;

    /**
     * Package-private, so instances are made within this package, and each instance builds its own
     * two-thread pool.
     */
    FrescoImageLoader(ImageLoaderConfig config) {
        this.config = config;
        // Disk trims are submitted to this pool, so trimDisk returns at once instead of blocking
        // the caller on file I/O.
        executor = ThreadPools.createExecutor(ThreadPoolParams.builder(ThreadType.FIXED).name("fresco-loader-io").threadCount(2).build());
    }


    @Override
    public void loadBitmap(ImageRequest request) {
        throw null;
    }

    @Override
    public void trimDisk(final int level) {
        // Logged on the caller's thread before the task is queued, so the warning appears even
        // while the trim itself is still pending.
        LightenLog.warn("FrescoImageLoaderImpl", "trimDisk", "level=" + level);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Sizes are divided by 1024 to log kilobytes, and integer division truncates, so
                // 1535 bytes logs as 1kb.
                LightenLog.info("FrescoImageLoaderImpl", "trimDisk", String.format(Locale.ENGLISH,
                        "before trim, main-disk picture_count:%d, " +
                                "picture_size:%dkb, small-disk picture_count:%d, picture_size:%dkb",
                        DraweeControllerProvider.getInstance().getMainFileCache().getCount(),
                        DraweeControllerProvider.getInstance().getMainFileCache().getSize() /1024,
                        DraweeControllerProvider.getInstance().getSmallImageFileCache().getCount(),
                        DraweeControllerProvider.getInstance().getSmallImageFileCache().getSize() /1024));
                // Level 2 empties both disk caches and level 1 shrinks both to their minimum. Any
                // other level, such as 0, changes nothing, but both log lines are still written.
                switch (level) {
                    case 2:
                        DraweeControllerProvider.getInstance().getMainFileCache().clearAll();
                        // trim small disk
                        DraweeControllerProvider.getInstance().getSmallImageFileCache().clearAll();
                        break;
                    case 1:
                        DraweeControllerProvider.getInstance().getMainFileCache().trimToMinimum();
                        // trim small disk
                        DraweeControllerProvider.getInstance().getSmallImageFileCache().trimToMinimum();
                        break;
                    default:
                        break;
                }
                // Uses the same format as the before-trim line, so the two lines can be compared
                // figure by figure.
                LightenLog.info("FrescoImageLoaderImpl", "trimDisk", String.format(Locale.ENGLISH,
                        "after trim, main-disk picture_count:%d, " +
                                "picture_size:%dkb, small-disk picture_count:%d, picture_size:%dkb",
                        DraweeControllerProvider.getInstance().getMainFileCache().getCount(),
                        DraweeControllerProvider.getInstance().getMainFileCache().getSize() /1024,
                        DraweeControllerProvider.getInstance().getSmallImageFileCache().getCount(),
                        DraweeControllerProvider.getInstance().getSmallImageFileCache().getSize() /1024));
            }
        });
    }

    @Override
    public void trimMemory(final int level) {
        LightenLog.warn("FrescoImageLoaderImpl", "trimMemory", " level=" + level);

        // Unlike trimDisk, this runs synchronously. RUNNING_LOW and RUNNING_MODERATE dispatch a
        // trim event and then clear the memory cache. BACKGROUND only dispatches the event. Other
        // levels, such as TRIM_MEMORY_COMPLETE, do nothing.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                EventBus.getInstance().trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
                MemoryCacheManager.getInstance().clear();
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                EventBus.getInstance().trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                MemoryCacheManager.getInstance().clear();
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                EventBus.getInstance().trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                break;
            default:
                break;
        }
    }

    @Override
    public void display(ImageRequest request) {
        throw null;
    }

    @Override
    public void download(ImageRequest request) {
        throw null;
    }
}
