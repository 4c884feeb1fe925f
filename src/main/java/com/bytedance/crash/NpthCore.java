/*
 * Static entry point that starts and gates crash, ANR, performance and event monitoring. initCore
 * builds a single CoreInitializer, which sets up crash and ANR capture on the calling thread and
 * then posts the remaining crash modules to a background thread; startAsyncInit separately posts
 * event-module setup. Most reporting methods check isCoreInitialized first and quietly do nothing
 * until initCore has run. The enabled, debug and process fields are plain static state written by
 * setters and read by getters, and none of them affect whether the core is set up.
 */
package com.bytedance.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anr.AnrManager;
import com.bytedance.crash.crash.CrashCatcher;
import com.bytedance.crash.ensure.EnsureApi;
import com.bytedance.crash.general.GeneralInfo;
import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.upload.UploadListener;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.bytedance.services.apm.api.IFdCheck;
import app.crash.report.CrashConfig;
import custom.CustomDataRecorder;
import ensure.EnsureManager;
import event.EventRecorder;
import event.EventReporter;
import executor.TaskDispatcher;
import executor.ThreadExecutor;
import file.hot.Callback2;
import file.hot.HotFileLookup;
import hotfile.PageOpenMonitor;
import log.LogInit;
import perf.PerfCollector;
import perf.PerfMonitor;
import perf.PerfStore;
import app.startup4.CrashReportInit;
import app.registry.ServiceRegistry;
import setup.CrashSetup;
import state.StateStore;
import stats.EventStats;
import stats.InitTiming;
import trace.InitLogger;
import trace.StartupTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NpthCore {

    /**
     * Set only through setInitialized and returned by isInitialized; it is separate from the
     * CoreInitializer instance that isCoreInitialized checks.
     */
    private static boolean enabled;
    private static boolean debugMode;
    /**
     * Volatile so a value written by setProcessInfo on one thread is seen by readers on other
     * threads.
     */
    private static volatile int processType;
    private static volatile String processName;

    public static void setConfig(@NonNull p_2 encryptor) {
        CrashConfig.setEncryptor(encryptor);
    }

    public static void setThreadExecutor(ThreadExecutor threadExecutor) {
    }

    /**
     * 添加上传监听
     */
    public static void addUploadListener(UploadListener uploadListener) {
        com.bytedance.crash.upload.UploadManager.addListener(uploadListener);
    }

    /**
     * 监控埋点事件
     */
    public static void reportEvent(Response Response) {
        // Before initCore has created the core, the event is dropped without any error.
        if (!isCoreInitialized()) {
            return;
        }
        EventReporter.report(Response);
    }

    public static void initCore(@NonNull Context context, @NonNull File file) {
        // Only the first call does any work; later calls with another context or file are ignored.
        CoreInitializer.initInstance(context, file);
    }

    public static int queryState(int type) {
        return StateStore.query(type);
    }

    public static boolean isAnrEnabled() {
        if (!isCoreInitialized()) {
            return false;
        }
        return AnrManager.isEnabled();
    }

    public static void startAnrMonitor() {
        if (!isCoreInitialized()) {
            return;
        }
        AnrManager.startMonitor();
    }

    public static void initEnsure() {
        EnsureManager.init();
    }


    public static void startAsyncInit() {
        AsyncInitializer.initLazily();
    }

    /**
     * 是否已经初始化
     */
    public static boolean isInitialized() {
        return enabled;
    }

    /**
     * 初始化核心的对象
     */
    public static boolean isCoreInitialized() {
        return CoreInitializer.isInstanceCreated();
    }

    /**
     * 配置信息是否现在进来
     */
    public static boolean isConfigLoaded() {
        return CrashConfig.isDebug();
    }


    static void startEventInit() {
        initEventModules();
    }

    static void startCrashInit() {
        initCrashModules();
    }

    /**
     * The two fields are written one after the other, so a reader on another thread may briefly
     * see the new type together with the old name.
     */
    static void setProcessInfo(int type, String name) {
        processType = type;
        processName = name;
    }

    public static void recordCustomLog(String log) {
        if (!isCoreInitialized()) {
            return;
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either one drops the log.
        if (!TextUtils.isEmpty(log)) {
            CustomDataRecorder.recordLog(log);
        }
    }

    public static void recordCustomData(String category, @Nullable Map<? extends String, ? extends String> attributes, @Nullable Map<String, String> argsList, @Nullable RequestState state) {
        if (!isCoreInitialized()) {
            return;
        }
        // Only the category must be non-empty; the maps and the state may be null and are passed
        // on as given.
        if (!TextUtils.isEmpty(category)) {
            CustomDataRecorder.recordData(category, attributes, argsList, state);
        }
    }

    @Deprecated
    public static void notifyDeprecatedTag(String tag) {
    }

    @Deprecated
    public static void checkReportError(@NonNull Throwable throwable) {
        InstructionResult.getInstance().isReportErrorEnable();
    }

    public static void processFile(String path, Callback2 callback, HotFileLookup hotFileLookup) {
        // Nothing happens unless the path is non-empty and names a file that exists at the time of
        // the call.
        if (!TextUtils.isEmpty(path)) {
            if (new PolarisFileWrapper(path).exists()) {
                PageOpenMonitor.process(path, callback, hotFileLookup);
            }
        }
    }

    public static void recordEventWithParams(String category, String eventName, String jsonParams) {
        if (!isCoreInitialized()) {
            return;
        }
        EventRecorder.record(category, eventName, jsonParams);
    }

    /**
     * Unlike the reporting methods, this is not gated on the core having been created.
     */
    public static void setAnrCallback(String sdkName, UrlHelper exDefine) {
        AnrManager.setCallback(sdkName, exDefine);
    }

    public static void setNativeLogEnabled(boolean enable) {
        NativeBridge.setLogEnabled(enable);
    }

    public static boolean getDebugMode() {
        return debugMode;
    }


    public static int getProcessType() {
        return processType;
    }

    public static String getProcessName() {
        return processName;
    }

    @Deprecated
    public static boolean isLegacyEnabled() {
        return false;
    }

    /**
     * Runs on the default thread, posted from setupCrash right after CrashUploader.prepare. The
     * event modules are set up here too, so they start even if startAsyncInit is never called.
     */
    private static void initCrashModules() {
        InitLogger.log("initAsyncForCrash");
        CrashSetup.init();
        initEventModules();
        PerfCollector.init();
        CrashCatcher.prepare();
        CrashCatcher.install();
        // Each optional step is wrapped so that a Throwable from one is swallowed and does not
        // stop the steps after it.
        try {
            CrashReportInit.init();
        } catch (Throwable ignore) {
        }
        try {
            ModuleInit.init();
        } catch (Throwable ignore) {
        }
        try {
            // Shares one try block with PageOpenMonitor.init, so a failure in ConfigInit also
            // skips that call.
            ConfigInit.init();
            PageOpenMonitor.init();
        } catch (Throwable ignore) {

        }
        try {
            CleanupTask.run();
        } catch (Throwable ignore) {

        }
        LogInit.init();
        com.bytedance.crash.upload.UploadScheduler.start();

        // Registers an IFdCheck whose getFdList returns a new empty list on each call.
        ServiceRegistry.registerService(IFdCheck.class, new IFdCheck() {
            @Override
            public List<String> getFdList() {
                return new ArrayList<>();
            }
        });

        StartupTracker.getInstance().start();
    }

    /**
     * Reached from both initCrashModules and the async event path, so it can run more than once
     * when both are started.
     */
    private static void initEventModules() {
        InitLogger.log("initAsyncForEvent");
        EventStats.init();
        GeneralInfo.init();
        EnsureApi.init();
    }

    /**
     * 这对象只会初始化一次
     */
    static class CoreInitializer {

        /**
         * Stays null while the constructor runs, so isCoreInitialized reports false until
         * setupCrash has returned.
         */
        private static CoreInitializer instance;

        private CoreInitializer(@NonNull Context context, @NonNull File file) {
            setupCrash(context, file);
        }

        static void createInstance(@NonNull Context context, @NonNull File file) {
            // The second check under the class lock makes the constructor, and so setupCrash, run
            // at most once.
            if (instance == null) {
                synchronized (CoreInitializer.class) {
                    if (instance == null) {
                        instance = new CoreInitializer(context, file);
                    }
                }
            }
        }

        static void initInstance(@NonNull Context context, @NonNull File file) {
            createInstance(context, file);
        }

        static boolean isInstanceCreated() {
            return instance != null;
        }

        private void setupCrash(@NonNull Context context, @NonNull File file) {
            // When CrashCatcher is not ready for this file, stored performance data is cleared
            // before the catcher is initialised.
            if (!CrashCatcher.isReady(file)) {
                PerfStore.clear();
            }

            // Crash and ANR capture are set up synchronously on the caller's thread, each followed
            // by a timing mark.
            CrashCatcher.init(context, file);
            InitTiming.mark("Crash_Init");

            AnrManager.init(context, file);
            InitTiming.mark("Anr_Init");

            // Performance collection starts on the worker thread, while the rest of crash setup is
            // posted to the default thread.
            TaskDispatcher.postToWorker(new Runnable() {
                @Override
                public void run() {
                    PerfCollector.start();
                }
            });

            PerfMonitor.getInstance().setEnabled(true);

            TaskDispatcher.postToDefault(new Runnable() {
                @Override
                public void run() {
                    // The uploader is prepared before the remaining crash modules start, inside
                    // the same task.
                    CrashUploader.prepare();
                    NpthCore.startCrashInit();
                }
            });
            // This mark is taken once the task has been posted, not once it has run.
            InitTiming.mark("DefaultWorkThread_Init");
        }
    }


    @SuppressLint("StaticFieldLeak")
    static class AsyncInitializer {

        /**
         * Created once; its only effect is to post the event-module setup.
         */
        private static AsyncInitializer instance;

        private AsyncInitializer() {
            postAsyncInit();
        }

        /**
         * Only the first call constructs the instance, so startAsyncInit posts event setup at most
         * once.
         */
        static void ensureInstance() {
            if (instance == null) {
                synchronized (AsyncInitializer.class) {
                    if (instance == null) {
                        instance = new AsyncInitializer();
                    }
                }
            }
        }


        static void initLazily() {
            ensureInstance();
        }

        private void postAsyncInit() {
            TaskDispatcher.postToDefault(new Runnable() {
                @Override
                public void run() {
                    NpthCore.startEventInit();
                }
            });
        }


    }

    /**
     * Only changes what isInitialized returns; nothing else in this class reads it.
     */
    public static void setInitialized(boolean enabled) {
        NpthCore.enabled = enabled;
    }

    /**
     * Read back by getDebugMode; nothing else in this class uses it.
     */
    public static void setDebugMode(boolean debugMode) {
        NpthCore.debugMode = debugMode;
    }
}
