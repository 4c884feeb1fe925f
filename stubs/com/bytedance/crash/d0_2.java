// Stand-in for the crash SDK's config manager (its letter name d0_2): keeps the debug mode and the upload URLs it is given; nothing is uploaded.
package com.bytedance.crash;

public final class d0_2 {
    private static final d0_2 INSTANCE = new d0_2();

    private volatile boolean debugMode;
    private volatile String javaCrashUploadUrl;
    private volatile String launchCrashUrl;
    private volatile String nativeCrashUrl;
    private volatile String alogUploadUrl;

    public static d0_2 c() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setJavaCrashUploadUrl(String url) {
        javaCrashUploadUrl = url;
    }

    public String getJavaCrashUploadUrl() {
        return javaCrashUploadUrl;
    }

    public void setLaunchCrashUrl(String url) {
        launchCrashUrl = url;
    }

    public String getLaunchCrashUrl() {
        return launchCrashUrl;
    }

    public void setNativeCrashUrl(String url) {
        nativeCrashUrl = url;
    }

    public String getNativeCrashUrl() {
        return nativeCrashUrl;
    }

    public void setAlogUploadUrl(String url) {
        alogUploadUrl = url;
    }

    public String getAlogUploadUrl() {
        return alogUploadUrl;
    }
}
