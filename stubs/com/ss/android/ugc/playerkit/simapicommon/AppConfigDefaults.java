// Stand-in for the player kit's default answers of IAppConfig: the kit's own download limits and the values a host that does not override a member gets.
package com.ss.android.ugc.playerkit.simapicommon;

import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bytedance.bpea.basics.Cert;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppConfigDefaults {
    private static final ConcurrentHashMap<String, CopyOnWriteArrayList> LISTENERS = new ConcurrentHashMap<>();

    private AppConfigDefaults() {
    }

    public static int getAppVersion(IAppConfig config, int defaultAppVersion) {
        return defaultAppVersion;
    }

    public static float getDisplayScale(IAppConfig config) {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** The engine stand-in downloads nothing, so it takes no speed cap. */
    public static void setDownloadMaxSpeed(IAppConfig config, int maxSpeed) {
    }

    /** Each key's listeners, one list a key for the life of the process. */
    public static CopyOnWriteArrayList getListeners(IAppConfig config, String key) {
        return LISTENERS.computeIfAbsent(key, k -> new CopyOnWriteArrayList());
    }

    /** No certificate unless the host gives one. */
    public static Cert getCert(IAppConfig config, boolean isGlobal) {
        return null;
    }

    /** The engine stand-in downloads nothing, so it takes no range sizes. */
    public static void setDownloadMinRangeSize(IAppConfig config, int audioSize, int videoSize) {
    }

    /** The sensor the kit reads the device's orientation from. */
    public static Sensor getDefaultSensor(IAppConfig config, SensorManager manager) {
        return manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static String getConfigString(IAppConfig config, String key, int type) {
        return null;
    }
}
