/*
 * Loads the native library and sets up a native SDK, then pushes strategy, debug and hard-block
 * settings to it through the shared executor. activateAsync queues ensureLoaded, which loads and
 * initialises at most once per success, and then applyStrategy, which calls native only when the
 * strategy value changes. If that executor runs tasks one at a time in order, a setDebug issued
 * before loading is replayed by initSdk. The static flags are plain booleans written from executor
 * tasks, while isLoaded may read them from any thread.
 */
package com.jalnemex.core.init;

import android.os.SystemClock;

import com.jalnemex.core.config.BootConfig;

import app.compat.CompatHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ttk.adapter.TtkAdapter;

import executors.ExecutorFactory;

import network.hardblock.HardBlockConfigManager;

public class TTKNativeNetworkManager {

    private static final String TAG = "orbu.NetMgr";

    /**
     * Starts at -1, so the first applyStrategy call with any other value always reaches activesdk.
     */
    private static AtomicInteger strategy = new AtomicInteger(-1);
    /**
     * Passed to activesdk as newState and returned by getSampleState.
     */
    private static AtomicInteger sampleState = new AtomicInteger(0);
    private static ExecutorService executor = ExecutorFactory.newSingleExecutor();
    private static boolean debugEnabled = false;
    private static boolean debugPending = false;
    private static boolean soLoaded = false;
    private static boolean initDone = false;
    private static native int initcall(int newStrategy, boolean isSample);
    private static native int activesdk(int newStrategy, boolean isListen, int newState);
    private static native void unhook();
    public  static native boolean isNativeNetworkResultNeedBlock(int statusCode, String orbuHash);
    public static native int doNativeNetworkValidate(final String url, final String orbuHash, final Map<String, String> headers, final String body, final int statusCode, final String responseId, final int servicedefer);
    private static native void initnetconfig(BootConfig netConfig);
    private static native void setNativeDebug(boolean debug);
    private static native void setNativeHardBlockConfigInner(
            boolean enableHardBlock,
            boolean enableAsset,
            boolean enableOutlineTransaction,
            List<Integer> hardBlockUrlList,
            List<String> hardBlockRuleHashList
    );


    /**
     * Only the emptiness of this set is used: it becomes activesdk's isListen flag. Duplicate
     * listeners are ignored, and addListener may run on any thread while the executor reads it.
     */
    private static final Set<CacheEvictor> listeners = new CopyOnWriteArraySet<>();
    private static final AtomicReference<Callable<String>> storeRegionProvider = new AtomicReference<>();
    private static final AtomicReference<Callable<String>> sandboxStateProvider = new AtomicReference<>();


    /**
     * Returns at once; the load, init and strategy work happen later on the executor.
     */
    public static void activateAsync(int i) {
        executor.execute(() -> activateSync(i));
    }

    private static void ensureLoaded() {
        // Taken before loading so the total cost logged by initSdk includes the library load time.
        long start = SystemClock.uptimeMillis();
        if (!soLoaded) {
            if (loadLibrary()) {
                long end = SystemClock.uptimeMillis();
                CompatHelper.logPlain(TAG, "load orbu cost: " + (end - start) + "ms");
            }
        }

        // Runs even when loading failed; the native initcall then throws, initSdk catches it and
        // initDone stays false, so the next activation retries both the load and the init.
        if (!initDone) {
            initSdk(start);
        }
    }

    public static boolean isLoaded() {
        return soLoaded;
    }

    private static void activateSync(int newStrategy) {
        // Loading and init must come first because activesdk is a native method.
        ensureLoaded();
        applyStrategy(newStrategy);
    }

    private static boolean loadLibrary() {
        try {
            System.loadLibrary("orbuculumadapter");
            CompatHelper.setLogTag("orbuculumadapter");
            // Set only after a successful load; on failure the Throwable is logged and false is
            // returned.
            soLoaded = true;
            return true;
        } catch (Throwable e) {
            CompatHelper.logDebugThrowable(TAG, "Failed to load native library", e);
            return false;
        }
    }

    private static void applyStrategy(int newStrategy) {
        // Skips the native call when the value is unchanged, for example a second activateAsync(1)
        // after an earlier one.
        if (newStrategy == strategy.get()) {
            return;
        }

        long start = System.currentTimeMillis();
        try {
            // Stored before the native call, so if activesdk or the sync throws, the catch
            // replaces it with 0; a later request for 0 is then seen as unchanged and skipped.
            strategy.set(newStrategy);
            activesdk(
                    newStrategy,
                    !listeners.isEmpty(),
                    sampleState.get()
            );
            // Re-sends the hard-block settings to native after each strategy change.
            HardBlockConfigManager.INSTANCE.syncConfigToNative();
            long end = System.currentTimeMillis();
            CompatHelper.logPlain(TAG, "activeSDK strategy: " + newStrategy + ", cost: " + (end - start) + "ms");
        } catch (Throwable e) {
            strategy.set(0);
            CompatHelper.logDebugThrowable(TAG, "", e);
        }
    }

    private static void initSdk(long loadStart) {
        long initStart = SystemClock.uptimeMillis();
        try {
            final TtkAdapter adapter = TtkAdapter.INSTANCE;
            final int nativeReportStrategy = adapter.getStatus();
            final boolean hitSampleDrop = adapter.isSampleDrop();
            // Strategy and sample-drop flag are read from TtkAdapter right before this call, not
            // from the strategy field.
            initcall(
                    nativeReportStrategy,
                    hitSampleDrop
            );
            // initNetConfig catches its own errors, so a failure there does not stop initDone from
            // being set.
            initNetConfig(adapter.getBootConfig());
            // debugPending is true only if applyDebug ran before the library was loaded;
            // debugEnabled holds the last value given to setDebug.
            if (debugPending) {
                setNativeDebug(debugEnabled);
            }
            // Reached only when initcall did not throw.
            initDone = true;
            final long initEnd = SystemClock.uptimeMillis();
            CompatHelper.logPlain(
                    TAG,
                    String.format(
                            "load initcall -> nativeReportStrategy: %d, hitSampleDrop: %b, cost: %dms",
                            nativeReportStrategy,
                            hitSampleDrop,
                            initEnd - initStart
                    )
            );
        } catch (Throwable e) {
            CompatHelper.logDebugThrowable(TAG, "Failed to initialize SDK", e);
        }

        // Logged whether init succeeded or failed.
        long loadEnd = SystemClock.uptimeMillis();
        CompatHelper.logPlain(TAG, "active total cost: " + (loadEnd - loadStart) + "ms");
    }

    private static void initNetConfig(BootConfig netConfig) {
        // A null config is skipped without calling native.
        if (netConfig == null) {
            return;
        }
        try {
            CompatHelper.logPlain(TAG, "initNetConfig: " + netConfig);
            initnetconfig(netConfig);
        } catch (Throwable e) {
            CompatHelper.logDebugThrowable(TAG, "", e);
        }
    }

    public static void setHardBlockConfig(
            boolean enableHardBlock,
            boolean enableAsset,
            boolean enableOutlineTransaction,
            List<Integer> hardBlockUrlList,
            List<String> hardBlockRuleHashList
    ) {
        // If the library is not loaded when the task runs, the values are logged as skipped and
        // are not stored here.
        executor.submit(() -> applyHardBlockConfig(
                enableHardBlock,
                enableAsset,
                enableOutlineTransaction,
                hardBlockUrlList,
                hardBlockRuleHashList
        ));
    }

    private static void applyHardBlockConfig(
            boolean enableHardBlock,
            boolean enableAsset,
            boolean enableOutlineTransaction,
            List<Integer> hardBlockUrlList,
            List<String> hardBlockRuleHashList
    ) {
        try {
            if (soLoaded) {
                setNativeHardBlockConfigInner(
                        enableHardBlock,
                        enableAsset,
                        enableOutlineTransaction,
                        hardBlockUrlList,
                        hardBlockRuleHashList
                );
                CompatHelper.logPlain(TAG, "setNativeHardBlockConfig finish");
            } else {
                CompatHelper.logPlain(TAG, "setNativeHardBlockConfig: so is not loaded ");
            }
        } catch (Throwable e) {
            CompatHelper.logDebugThrowable(TAG, "setNativeHardBlockConfig error ", e);
        }
    }

    public static void setDebug(final boolean debug) {
        // Written on the caller's thread before queueing, so a later initSdk replays the newest
        // value.
        debugEnabled = debug;
        executor.submit(() -> applyDebug(debug));
    }

    private static void applyDebug(boolean debug) {
        try {
            if (soLoaded) {
                setNativeDebug(debug);
                CompatHelper.logPlain(TAG, "setDebug finish");
            } else {
                // Marks the value for initSdk to apply after the library loads.
                debugPending = true;
                CompatHelper.logPlain(TAG, "setDebug: so is not loaded ");
            }
        } catch (Throwable e) {
            CompatHelper.logDebugThrowable(TAG, "setDebug error ", e);
        }
    }

    public static void addListener(CacheEvictor listener) {
        listeners.add(listener);
    }

    public static boolean isTargetBlockRuleHit() {
        // The hash from the adapter's description is checked against HardBlockConfigManager's
        // blocked rule hashes.
        final String orbuHash = TtkAdapter.INSTANCE.getDescription();
        final boolean result = HardBlockConfigManager.INSTANCE.isBlockedRuleHash(orbuHash);
        CompatHelper.logPlain(TAG, "inTargetBlockRuleHashList -> result: " + result + ", orbuHash: " + orbuHash);
        return result;
    }

    public static String getStoreRegion() {
        // The provider runs on the caller's thread; the method returns null when no provider is
        // set or when it throws.
        final Callable<String> callable = storeRegionProvider.get();
        if (callable != null) {
            try {
                return callable.call();
            } catch (Throwable e) {
                CompatHelper.logDebugThrowable(TAG, "getStoreRegion: ", e);
            }
        }
        return null;
    }

    public static int getSampleState() {
        return sampleState.get();
    }

    public static String getSandboxState() {
        // Same as getStoreRegion: null when no provider is set or when it throws.
        final Callable<String> callable = sandboxStateProvider.get();
        if (callable != null) {
            try {
                return callable.call();
            } catch (Throwable e) {
                CompatHelper.logDebugThrowable(TAG, "getSandboxState: ", e);
            }
        }
        return null;
    }
}
