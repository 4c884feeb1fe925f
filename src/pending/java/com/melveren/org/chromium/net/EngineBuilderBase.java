/*
 * Abstract fluent builder that produces a CronetEngine. Every setter returns an EngineBuilderBase
 * so calls can chain, and build creates the engine from the accumulated settings.
 * CronetEngine.Builder holds one of these and calls build, setBrotliEnabled and setThreadPriority
 * on it directly. Its other setters go through EngineBase.Builder Internal methods instead.
 */
package com.melveren.org.chromium.net;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Map;

public abstract class EngineBuilderBase {
    /**
     * CronetEngine.Builder.createEngine returns this result unchanged, so whatever an
     * implementation builds here is what callers receive.
     */
    public abstract CronetEngine build();

    public abstract EngineBuilderBase addQuicHint(String str, int i, int i2);

    public abstract EngineBuilderBase clearCaches();

    public abstract EngineBuilderBase setAppInfo(TTAppInfoProvider.AppInfo appInfo);

    public abstract EngineBuilderBase setAppInfoProvider(TTAppInfoProvider tTAppInfoProvider);

    /**
     * CronetEngine.Builder.setBrotliEnabled forwards to this method.
     */
    public abstract EngineBuilderBase setBrotliEnabled(boolean z);

    public abstract EngineBuilderBase setCacheConfig(CacheConfig cacheConfig);

    /**
     * Sets two boolean options in one call. CronetEngine.Builder exposes no setter with this name.
     */
    public abstract EngineBuilderBase setCacheAndCompression(boolean z, boolean z2);

    public abstract EngineBuilderBase setCacheEnabled(boolean z);

    public abstract EngineBuilderBase setCertificates(ArrayList<byte[]> arrayList);

    public abstract EngineBuilderBase setConnectionTimeout(int i);

    public abstract EngineBuilderBase setCookieFile(String str);

    public abstract EngineBuilderBase setDiskCacheEnabled(boolean z);

    /**
     * Takes a boolean plus a string, whereas CronetEngine.Builder.setExperimentalOptions takes
     * only a string.
     */
    public abstract EngineBuilderBase setExperimentalOption(boolean z, String str);

    /**
     * The name suggests milliseconds, while the CronetEngine.Builder setter is named
     * setHeartbeatInterval. Check which unit the implementation expects before passing values.
     */
    public abstract EngineBuilderBase setHeartbeatMillis(long j);

    public abstract EngineBuilderBase setHostRule(String str);

    public abstract EngineBuilderBase setHttp2Enabled(boolean z);

    public abstract EngineBuilderBase setHttpCacheSize(long j);

    public abstract EngineBuilderBase setKeepAliveEnabled(boolean z);

    public abstract EngineBuilderBase setLogLevel(EngineBase.Builder.LogLevel logLevel);

    public abstract EngineBuilderBase setLoggingEnabled(boolean z);

    public abstract EngineBuilderBase setMetricsOptIn(boolean z);

    public abstract EngineBuilderBase setNetLogPath(String str);

    public abstract EngineBuilderBase setNetLogOptions(NetLogOptions netLogOptions);

    /**
     * As in CronetEngine.Builder, the keys are String arrays compared by identity, not by
     * contents.
     */
    public abstract EngineBuilderBase setPinnedCerts(Map<String[], Pair<byte[], byte[]>> map);

    public abstract EngineBuilderBase setPublicKeyPinning(boolean z);

    public abstract EngineBuilderBase setQuicEnabled(boolean z);

    public abstract EngineBuilderBase setQuicHostWhitelist(String str);

    public abstract EngineBuilderBase setQuicOptions(QuicOptions quicOptions);

    public abstract EngineBuilderBase setSamplingSetting(TTSamplingSettingProvider$TTSlaSamplingSetting tTSamplingSettingProvider$TTSlaSamplingSetting);

    public abstract EngineBuilderBase setSdchEnabled(boolean z);

    public abstract EngineBuilderBase setSslKeyLogPath(String str);

    /**
     * Takes an int and a long. CronetEngine.Builder.setStaleTimeout passes its two arguments
     * through in the same order.
     */
    public abstract EngineBuilderBase setStaleTimeout(int i, long j);

    public abstract EngineBuilderBase setStoragePath(String str);

    public abstract EngineBuilderBase setStoreCookies(boolean z);

    public abstract EngineBuilderBase setThreadConfigs(ArrayList<TTThreadConfigInfoProvider$ThreadConfigInfo> arrayList);

    public abstract EngineBuilderBase setThreadPriority(int i);

    public abstract EngineBuilderBase setUserAgent(String str);

    /**
     * Separate from setUserAgent. The shown code does not tell whether an implementation appends
     * this to the agent or replaces it.
     */
    public abstract EngineBuilderBase setUserAgentSuffix(String str);
}
