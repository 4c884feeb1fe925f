/*
 * Contract for the registration backend that DeviceIdHelper forwards its static calls to. It
 * covers lifecycle hooks, configuration setters, getters for the device, install and session ids,
 * launch reporting, event logging and filling request headers. DeviceIdHelper calls initPipeline
 * once, from its constructor, and calls sendLaunch and setEnableSync only after its init has run.
 */
package app.deviceregister;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

import appinfo.AppInfo;
import registerstore.RegisterOptions;

public interface DeviceRegisterApi {
    void handleBundle(Bundle bundle);

    /**
     * The returned boolean becomes DeviceIdHelper.tryUpdateFlag's result once initialized.
     */
    boolean setEnableSync(boolean enabled);

    void setDebugMode(boolean openDebug);

    void setLaunchFlag(boolean canDoLaunchFlag);

    void setAbConfig(String[] abClient, String[] abVersion);

    boolean isBdInstallReady();

    void waitForInstall(Context context);

    boolean isRegistered();

    boolean isNewUser(Context context);

    void setDebugEnabled(boolean openDebug);

    String getSessionId();

    String getInstallId();

    int getAppId();

    String getDeviceId();

    String getVersionName();

    void initPipeline(Context appContext, boolean bashMode, boolean useTestConfig, boolean enableTracker);

    void onResume(Context context);

    void setAppConfig(AppInfo appInfo);

    void setDeviceIdOverride(String deviceId);

    void logAppEvent(Context context, String conversationId);

    String getChannel2(Context context);

    void sendLaunch(boolean newUser, long timeSpent, UrlHelper urlHelper);

    void setConfig(RegisterOptions config);

    void setTrackEnabled(boolean openTrack);

    void onPause(Context context);

    void setListener(ConversationListTable listener);

    /**
     * Returns whether header data was merged into json; DeviceIdHelper passes the result through
     * unchanged.
     */
    boolean fillHeader(Context context, JSONObject json, boolean force);

    void addListener(DeviceIdHelper.DeviceRegisterListener listener);

    void setCustomFlag(boolean customFlag);

    void onInit(Context context);

    String getUserAgent();

    void setSessionTag(String sessionTag);

    void setChannelOverride(String channel);

    void addHeaders(Map<String, String> headerMap, Context context);

    void onEvent(Context context, String category);

    void flush();

}
