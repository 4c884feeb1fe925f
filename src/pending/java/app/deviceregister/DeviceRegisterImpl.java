/*
 * DeviceRegisterApi implementation that mostly answers through AppLog's static methods and the
 * install component's c_2 class, keeping a little local state for overrides. Channel, app id and
 * version name each combine a stored value, the AppInfo given to setAppConfig and a library value,
 * in a fixed order of precedence. Until setAppConfig runs, appConfig is null and the AppInfo
 * fallbacks are skipped.
 */
package app.deviceregister;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;

import java.util.Map;

import org.json.JSONObject;

import appinfo.AppInfo;
import codepoint.CodePointInfo;
import device.identity.UuidHolder;
import installapi.InstallAppContext;
import installapi.LaunchResultCallback;
import observer.AppLogDataObserver;
import privacy.PrivacyApiHooks;
import registerlog.RegisterLog;
import registerstore.RegisterOptions;

public class DeviceRegisterImpl implements DeviceRegisterApi {
    private volatile boolean initialized = false;
    private volatile AppInfo appConfig;
    private volatile String versionOverride;
    private volatile int appId;
    /**
     * Set by setChannelOverride; getChannel2 also caches its manifest lookup result here.
     */
    private volatile String channel;
    /**
     * These static fields are shared by every DeviceRegisterImpl instance, unlike the instance
     * fields above.
     */
    private static volatile String[] sAbClients;
    private static volatile String sAbVersion;
    private static volatile boolean sCustomFlag;

    private static volatile boolean sDebugEnabled;
    private static volatile String sDeviceIdOverride;

    @Override
    public void setDebugMode(boolean openDebug) {
    }

    @Override
    public void setLaunchFlag(boolean canDoLaunchFlag) {
    }

    @Override
    public void initPipeline(Context appContext, boolean bashMode, boolean onlyNewUser, boolean doesolBusiness) {
    }

    /**
     * Only the first version string is kept. An empty array throws ArrayIndexOutOfBoundsException
     * and a null array throws NullPointerException, and either failure happens after sAbClients
     * has already been replaced.
     */
    @Override
    public void setAbConfig(String[] abCLientAb, String[] abVersionAb) {
        sAbClients = abCLientAb;
        sAbVersion = abVersionAb[0];
    }

    @Override
    public boolean isBdInstallReady() {
        // c_2.a() is called twice; a null first result reads as not ready and b() is skipped.
        return com.bytedance.bdinstall.c_2.a() == null ? false : com.bytedance.bdinstall.c_2.a().b();
    }

    @Override
    public void waitForInstall(Context context) {
        // An interrupt ends the wait; the exception is printed, the interrupt status is restored
        // and the method returns normally.
        try {
            com.bytedance.bdinstall.c_2.i();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void setDeviceIdOverride(String deviceId) {
        sDeviceIdOverride = deviceId;
    }

    @Override
    public void setConfig(RegisterOptions config) {
    }

    @Override
    public void logAppEvent(Context context, String eventName) {
        AppLog.o(eventName);
    }

    /**
     * Order of precedence: the stored channel, then the AppInfo channel fallback, then the
     * manifest value. Only the manifest result is cached, so the AppInfo fallback is read again on
     * each call.
     */
    @Override
    public String getChannel2(Context context) {
        String channel = this.channel;
        AppInfo config = this.appConfig;
        if (TextUtils.isEmpty(channel) && config != null) {
            channel = config.getChannelFallback();
        }
        // Falls back to the channel declared in the manifest meta-data
        if (TextUtils.isEmpty(channel)) {
            try {
                PackageManager pkgManager = context.getPackageManager();
                // Goes through PrivacyApiHooks instead of calling PackageManager directly, with a
                // CodePointInfo tag.
                ApplicationInfo appInfo = PrivacyApiHooks.getApplicationInfo(pkgManager, context.getPackageName(), PackageManager.GET_META_DATA, new CodePointInfo("dzBzEhEpEcvSUUUuTBbKYqlgJ+urIrRL/0fDIVeLWuTud+dwnjYQyhTGkw==", null));
                // A missing key gives null and a missing metaData bundle throws, which is caught
                // and logged. A cached null or empty value is treated as empty, so the next call
                // repeats the lookup.
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
                this.channel = channel;
            } catch (Throwable t) {
                RegisterLog.error("BdWrapperImpl getChannel", t);
            }
        }
        return channel;
    }

    @Override
    public void onEvent(Context context, String category) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void onInit(Context context) {
    }

    @Override
    public boolean isRegistered() {
        return initialized;
    }

    @Override
    public boolean isNewUser(Context context) {
        return AppLog.l(context);
    }

    @Override
    public String getSessionId() {
        return AppLog.h();
    }

    @Override
    public void setDebugEnabled(boolean openDebug) {
        sDebugEnabled = openDebug;
    }

    @Override
    public void setTrackEnabled(boolean openTrack) {
    }

    @Override
    public String getInstallId() {
        return AppLog.c();
    }

    @Override
    public int getAppId() {
        // appId is never assigned in this class and stays 0, so the result is the AppInfo aid when
        // appConfig is set, and 0 otherwise.
        int currentAppId = appId;
        AppInfo config = this.appConfig;
        if (currentAppId <= 0 && config != null) {
            return config.getAid();
        }
        return currentAppId;
    }

    @Override
    public String getDeviceId() {
        // The override wins when non-empty, then AppLog.e()'s value when non-empty, then the empty
        // string, so callers never get null.
        String override = sDeviceIdOverride;
        if (!TextUtils.isEmpty(override)) {
            return override;
        }
        String deviceId = AppLog.e();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return "";
    }

    @Override
    public String getVersionName() {
        // Starts from AppLog.g's result for "app_version", then uses the AppInfo version if that
        // is empty. For example, an AppLog value "1.0" with an empty versionOverride returns
        // "1.0".
        String version = AppLog.g("app_version", "", String.class);
        if (TextUtils.isEmpty(version) && this.appConfig != null) {
            version = this.appConfig.getVersion();
        }
        // A non-empty versionOverride that differs from the computed version replaces it; an equal
        // or empty override leaves the computed version.
        if (!TextUtils.equals(version, this.versionOverride) && !TextUtils.isEmpty(this.versionOverride)) {
            return this.versionOverride;
        }
        return version;
    }

    @Override
    public boolean setEnableSync(boolean enabled) {
        // Reports true on every call once the flag has been passed to AppLog.b.
        AppLog.b(enabled);
        return true;
    }

    @Override
    public void onResume(Context context) {
    }

    /**
     * A null appInfo is accepted here, but every adapter getter would then throw
     * NullPointerException when it is called.
     */
    @Override
    public void setAppConfig(final AppInfo appInfo) {
        this.appConfig = appInfo;
        // The adapter reads from appInfo on every getter call rather than copying values, and
        // isAvailable is fixed to true.
        com.bytedance.bdinstall.c_2.h(new InstallAppContext() {
            @Override
            public int getAid() {
                return appInfo.getAid();
            }

            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public String getChannelFallback() {
                return appInfo.getChannelFallback();
            }

            @Override
            public String getExtraInfo() {
                return appInfo.getExtraInfo();
            }

            @Override
            public String getAbClient() {
                return appInfo.getAbClient();
            }

            @Override
            public String getAbFeature() {
                return appInfo.getAbFeature();
            }

            @Override
            public long getAbFlag() {
                return appInfo.getAbFlag();
            }

            @Override
            public String getAbVersion() {
                return appInfo.getAbVersion();
            }

            @Override
            public String getAppName() {
                return appInfo.getAppName();
            }

            @Override
            public String getChannel() {
                return appInfo.getChannel();
            }

            @Override
            public Context getContext() {
                return appInfo.getContext();
            }

            @Override
            public long getManifestVersionCode() {
                return appInfo.getManifestVersionCode();
            }

            @Override
            public long getUpdateVersionCode() {
                return appInfo.getUpdateVersionCode();
            }

            @Override
            public String getVersion() {
                return appInfo.getVersion();
            }

            @Override
            public long getVersionCode() {
                return appInfo.getVersionCode();
            }
        });
    }

    @Override
    public void handleBundle(Bundle bundle) {
    }

    @Override
    public String getUserAgent() {
        return UuidHolder.getUuid();
    }

    @Override
    public void setSessionTag(String sessionTag) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void setListener(ConversationListTable listener) {
    }

    @Override
    public boolean fillHeader(Context context, JSONObject json, boolean force) {
        // Passes json and AppLog.f()'s object to m_2.a and returns true; a null object leaves json
        // untouched and returns false. context and force are not used.
        JSONObject header = AppLog.f();
        if (header != null) {
            com.bytedance.bdinstall.m_2.a(json, header);
            return true;
        }
        return false;
    }

    @Override
    public void addListener(final DeviceIdHelper.DeviceRegisterListener listener) {
        // A null listener is ignored; otherwise an AppLogDataObserver is registered through
        // AppLog.a.
        if (listener == null) {
            return;
        }

        AppLog.a(new AppLogDataObserver() {
        });
    }

    @Override
    public void setCustomFlag(boolean customFlag) {
        sCustomFlag = customFlag;
    }

    @Override
    public void sendLaunch(boolean newUser, long timeSpent, UrlHelper urlHelper) {
        // Passes AppLog.d(), newUser and timeSpent to AppLog.n with a LaunchResultCallback;
        // urlHelper is not passed on.
        AppLog.n(AppLog.d(), newUser, timeSpent, new LaunchResultCallback() {
        });
    }

    @Override
    public void setChannelOverride(String channel) {
        this.channel = channel;
    }

    @Override
    public void addHeaders(Map<String, String> headerMap, Context context) {
        // A null map is skipped entirely; context is never used.
        if (headerMap != null) {
            AppLog.j(headerMap);
            String userId = AppLog.k();
            // "user_id" is added, or overwritten if present, only when AppLog.k() returns
            // non-null, and this happens after the map has been handed to AppLog.j.
            if (userId != null) {
                headerMap.put("user_id", userId);
            }
        }
    }
}
