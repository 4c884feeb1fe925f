package com.bytedance.i18n.magellan.infra.appcontext;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;

/**
 * The app's identity and build facts, looked up through ServiceRegistry under
 * "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider".
 */
public interface IAppContextProvider {
    Application getContext();

    String getAppId();

    int getAppIdInt();

    String getAppName();

    String getPkgName();

    String getChannel();

    String getVersionName();

    String getVersionCode();

    int getVersionCodeInt();

    String getUpdateVersionCode();

    String getManifestVersionCode();

    String getBuildTag();

    boolean isFeatureEnabled();

    boolean isModeEnabled();

    boolean isFlagEnabled();

    /** Whether this build serves every country, not only the regions that IRegionService names. */
    boolean isGlobalEnv();

    /** The app's identity, as the settings config takes it: this provider itself. */
    default IAppContextProvider getAppInfo() {
        return this;
    }

    default Application getApplication() {
        return getContext();
    }

    default Application getAppContext() {
        return getContext();
    }

    /** Whether the caller runs in the app's main process, the one named after its package. */
    default boolean isMainProcess() {
        return getContext().getPackageName().equals(Application.getProcessName());
    }

    /** The build's release tag, as the crash reporter's properties give it ("invalid" when unknown). */
    default String getReleaseBuild() {
        return app.crash.report.SlardarProperties.getReleaseBuild();
    }

    default int getAid() {
        return getAppIdInt();
    }

    /** Whether the installed build is debuggable (android:debuggable). */
    default boolean isDebuggable() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    default boolean isDebug() {
        return isDebuggable();
    }

    default boolean isDebugMode() {
        return isDebuggable();
    }

    default boolean isDebugBuild() {
        return isDebuggable();
    }

    /** Whether the app runs in test mode (the mode config is on). */
    default boolean isTestMode() {
        return isModeEnabled();
    }

    /** Whether the caller runs on the main thread. */
    default boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Whether a log line longer than logcat keeps is written in pieces. */
    default boolean isLongLogSplitEnabled() {
        return true;
    }

    default int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    default int getTargetSdk() {
        return getContext().getApplicationInfo().targetSdkVersion;
    }

    /** A build for local testing: the test mode of the build config. */
    default boolean isLocalTest() {
        return isTestMode();
    }

    /** An internal build, where debugging and the internal test hosts may be turned on. */
    default boolean isInternal() {
        return isDebuggable();
    }

    /** A sandbox build is tagged so at build time. */
    default boolean isSandboxBuild() {
        String tag = getBuildTag();
        return tag != null && tag.contains("sandbox");
    }

    /** Outside the global environment the app runs restricted: optional kits stay off. */
    default boolean isRestricted() {
        return !isGlobalEnv();
    }

    /** The key the app's SDKs are registered under: the app id. */
    default String getAppKey() {
        return getAppId();
    }

    /** The build's version: its update version code. */
    default String getBuildVersion() {
        return getUpdateVersionCode();
    }

    /** The app's name and version ahead of the platform's HTTP agent. */
    default String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return getAppName() + "/" + getVersionName() + (agent == null ? "" : " " + agent);
    }
}
