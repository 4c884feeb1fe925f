/*
 * Answers the common player-configuration queries for ABR, bitrate, caching, preload and URLs by
 * passing this instance to static helpers and returning their results unchanged. Any PlayerConfig
 * or URL argument is passed along too. The class keeps no state of its own, so each result depends
 * only on the helper called and the arguments.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.aweme.simkit.api.CommonConfigDefaults;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import abr.AbrConfig;
import abr.BitrateSelector;
import abr.CacheKeyGenerator;
import abr.SrSceneFilter;

import app.jsb.music.SrConfigV2;

import java.util.List;

/**
 * Every member hands off to CommonConfigDefaults.
 */
public class DefaultCommonConfig implements ICommonConfig {
    @Override
    public boolean shouldUseProxy(PlayerConfig playerConfig) {
        // The proxy answer is the exclusion check's result taken as is, with no negation.
        return CommonConfigDefaults.isDefaultExcluded(this, playerConfig);
    }

    @Override
    public RateSettingsResponse getDefaultRateSettings() {
        // Backed by the backup rate settings helper, while getRateSettings below uses the plain
        // default rate settings.
        return CommonConfigDefaults.getDefaultBackupRateSettings(this);
    }

    @Override
    public RateSettingsResponse getRateSettings() {
        return CommonConfigDefaults.getDefaultRateSettings(this);
    }

    @Override
    public double getBitrateScale() {
        return CommonConfigDefaults.getDefaultBitrateScale(this);
    }

    @Override
    public String getPlayUrl(PlayerConfig playerConfig) {
        return CommonConfigDefaults.getDefaultPlayUrl(this, playerConfig);
    }

    @Override
    public int getRetryCount() {
        // The count returned is the value of the defaults' log-level helper.
        return CommonConfigDefaults.getDefaultLogLevel(this);
    }

    /**
     * Returns the default ABR configuration.
     */
    @Override
    public AbrConfig getAbrConfig(){
            return CommonConfigDefaults.getDefaultAbrConfig(this);
    }
    @Override
    public boolean isHardwareDecodeEnabled(){
        return CommonConfigDefaults.isDefaultHardwareDecode(this);
    }
    @Override
    public BitrateSelector getEngineConfig() {
        return CommonConfigDefaults.getDefaultEngineConfig(this);
    }

    @Override
    public String getCacheKey(PlayerConfig playerConfig) {
        // The helper derives the cache key from the given player config.
        return CommonConfigDefaults.getDefaultCacheKey(this, playerConfig);
    }

    @Override
    public boolean isMultiBitrateEnabled() {
        return CommonConfigDefaults.isDefaultMultiBitrate(this);
    }

    @Override
    public int getBufferDurationMs() {
        // Returns the defaults' maximum-bitrate value as the buffer duration.
        return CommonConfigDefaults.getDefaultMaxBitrate(this);
    }

    @Override
    public CacheKeyGenerator getCacheKeyGenerator() {
        // The generator comes from the default URL-resolver factory.
        return  CommonConfigDefaults.createDefaultUrlResolver(this);
    }

    @Override
    public List getBitrateRules() {
        return CommonConfigDefaults.getDefaultBitrateRules(this);
    }

    @Override
    public float getSpeedRatio() {
        // The speed ratio is the defaults' render scale.
        return CommonConfigDefaults.getDefaultRenderScale(this);
    }

    @Override
    public boolean isPreloadAllowed(PlayerConfig playerConfig) {
        return CommonConfigDefaults.isDefaultPreloadAllowed(this, playerConfig);
    }

    @Override
    public SrConfigV2 getTrafficCallback() {
        // The SrConfigV2 returned here comes from the traffic-callback helper.
        return CommonConfigDefaults.getDefaultTrafficCallback(this);
    }

    @Override
    public boolean isSecureLinkEnabled() {
        return CommonConfigDefaults.isDefaultSecureLink(this);
    }

    @Override
    public String getRedirectUrl(String originalUrl) {
        return CommonConfigDefaults.getDefaultRedirectUrl(this, originalUrl);
    }

    @Override
    public SrSceneFilter getCodecFilter() {
        return CommonConfigDefaults.getDefaultCodecFilter(this);
    }

    @Override
    public boolean shouldPreload(PlayerConfig playerConfig) {
        // Returns the source-exclusion check's result unchanged as the preload decision. By
        // contrast, isPreloadAllowed above uses the preload-allowed helper.
        return CommonConfigDefaults.isSourceExcluded(this, playerConfig);
    }

    @Override
    public List getBitrateModels() {
        return CommonConfigDefaults.getDefaultBitrateModels(this);
    }
}
