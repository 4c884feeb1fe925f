/*
 * Supplies fixed fallback values for common player configuration. URL, cache key, bitrate list,
 * rate settings, ABR and traffic callback defaults are null, and the booleans are fixed, with a
 * 1.0 render scale, log level 0, a 2400000 max bitrate and a 0.75 bitrate scale. No method reads
 * its ICommonConfig argument, so results never depend on the caller's config. The codec filter and
 * engine config methods return a new anonymous object on each call, and that object forwards every
 * method to the matching Defaults helper, passing itself along.
 */
package com.ss.android.ugc.aweme.simkit.api;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import abr.AbrConfig;
import abr.BitrateSelector;
import abr.BitrateSelectorDefaults;
import abr.CacheKeyGenerator;
import abr.SrSceneFilter;
import abr.SrSceneFilterDefaults;
import app.jsb.music.SrConfigV2;

import java.util.List;

import bitrate.BitRate;

import urlselect.BitRateWrapper;

/**
 * Default implementations for {@link ICommonConfig}.
 */
public final class CommonConfigDefaults {

    /**
     * Each call creates a new generator whose generate() returns null for every PlayerConfig;
     * inside generate() its parameter named config hides the outer ICommonConfig argument.
     */
    public static CacheKeyGenerator createDefaultUrlResolver(ICommonConfig config) {
        return new CacheKeyGenerator() {
            @Override
            public String generate(PlayerConfig config) {
                return null;
            }
        };
    }

    @Nullable
    public static AbrConfig getDefaultAbrConfig(ICommonConfig config) {
        return null;
    }

    public static String getDefaultRedirectUrl(ICommonConfig config, String url) {
        return null;
    }

    public static String getDefaultPlayUrl(ICommonConfig config, PlayerConfig playerConfig) {
        return null;
    }

    public static boolean isDefaultExcluded(ICommonConfig config, PlayerConfig playerConfig) {
        return false;
    }

    public static String getDefaultCacheKey(ICommonConfig config, PlayerConfig playerConfig) {
        return null;
    }

    public static float getDefaultRenderScale(ICommonConfig config) {
        return 1.0f;
    }

    public static int getDefaultLogLevel(ICommonConfig config) {
        return 0;
    }

    public static int getDefaultMaxBitrate(ICommonConfig config) {
        return 2400000;
    }

    public static double getDefaultBitrateScale(ICommonConfig config) {
        // The float literal 0.75f widens to exactly 0.75 as a double, because 0.75 is 3/4 and has
        // an exact binary form; a literal such as 0.7f would widen to about 0.699999988 instead.
        return 0.75f;
    }

    public static List getDefaultBitrateModels(ICommonConfig config) {
        return null;
    }

    public static SrConfigV2 getDefaultTrafficCallback(ICommonConfig config) {
        return null;
    }

    public static boolean isDefaultHardwareDecode(ICommonConfig config) {
        return true;
    }

    public static boolean isDefaultSecureLink(ICommonConfig config) {
        return true;
    }

    public static boolean isDefaultPreloadAllowed(ICommonConfig config, PlayerConfig playerConfig) {
        return false;
    }

    public static boolean isDefaultMultiBitrate(ICommonConfig config) {
        return false;
    }

    public static boolean isSourceExcluded(ICommonConfig config, PlayerConfig playerConfig) {
        return false;
    }

    /**
     * This and the backup variant below both return null, so a caller that relies on either
     * default must handle the absent value.
     */
    @Nullable
    public static RateSettingsResponse getDefaultRateSettings(ICommonConfig config) {
        return null;
    }

    @Nullable
    public static RateSettingsResponse getDefaultBackupRateSettings(ICommonConfig config) {
        return null;
    }

    public static SrSceneFilter getDefaultCodecFilter(ICommonConfig config) {
        // A new filter is built on each call, and each method hands the filter itself to
        // SrSceneFilterDefaults, so the helper receives this instance as the filter being queried.
        return new SrSceneFilter() {
            @Override
            public boolean isFiltered(PlayerConfig playerConfig) {
                return SrSceneFilterDefaults.isFiltered(this, playerConfig);
            }

            @Override
            public boolean isSceneFiltered(String scene) {
                return SrSceneFilterDefaults.isSceneFiltered(this, scene);
            }

            @Override
            public boolean isFilteredInScene(PlayerConfig playerConfig, String scene) {
                return SrSceneFilterDefaults.isFilteredInScene(this, playerConfig, scene);
            }
        };
    }

    public static BitrateSelector getDefaultEngineConfig(ICommonConfig config) {
        // Follows the same pattern as the codec filter: a fresh selector is built on each call,
        // and every selector method, reset() included, forwards its arguments unchanged to
        // BitrateSelectorDefaults along with the selector itself.
        return new BitrateSelector() {
            @Override
            public int calculateBitrate(PlayerConfig playerConfig, String sourceId, boolean enabled, long speed,
                    int level, String scene, float ratio, int width, int height, BitRate bitRate) {
                return BitrateSelectorDefaults.calculateBitrate(this, playerConfig, sourceId, enabled, speed, level,
                        scene, ratio, width, height, bitRate);
            }

            @Override
            public BitRateWrapper selectBitrate(PlayerConfig playerConfig, List list, int index, boolean enabled,
                    BitrateSelector.Callback callback) {
                return BitrateSelectorDefaults.selectBitrate(this, playerConfig, list, index, enabled, callback);
            }

            @Override
            public void reset() {
                BitrateSelectorDefaults.reset(this);
            }
        };
    }

    public static List getDefaultBitrateRules(ICommonConfig config) {
        return null;
    }
}
