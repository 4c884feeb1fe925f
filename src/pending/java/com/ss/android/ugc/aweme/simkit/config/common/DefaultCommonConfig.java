package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.aweme.simkit.api.CommonConfigDefaults;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import strategy.AbrConfig;
import strategy.BitrateSelector;
import strategy.CacheKeyGenerator;
import strategy.SrSceneFilter;

import superresolution.SrConfigV2;

import java.util.List;

/**
 * Every member hands off to CommonConfigDefaults, with getAbrConfig as the one exception.
 */
public class DefaultCommonConfig implements ICommonConfig {
    @Override
    public boolean shouldUseProxy(PlayerConfig playerConfig) {
        return CommonConfigDefaults.shouldUseProxy(this, playerConfig);
    }

    @Override
    public RateSettingsResponse getDefaultRateSettings() {
        return CommonConfigDefaults.getDefaultRateSettings(this);
    }

    @Override
    public RateSettingsResponse getRateSettings() {
        return CommonConfigDefaults.getRateSettings(this);
    }

    @Override
    public double getBitrateScale() {
        return CommonConfigDefaults.getBitrateScale(this);
    }

    @Override
    public String getPlayUrl(PlayerConfig playerConfig) {
        return CommonConfigDefaults.getPlayUrl(this, playerConfig);
    }

    @Override
    public int getRetryCount() {
        return CommonConfigDefaults.getRetryCount(this);
    }

    /**
     * The default is still called, but its result is thrown away, so callers always get null.
     */
    @Override
    public AbrConfig getAbrConfig(){
            CommonConfigDefaults.getAbrConfig(this);
            return null;
    }
    @Override
    public boolean isHardwareDecodeEnabled(){
        return CommonConfigDefaults.isHardwareDecodeEnabled(this);
    }
    @Override
    public BitrateSelector getEngineConfig() {
        return CommonConfigDefaults.getEngineConfig(this);
    }

    @Override
    public String getCacheKey(PlayerConfig playerConfig) {
        return CommonConfigDefaults.getCacheKey(this, playerConfig);
    }

    @Override
    public boolean isMultiBitrateEnabled() {
        return CommonConfigDefaults.isMultiBitrateEnabled(this);
    }

    @Override
    public int getBufferDurationMs() {
        return CommonConfigDefaults.getBufferDurationMs(this);
    }

    @Override
    public CacheKeyGenerator getCacheKeyGenerator() {
        return  CommonConfigDefaults.getCacheKeyGenerator(this);
    }

    @Override
    public List getBitrateRules() {
        return CommonConfigDefaults.getBitrateRules(this);
    }

    @Override
    public float getSpeedRatio() {
        return CommonConfigDefaults.getSpeedRatio(this);
    }

    @Override
    public boolean isPreloadAllowed(PlayerConfig playerConfig) {
        return CommonConfigDefaults.isPreloadAllowed(this, playerConfig);
    }

    @Override
    public SrConfigV2 getTrafficCallback() {
        return CommonConfigDefaults.getTrafficCallback(this);
    }

    @Override
    public boolean isSecureLinkEnabled() {
        return CommonConfigDefaults.isSecureLinkEnabled(this);
    }

    @Override
    public String getRedirectUrl(String originalUrl) {
        return CommonConfigDefaults.getRedirectUrl(this, originalUrl);
    }

    @Override
    public SrSceneFilter getCodecFilter() {
        return CommonConfigDefaults.getCodecFilter(this);
    }

    @Override
    public boolean shouldPreload(PlayerConfig playerConfig) {
        return CommonConfigDefaults.shouldPreload(this, playerConfig);
    }

    @Override
    public List getBitrateModels() {
        return CommonConfigDefaults.getBitrateModels(this);
    }
}
