// Stand-in for the ByteBench SDK's app info: who runs the benchmark and where its data goes.
package com.benchmark;

import android.content.Context;

public final class BenchmarkInfo {
    public final Context context;
    public final String baseUrl;
    public final String deviceModel;
    public final String channel;
    public final String appName;
    public final String versionName;
    public final String appId;
    public final String userId;
    public final String deviceId;
    public final String storagePath;
    public final boolean debugMode;
    public final byte flags;

    private BenchmarkInfo(Builder b) {
        context = b.context;
        baseUrl = b.baseUrl;
        deviceModel = b.deviceModel;
        channel = b.channel;
        appName = b.appName;
        versionName = b.versionName;
        appId = b.appId;
        userId = b.userId;
        deviceId = b.deviceId;
        storagePath = b.storagePath;
        debugMode = b.debugMode;
        flags = b.flags;
    }

    public static final class Builder {
        private Context context;
        private String baseUrl;
        private String deviceModel;
        private String channel;
        private String appName;
        private String versionName;
        private String appId;
        private String userId;
        private String deviceId;
        private String storagePath;
        private boolean debugMode;
        private byte flags;

        public Builder context(Context v) { context = v; return this; }
        public Builder baseUrl(String v) { baseUrl = v; return this; }
        public Builder deviceModel(String v) { deviceModel = v; return this; }
        public Builder channel(String v) { channel = v; return this; }
        public Builder appName(String v) { appName = v; return this; }
        public Builder versionName(String v) { versionName = v; return this; }
        public Builder appId(String v) { appId = v; return this; }
        public Builder userId(String v) { userId = v; return this; }
        public Builder deviceId(String v) { deviceId = v; return this; }
        public Builder storagePath(String v) { storagePath = v; return this; }
        public Builder debugMode(boolean v) { debugMode = v; return this; }
        public Builder flags(byte v) { flags = v; return this; }

        public BenchmarkInfo build() {
            return new BenchmarkInfo(this);
        }
    }
}
