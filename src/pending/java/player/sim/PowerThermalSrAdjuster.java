/*
 * Works out a scale factor for sr speed from power and thermal levels and exposes it as a
 * SpeedMonitor through a lazily created singleton. getSrFactor starts at 1.0 and multiplies in
 * factors from a PlayerPowerThermalConfig, which is fetched from AbTestConfig on first need and
 * then cached.
 */
package player.sim;

import com.ss.android.ugc.playerkit.model.PlayerPowerThermalConfig;

import app.prefs.AbTestConfig;

import app.player.bridge.SpeedMonitor;

public class PowerThermalSrAdjuster implements SpeedMonitor {
    private static PowerThermalSrAdjuster instance = null;
    private volatile boolean adjustEnabled = false;
    private volatile int powerLevel;
    private volatile int thermalLevel;
    private PlayerPowerThermalConfig powerThermalConfig;

    private PowerThermalSrAdjuster() {

    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static PowerThermalSrAdjuster getInstance() {
        if (instance == null) {
            synchronized (PowerThermalSrAdjuster.class) {
                if (instance == null) {
                    instance = new PowerThermalSrAdjuster();
                }
            }
        }
        return instance;
    }

    /**
     * Once a non-null config is loaded it is never fetched again; a null result is retried on the
     * next call.
     */
    private void loadPowerThermalConfig() {
        if (powerThermalConfig == null) {
            powerThermalConfig = AbTestConfig.INSTANCE.getPowerThermalConfig();
        }
    }

    @Override
    public float getSrFactor() {
        float setSrSpeed = 1.0f;
        // Adjustment starts only at power level 2 or thermal level 2 and above. E.g. power 2 with
        // thermal 1 gives lowPower times lightThermal; power 0 with thermal 4 passes this check
        // but matches no case, so 1.0.
        if ((powerLevel == 2 || thermalLevel >= 2) && adjustEnabled) {
            loadPowerThermalConfig();
            if (powerThermalConfig == null || !powerThermalConfig.enableAdjustSr || powerThermalConfig.srFactor == null) {
                return setSrSpeed;
            }
            if (powerLevel == 2) {
                setSrSpeed *= powerThermalConfig.srFactor.lowPowerSrFactor;
            }
            switch (thermalLevel) {
                case 1:
                    setSrSpeed *= powerThermalConfig.srFactor.lightThermalSrFactor;
                    break;
                case 2:
                    setSrSpeed *= powerThermalConfig.srFactor.moderateThermalSrFactor;
                    break;
                case 3:
                    setSrSpeed *= powerThermalConfig.srFactor.severeThermalSrFactor;
                    break;
            }
        }
        return setSrSpeed;
    }
}
