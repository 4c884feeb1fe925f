/*
 * Declares the common playback settings a player reads: cache keys and URLs per PlayerConfig,
 * bitrate models and rules, ABR and rate settings, decode and preload switches, and selector,
 * filter and key-generator objects. ObvaTiaBuilder's implementation extends DefaultCommonConfig
 * and overrides only four of these getters.
 */
package com.ss.android.ugc.aweme.simkit.api;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import app.video.url.BitrateModel;
import abr.AbrConfig;
import abr.BitrateSelector;
import abr.CacheKeyGenerator;
import abr.SrSceneFilter;
import app.jsb.music.SrConfigV2;

import java.util.List;

public interface ICommonConfig {

    String getCacheKey(PlayerConfig config);

    List<BitrateModel> getBitrateModels();

    SrConfigV2 getTrafficCallback();

    boolean isHardwareDecodeEnabled();

    int getBufferDurationMs();

    String getRedirectUrl(String url);

    String getPlayUrl(PlayerConfig config);

    boolean shouldUseProxy(PlayerConfig config);

    boolean shouldPreload(PlayerConfig config);

    boolean isSecureLinkEnabled();

    boolean isPreloadAllowed(PlayerConfig config);

    int getRetryCount();

    /**
     * This getter and the two rate-settings getters below are marked nullable, so callers must
     * check their results before use.
     */
    @Nullable
    AbrConfig getAbrConfig();

    @Nullable
    RateSettingsResponse getRateSettings();

    @Nullable
    RateSettingsResponse getDefaultRateSettings();

    SrSceneFilter getCodecFilter();

    BitrateSelector getEngineConfig();

    float getSpeedRatio();

    double getBitrateScale();

    List<BitrateModel> getBitrateRules();

    CacheKeyGenerator getCacheKeyGenerator();

    boolean isMultiBitrateEnabled();
}
