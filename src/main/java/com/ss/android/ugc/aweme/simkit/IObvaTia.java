/*
 * Defines the configuration contract a host supplies to the kit. Each getX accessor is paired with
 * a static defaultX factory that implementations can delegate to. Every object-returning factory
 * builds a new object on each call, so an implementation that wants one shared instance must cache
 * it itself. Only defaultVideoPreloadConfig reads its config argument, by calling
 * getPreloaderExperiment on it; every other factory ignores the argument. SimKitImpl reads
 * getDimensionCurveConfig through MediaBox.getConfig to choose its curve provider.
 */
package com.ss.android.ugc.aweme.simkit;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultALog;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultAppConfig;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultCommonConfig;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultEvent;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultMonitor;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimPlayerConfig;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimPlayerExperiment;
import com.ss.android.ugc.aweme.video.preload.api.impl.DefPreloadExperiment;
import com.ss.android.ugc.aweme.simkit.config.preload.DefaultVideoPreloadConfig;
import com.ss.android.ugc.aweme.simkit.config.speed.DefaultSpeedConfig;
import com.ss.android.ugc.aweme.simreporter.api.DefaultSimReporterConfig;
import com.ss.android.ugc.aweme.simreporter.api.ISimReporterConfig;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculatorConfig;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.playerkit.config.DefaultGlobalConfig;
import com.ss.android.ugc.playerkit.exp.PlayerSettingService;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;
import com.ss.android.ugc.playerkit.radar.IRadarTransmitter;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

public interface IObvaTia {
    /**
     * Ignores config and constructs a PlayerSettingService each time, so two calls give two
     * distinct objects.
     */
    static PlayerSettingService defaultPlayerSettings(IObvaTia config) {
        return new PlayerSettingService();
    }

    PlayerSettingService getPlayerSettings();

    static IALog defaultALog(IObvaTia config) {
        return new DefaultALog();
    }

    IALog getALog();

    @NonNull
    static netconfig.CommonNetConfig defaultCommonNetConfig(IObvaTia config) {
        return new netconfig.CommonNetConfig();
    }

    @NonNull
    netconfig.CommonNetConfig getCommonNetConfig();

    static IAppConfig defaultAppConfig(IObvaTia config) {
        return new DefaultAppConfig();
    }

    IAppConfig getAppConfig();

    static ICommonConfig defaultCommonConfig(IObvaTia config) {
        return new DefaultCommonConfig();
    }

    ICommonConfig getCommonConfig();

    /**
     * SimKitImpl.getCurveStrategy calls enable() on whatever getDimensionCurveConfig yields. It
     * falls back to FallbackResolutionProvider when enable() is false or the config is null.
     */
    static IDimensionBitrateCurveConfig defaultDimensionCurveConfig(IObvaTia config) {
        return new obvatia.DisabledCurveConfig();
    }

    IDimensionBitrateCurveConfig getDimensionCurveConfig();

    /**
     * The filter-side counterpart of the curve default, returning a new
     * obvatia.DisabledFilterConfig on each call.
     */
    static IDimensionBitrateFilterConfig defaultDimensionFilterConfig(IObvaTia config) {
        return new obvatia.DisabledFilterConfig();
    }

    IDimensionBitrateFilterConfig getDimensionFilterConfig();

    /**
     * The declared type is simapi.SpeedExperimentConfig while the default is a defaultconfig
     * class, so implementers may return any subtype.
     */
    static simapi.SpeedExperimentConfig defaultSpeedExperimentConfig(IObvaTia config) {
        return new defaultconfig.DefaultSpeedExperimentConfig();
    }

    simapi.SpeedExperimentConfig getSpeedExperimentConfig();

    static IEvent defaultEvent(IObvaTia config) {
        return new DefaultEvent();
    }

    IEvent getEvent();

    static IMonitor defaultMonitor(IObvaTia config) {
        return new DefaultMonitor();
    }

    IMonitor getMonitor();

    static PlayerGlobalConfig defaultGlobalConfig(IObvaTia config) {
        return new DefaultGlobalConfig();
    }

    PlayerGlobalConfig getGlobalConfig();

    static IPreloaderExperiment defaultPreloaderExperiment(IObvaTia config) {
        return new DefPreloadExperiment();
    }

    /**
     * A constant false whatever the config, so implementations that delegate here report
     * isDefaultDisabled as false.
     */
    static boolean defaultIsDefaultDisabled(IObvaTia config) {
        return false;
    }

    boolean isDefaultDisabled();

    /**
     * Must be answerable before getVideoPreloadConfig delegates to defaultVideoPreloadConfig,
     * because that default calls this method on the same config. If this getter itself depended on
     * getVideoPreloadConfig, the calls would recurse.
     */
    IPreloaderExperiment getPreloaderExperiment();

    /**
     * Builds a new anonymous transmitter on each call. Every method forwards to the matching
     * static in radardefaults.RadarTransmitterDefaults and passes the transmitter itself as the
     * first argument. All behaviour therefore lives in those helpers; the anonymous class has no
     * fields and does not capture config.
     */
    static IRadarTransmitter defaultRadarTransmitter(IObvaTia config) {
        return new IRadarTransmitter() {
            @Override
            public long getSampleInterval() {
                // Inside these methods, this is the anonymous transmitter, not the IObvaTia config
                // passed to the factory.
                return radardefaults.RadarTransmitterDefaults.getSampleInterval(this);
            }

            @Override
            public int getSampleRate() {
                return radardefaults.RadarTransmitterDefaults.getSampleRate(this);
            }

            @Override
            public void logMessage(String value) {
                radardefaults.RadarTransmitterDefaults.logMessage(this, value);
            }

            @Override
            public boolean isDebugMode() {
                return radardefaults.RadarTransmitterDefaults.isDebugMode(this);
            }

            @Override
            public boolean isUploadEnabled() {
                return radardefaults.RadarTransmitterDefaults.isUploadEnabled(this);
            }

            @Override
            public boolean enabled() {
                return radardefaults.RadarTransmitterDefaults.enabled(this);
            }

            @Override
            public void logTagged(String tag, String value) {
                radardefaults.RadarTransmitterDefaults.logTagged(this, tag, value);
            }

            @Override
            public app.trace.TraceMarker getTraceMarker() {
                // Returns the default trace marker.
                return radardefaults.RadarTransmitterDefaults.getTraceMarker(this);
            }

            @Override
            public boolean isSampled() {
                return radardefaults.RadarTransmitterDefaults.isSampled(this);
            }

            @Override
            public boolean isMonitoring() {
                return radardefaults.RadarTransmitterDefaults.isMonitoring(this);
            }

            @Override
            public boolean isRecording() {
                return radardefaults.RadarTransmitterDefaults.isRecording(this);
            }

            @Override
            public int getMaxRecords() {
                return radardefaults.RadarTransmitterDefaults.getMaxRecords(this);
            }

            @Override
            public void logError(String key, String bizTag, Exception e) {
                radardefaults.RadarTransmitterDefaults.logError(this, key, bizTag, e);
            }

            @Override
            public int getBatchSize() {
                return radardefaults.RadarTransmitterDefaults.getBatchSize(this);
            }

            @Override
            public void beginTrace(String key) {
                radardefaults.RadarTransmitterDefaults.beginTrace(this, key);
            }

            @Override
            public boolean isLocalOnly() {
                return radardefaults.RadarTransmitterDefaults.isLocalOnly(this);
            }

            @Override
            public void putTag(String key, String value) {
                radardefaults.RadarTransmitterDefaults.putTag(this, key, value);
            }

            @Override
            public int getLogLevel() {
                return radardefaults.RadarTransmitterDefaults.getLogLevel(this);
            }
        };
    }

    IRadarTransmitter getRadarTransmitter();

    static ISimPlayerConfig defaultSimPlayerConfig(IObvaTia config) {
        return new DefaultSimPlayerConfig();
    }

    ISimPlayerConfig getSimPlayerConfig();

    static IPlayerExperiment defaultPlayerExperiment(IObvaTia config) {
        return new DefaultSimPlayerExperiment();
    }

    IPlayerExperiment getPlayerExperiment();

    static ISimReporterConfig defaultReporterConfig(IObvaTia config) {
        return new DefaultSimReporterConfig();
    }

    ISimReporterConfig getReporterConfig();

    static ISpeedCalculatorConfig defaultSpeedCalculatorConfig(IObvaTia config) {
        return new DefaultSpeedConfig();
    }

    ISpeedCalculatorConfig getSpeedCalculatorConfig();

    /**
     * The only default that reads its argument. Its preloader experiment comes from
     * config.getPreloaderExperiment(), so overriding that getter changes what this default is
     * built with. Passing a null config throws a NullPointerException at that call.
     */
    static IVideoPreloadConfig defaultVideoPreloadConfig(IObvaTia config) {
        return new DefaultVideoPreloadConfig(config.getPreloaderExperiment());
    }

    IVideoPreloadConfig getVideoPreloadConfig();
}
