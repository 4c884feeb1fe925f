/*
 * Supplies fixed application details to the player and passes the remaining IAppConfig calls, with
 * this instance, to the static helpers in AppConfigDefaults. Identity getters return empty
 * strings, zero, false or null, so callers that read the device ID or process name must handle
 * null.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bytedance.bpea.basics.Cert;
import com.ss.android.ugc.playerkit.simapicommon.AppConfigDefaults;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultAppConfig implements IAppConfig {
    @Override
    public int getAppVersion(int defaultAppVersion) {
        return AppConfigDefaults.getAppVersion(this, defaultAppVersion);
    }

    @Override
    public float getDisplayScale() {
        return AppConfigDefaults.getDisplayScale(this);
    }

    @Override
    public void setDownloadMaxSpeed(int bdDownloadMaxSpeed2MB) {
        // Stores nothing here; the value goes to the helper along with this instance.
        AppConfigDefaults.setDownloadMaxSpeed(this, bdDownloadMaxSpeed2MB);
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public CopyOnWriteArrayList getListeners(String key) {
        return AppConfigDefaults.getListeners(this, key);
    }

    @Override
    public Cert getCert(boolean isGlobal) {
        return AppConfigDefaults.getCert(this, isGlobal);
    }

    @Override
    public void setDownloadMinRangeSize(int bdDownloadMinRangeSizeAudio2MB, int bdDownloadMinRangeSize2MB) {
        AppConfigDefaults.setDownloadMinRangeSize(this, bdDownloadMinRangeSizeAudio2MB, bdDownloadMinRangeSize2MB);
    }

    @Override
    public Sensor getDefaultSensor(SensorManager manager) {
        return AppConfigDefaults.getDefaultSensor(this, manager);
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public int getAppId() {
        return 0;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getConfigString(String key, int type) {
        return AppConfigDefaults.getConfigString(this, key, type);
    }

    @Override
    public String getDeviceId() {
        // Null rather than an empty string, so code that uses the ID must check for it.
        return null;
    }

    @Override
    public String getVersionName() {
        return "";
    }

    @Override
    public List<String> getDomains() {
        // A new mutable empty list on each call, so callers can add to it without affecting later
        // calls.
        return new ArrayList<>();
    }

    @Override
    public String getProcessName(Context context) {
        // Ignores the context and yields null.
        return null;
    }
}
