/*
 * Answers player experiment switches with fixed values, mostly off or zero, while a handful of
 * getters pass this instance to PlayerExperimentDefaults and return its answer. Hardware decoding,
 * network retry and pre-render are fixed on. The other non-zero fixed values are a buffer ratio of
 * 2, one decoder thread, a start-play buffer of 500, a volume scale of 1, render type 1 and a
 * maximum buffer value of 9.
 */
package com.ss.android.ugc.aweme.simkit.config.player;

import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.PlayerExperimentDefaults;

import java.util.List;

public class DefaultSimPlayerExperiment implements IPlayerExperiment {

    @Override
    public float getSpeedThreshold() {
        return 0;
    }

    @Override
    public boolean isDashEnabled() {
        return false;
    }

    @Override
    public boolean isAv1Enabled() {
        return false;
    }

    @Override
    public int getBufferType() {
        return 0;
    }

    @Override
    public long getCacheExpireTime() {
        return 0;
    }

    @Override
    public boolean isH265Enabled() {
        return false;
    }

    @Override
    public int getCheckInterval() {
        return 0;
    }

    @Override
    public boolean isAudioOnlyEnabled() {
        return false;
    }

    @Override
    public boolean isSpeedControlEnabled() {
        return false;
    }

    @Override
    public int getAbrMode() {
        return 0;
    }

    @Override
    public int getOptionValue(int key) {
        // Every option key is passed through; no key gets a fixed value here.
        return PlayerExperimentDefaults.getOptionValue(this, key);
    }

    @Override
    public boolean isPrepareOptEnabled() {
        return PlayerExperimentDefaults.isPrepareOptEnabled(this);
    }

    @Override
    public boolean isPreloadOptEnabled() {
        return PlayerExperimentDefaults.isPreloadOptEnabled(this);
    }

    @Override
    public boolean isTextureViewEnabled() {
        return PlayerExperimentDefaults.isTextureViewEnabled(this);
    }

    @Override
    public boolean isHardwareDecodeEnabled() {
        // Hardware decoding is fixed on, while the codec switches for H.265 and AV1 are fixed off.
        return true;
    }

    @Override
    public boolean isNetworkRetryEnabled() {
        return true;
    }

    @Override
    public float getBufferRatio() {
        return 2f;
    }

    @Override
    public int getDecoderThreadCount() {
        return 1;
    }

    @Override
    public int getMinBufferMs() {
        return 0;
    }

    @Override
    public int getSeekMode() {
        return 0;
    }

    @Override
    public int getCodecPoolSize() {
        return 0;
    }

    @Override
    public int getStartPlayBufferMs() {
        // 500 is the only non-zero buffer-start value; getMinBufferMs stays 0.
        return 500;
    }

    @Override
    public int getPreloadCount() {
        return 0;
    }

    @Override
    public int getMaxFps() {
        return 0;
    }

    @Override
    public int getFrameDropLevel() {
        return 0;
    }

    @Override
    public int getPreloadSize() {
        // Preload size comes from the defaults, while getPreloadCount is fixed at 0, so the two
        // answers don't come from the same place.
        return PlayerExperimentDefaults.getPreloadSize(this);
    }

    @Override
    public int getPlayerThreadPriority() {
        return PlayerExperimentDefaults.getPlayerThreadPriority(this);
    }

    @Override
    public float getVolumeScale() {
        return 1f;
    }

    @Override
    public int getRenderType() {
        // Render type 1 here differs from DefaultPlayerGlobalConfig.getRenderType, which returns
        // 0.
        return 1;
    }

    @Override
    public List getBlockList() {
        return PlayerExperimentDefaults.getBlockList(this);
    }

    @Override
    public int getNetworkTimeout() {
        return 0;
    }

    @Override
    public boolean isSurfaceHolderEnabled() {
        return PlayerExperimentDefaults.isSurfaceHolderEnabled(this);
    }

    @Override
    public boolean isCheckInfoEnabled() {
        return PlayerExperimentDefaults.isCheckInfoEnabled(this);
    }

    @Override
    public float getMaxBufferSeconds() {
        return 9;
    }

    @Override
    public boolean isLowLatencyEnabled() {
        return PlayerExperimentDefaults.isLowLatencyEnabled(this);
    }

    @Override
    public boolean isAsyncReleaseEnabled() {
        return PlayerExperimentDefaults.isAsyncReleaseEnabled(this);
    }

    @Override
    public boolean isPreRenderEnabled() {
        // Fixed true here, independent of DefaultSimPlayerConfig.isPreRenderEnabled, which asks
        // SimPlayerConfigDefaults.
        return true;
    }

    @Override
    public int getLoopCount() {
        return 0;
    }
}
