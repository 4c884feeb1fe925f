// Stand-in for the player kit's app config: what the kit asks the host app about itself (name, version, ids, domains) and its download limits.
package com.ss.android.ugc.playerkit.simapicommon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bytedance.bpea.basics.Cert;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IAppConfig {
    int getAppVersion(int defaultAppVersion);

    float getDisplayScale();

    void setDownloadMaxSpeed(int bdDownloadMaxSpeed2MB);

    String getChannel();

    CopyOnWriteArrayList getListeners(String key);

    Cert getCert(boolean isGlobal);

    void setDownloadMinRangeSize(int bdDownloadMinRangeSizeAudio2MB, int bdDownloadMinRangeSize2MB);

    Sensor getDefaultSensor(SensorManager manager);

    String getAppName();

    int getAppId();

    boolean isDebug();

    String getConfigString(String key, int type);

    String getDeviceId();

    String getVersionName();

    List<String> getDomains();

    String getProcessName(Context context);
}
