/*
 * Each constructor fills only one of the two source fields, so every getter reads from whichever
 * source was given. Passing null to either constructor makes every getter return 0 or null.
 */
package device.identity;

import android.text.TextUtils;

import installer.AppInfo;

/**
 * 应用信息：优先从安装配置读取，其次从应用信息读取
 */
public class AppInfoProvider {
    private com.bytedance.bdinstall.g_2 bdInstallConfig;
    private AppInfo appInfo;

    public AppInfoProvider(com.bytedance.bdinstall.g_2 config) {
        bdInstallConfig = config;
    }

    public AppInfoProvider(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public long getAppId() {
        // Example: when built with a null AppInfo, neither source is set and this returns 0L.
        return bdInstallConfig != null ? bdInstallConfig.b() : appInfo == null ? 0L : appInfo.getAppId();
    }

    public String getAppName() {
        return bdInstallConfig != null ? bdInstallConfig.d() : appInfo != null ? appInfo.getAppName() : null;
    }

    /**
     * Within the chosen source a second field is tried when the first is empty. For example, the
     * AppInfo's channel is used when its release channel is "", and the result can still be null
     * or empty.
     */
    public String getChannel() {
        String channelName = null;
        if (bdInstallConfig != null) {
            channelName = bdInstallConfig.h();
            if (TextUtils.isEmpty(channelName)) {
                channelName = bdInstallConfig.e();
            }
        } else if (appInfo != null) {
            channelName = appInfo.getReleaseChannel();
            if (TextUtils.isEmpty(channelName)) {
                channelName = appInfo.getChannel();
            }
        }

        return channelName;
    }

    public long getManifestVersion() {
        return bdInstallConfig != null ? bdInstallConfig.g() : appInfo != null ? appInfo.getManifestVersionCode() : 0L;
    }

    public long getUpdateVersionCode() {
        return bdInstallConfig != null ? bdInstallConfig.i() : appInfo != null ? appInfo.getUpdateVersionCode() : 0L;
    }

    public String getVersionName() {
        return bdInstallConfig != null ? bdInstallConfig.j() : appInfo != null ? appInfo.getVersion() : null;
    }

    public long getVersionCode() {
        return bdInstallConfig != null ? bdInstallConfig.k() : appInfo != null ? appInfo.getVersionCode() : 0L;
    }
}
