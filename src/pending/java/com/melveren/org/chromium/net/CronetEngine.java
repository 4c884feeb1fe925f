/*
 * Abstract network engine that adds metric, logging and query hooks on top of EngineBase, and
 * leaves only request creation for subclasses to supply. Every hook has a default body, so a
 * subclass overrides just the ones it supports. The record and report methods do nothing, and most
 * getters return a fixed sentinel. The nested Builder is a fluent front end. Nearly every setter
 * forwards to a matching Internal method on EngineBase.Builder and returns this. setBrotliEnabled,
 * setThreadPriority and createEngine instead reach the wrapped builder field directly.
 */
package com.melveren.org.chromium.net;

import android.content.Context;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Default bodies here keep subclasses compilable without implementing every hook, and callers must
 * treat the sentinel results as "no data".
 */
public abstract class CronetEngine extends EngineBase {

    public void recordRequestInfo(String str, int i, String str2, Map<String, String> map) {
    }

    /**
     * Returns null by default, so callers must check for null before reading headers from the
     * result.
     */
    public Map<String, String> getCachedHeaders(String str, int i, boolean z) throws IOException {
        return null;
    }

    public void flushEvents() {
    }

    public void flushNetLog() {
    }

    public int getActiveCount() {
        return 0;
    }

    /**
     * A new empty HashMap is built on every call, so each caller gets its own map and changes to
     * it do not affect later calls.
     */
    public Map<String, int[]> getConnectionCounts() {
        return new HashMap();
    }

    /**
     * getEstimate, getRate, getAverageRate and getPercentile all return -1.0 regardless of the
     * argument. Callers should treat a negative value as "not available" rather than as a real
     * measurement.
     */
    public double getEstimate(int i) {
        return -1.0d;
    }

    public double getRate(int i) {
        return -1.0d;
    }

    public double getAverageRate(int i) {
        return -1.0d;
    }

    /**
     * getLastErrorCode and getQueueSize return -1 by default, and so do the error, pending and
     * request counters further down.
     */
    public int getLastErrorCode() {
        return -1;
    }

    public double getPercentile(int i) {
        return -1.0d;
    }

    public int getQueueSize() {
        return -1;
    }

    /**
     * Returns null rather than an empty list, so iterating the result without a null check throws
     * NullPointerException.
     */
    public List<Long> getRttSamples() {
        return null;
    }

    public int getThroughput() {
        return -1;
    }

    /**
     * All record methods from here to recordUrl, plus reportEvent and setSamplingSetting, have
     * empty bodies. Calling them on a subclass that does not override them silently drops the
     * data.
     */
    public void recordCount(int i) {
    }

    public void recordCounts(String[] strArr, int i, int i2) {
    }

    public void recordDetails(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
    }

    public void recordDuration(long j) {
    }

    public void recordEnabled(boolean z) {
    }

    public void recordError(String str) {
    }

    public void recordFlag(boolean z) {
    }

    public void recordHeaders(String str, int i, Map<String, String> map) {
    }

    public void recordHost(String str) {
    }

    public void recordList(String[] strArr, int i) {
    }

    public void recordLevel(int i) {
    }

    public void recordMode(int i) {
    }

    public void recordName(String str) {
    }

    public void recordPair(String str, String str2) {
    }

    public void recordPins(String[] strArr, byte[] bArr, byte[] bArr2, long j, long j2) {
    }

    public void recordSession(boolean z, String str, String str2, String str3, boolean z2, String str4) {
    }

    public void recordSizes(String[] strArr, int i, long j) {
    }

    public void recordStatus(int i) {
    }

    public void recordTimings(long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8) {
    }

    public void recordUrl(String str) {
    }

    public void reportEvent(String str, String str2, String str3, String str4, String str5, String str6) {
    }

    public void setSamplingSetting(TTSamplingSettingProvider$TTSlaSamplingSetting tTSamplingSettingProvider$TTSlaSamplingSetting) {
    }

    public int getErrorCount() {
        return -1;
    }

    public int getPendingCount() {
        return -1;
    }

    public int getRequestCount() {
        return -1;
    }

    /**
     * Unlike the neighbouring counters, this returns 0 by default rather than -1, so a default
     * engine reports zero retries instead of "unknown".
     */
    public int getRetryCount() {
        return 0;
    }

    /**
     * This is the only abstract method left to concrete engines. It returns an
     * UploadRequest.Builder that reports through the given ResponseCallback on the given Executor.
     */
    @Override
    public abstract UploadRequest.Builder createRequest(String str, UrlRequestBase.ResponseCallback responseCallback, Executor executor);

    /**
     * Fluent wrapper over EngineBase.Builder. Each setter returns this, so a chain such as
     * setQuicEnabled(true).setHttp2Enabled(true).createEngine() configures the builder and then
     * builds the engine.
     */
    public static class Builder extends EngineBase.Builder {
        /**
         * Passes the Context and flag straight to EngineBase.Builder and keeps no state of its
         * own.
         */
        public Builder(Context context, boolean z) {
            super(context, z);
        }

        /**
         * Forwards the host and both integers unchanged to addQuicHintInternal. Each call adds one
         * hint, so repeated calls accumulate hints as far as the base class keeps them.
         */
        public CronetEngine.Builder addQuicHint(String str, int i, int i2) {
            super.addQuicHintInternal(str, i, i2);
            return this;
        }

        /**
         * Builds through the inherited builder field rather than through an EngineBase Internal
         * method, so the result is whatever that wrapped EngineBuilderBase.build returns.
         */
        public CronetEngine createEngine() {
            return this.builder.build();
        }

        public CronetEngine.Builder setHttp2Enabled(boolean z) {
            super.setHttp2EnabledInternal(z);
            return this;
        }

        public CronetEngine.Builder setQuicEnabled(boolean z) {
            super.setQuicEnabledInternal(z);
            return this;
        }

        public CronetEngine.Builder setStaleTimeout(int i, long j) {
            super.setStaleTimeoutInternal(i, j);
            return this;
        }

        public CronetEngine.Builder setSdchEnabled(boolean z) {
            super.setSdchEnabledInternal(z);
            return this;
        }

        /**
         * This forwards to setBrotliEnabled on the wrapped builder.
         */
        public CronetEngine.Builder setBrotliEnabled(boolean z) {
            // Unlike most setters, this skips the EngineBase Internal layer.
            this.builder.setBrotliEnabled(z);
            return this;
        }

        public CronetEngine.Builder setDiskCacheEnabled(boolean z) {
            super.setDiskCacheEnabledInternal(z);
            return this;
        }

        /**
         * Returns this without storing the flag anywhere, so the argument has no effect on the
         * engine.
         */
        public CronetEngine.Builder setUnusedFlag(boolean z) {
            return this;
        }

        public CronetEngine.Builder setPublicKeyPinning(boolean z) {
            super.setPublicKeyPinningInternal(z);
            return this;
        }

        /**
         * Unlike the other builder calls, this takes no argument. It forwards only to
         * clearCachesInternal.
         */
        public CronetEngine.Builder clearCaches() {
            super.clearCachesInternal();
            return this;
        }

        public CronetEngine.Builder setStoreCookies(boolean z) {
            super.setStoreCookiesInternal(z);
            return this;
        }

        public CronetEngine.Builder setHttpCacheSize(long j) {
            super.setHttpCacheSizeInternal(j);
            return this;
        }

        public CronetEngine.Builder setAppInfoProvider(TTAppInfoProvider tTAppInfoProvider) {
            super.setAppInfoProviderInternal(tTAppInfoProvider);
            return this;
        }

        public CronetEngine.Builder setQuicOptions(QuicOptions quicOptions) {
            super.setQuicOptionsInternal(quicOptions);
            return this;
        }

        public CronetEngine.Builder setConnectionTimeout(int i) {
            super.setConnectionTimeoutInternal(i);
            return this;
        }

        public CronetEngine.Builder setUserAgent(String str) {
            super.setUserAgentInternal(str);
            return this;
        }

        /**
         * The map uses String[] keys, which hash by identity, so two arrays with equal contents
         * count as different keys.
         */
        public CronetEngine.Builder setPinnedCerts(Map<String[], Pair<byte[], byte[]>> map) {
            super.setPinnedCertsInternal(map);
            return this;
        }

        public CronetEngine.Builder setNetLogOptions(NetLogOptions netLogOptions) {
            super.setNetLogOptionsInternal(netLogOptions);
            return this;
        }

        public CronetEngine.Builder setStoragePath(String str) {
            super.setStoragePathInternal(str);
            return this;
        }

        public CronetEngine.Builder setCacheEnabled(boolean z) {
            super.setCacheEnabledInternal(z);
            return this;
        }

        public CronetEngine.Builder setLoggingEnabled(boolean z) {
            super.setLoggingEnabledInternal(z);
            return this;
        }

        /**
         * The level type is nested in EngineBase.Builder, so callers pass one of its LogLevel
         * values directly.
         */
        public CronetEngine.Builder setLogLevel(EngineBase.Builder.LogLevel logLevel) {
            super.setLogLevelInternal(logLevel);
            return this;
        }

        public CronetEngine.Builder setCertificates(ArrayList<byte[]> arrayList) {
            super.setCertificatesInternal(arrayList);
            return this;
        }

        public CronetEngine.Builder setMetricsEnabled(boolean z) {
            super.setMetricsEnabledInternal(z);
            return this;
        }

        /**
         * Both booleans go to setRetryPolicyInternal in the same order.
         */
        public CronetEngine.Builder setRetryPolicy(boolean z, boolean z2) {
            super.setRetryPolicyInternal(z, z2);
            return this;
        }

        public CronetEngine.Builder setExperimentalOptions(String str) {
            super.setExperimentalOptionsInternal(str);
            return this;
        }

        public CronetEngine.Builder setRequestFilter(String str) {
            super.setRequestFilterInternal(str);
            return this;
        }

        public CronetEngine.Builder setSamplingConfig(TTSamplingSettingProvider$TTSlaSamplingSetting tTSamplingSettingProvider$TTSlaSamplingSetting) {
            super.setSamplingConfigInternal(tTSamplingSettingProvider$TTSlaSamplingSetting);
            return this;
        }

        public CronetEngine.Builder setProxyConfig(boolean z, String str) {
            super.setProxyConfigInternal(z, str);
            return this;
        }

        public CronetEngine.Builder setHostRule(String str) {
            super.setHostRuleInternal(str);
            return this;
        }

        public CronetEngine.Builder setCookieFile(String str) {
            super.setCookieFileInternal(str);
            return this;
        }

        public CronetEngine.Builder setAppInfo(TTAppInfoProvider.AppInfo appInfo) {
            super.setAppInfoInternal(appInfo);
            return this;
        }

        public CronetEngine.Builder setHeartbeatInterval(long j) {
            super.setHeartbeatIntervalInternal(j);
            return this;
        }

        public CronetEngine.Builder setCacheConfig(CacheConfig cacheConfig) {
            super.setCacheConfigInternal(cacheConfig);
            return this;
        }

        public CronetEngine.Builder setThreadConfigs(ArrayList<TTThreadConfigInfoProvider$ThreadConfigInfo> arrayList) {
            super.setThreadConfigsInternal(arrayList);
            return this;
        }

        /**
         * Like setBrotliEnabled, this calls the wrapped builder directly instead of an EngineBase
         * Internal method.
         */
        public CronetEngine.Builder setThreadPriority(int i) {
            this.builder.setThreadPriority(i);
            return this;
        }

        public CronetEngine.Builder setSslKeyLogPath(String str) {
            super.setSslKeyLogPathInternal(str);
            return this;
        }

        /**
         * Wraps an existing EngineBuilderBase. createEngine and the two direct setters then
         * operate on that builder.
         */
        public Builder(EngineBuilderBase engineBuilderBase) {
            super(engineBuilderBase);
        }
    }
}
