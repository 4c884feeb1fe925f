// Stand-in for the player kit's experiment flags: the switches that the player code reads; the host's settings hand in the values (the stand-in's are the flags' off values).
package com.ss.android.ugc.aweme.video.config;

import java.util.List;

public interface IPlayerExperiment {
    default boolean isUnifiedEngineEnabled() {
        return false;
    }

    default boolean needDecrypt() {
        return false;
    }

    default boolean isHttpsEnabled() {
        return false;
    }

    default boolean isHostSwitchEnabled() {
        return false;
    }

    default boolean isCdnParamSpecifyEnabled() {
        return false;
    }

    default boolean isUrlExpireCheckEnabled() {
        return false;
    }

    default boolean isBackupUrlEnabled() {
        return false;
    }

    default boolean isP2pEnabled() {
        return false;
    }

    default boolean isHttp2Enabled() {
        return false;
    }

    default boolean isQuicEnabled() {
        return false;
    }

    default boolean isDnsCacheEnabled() {
        return false;
    }

    default boolean isIpv6Enabled() {
        return false;
    }

    default boolean isPlayUrlCheckEnabled() {
        return false;
    }

    /** 1: DASH on. */
    default int getDashMode() {
        return 0;
    }

    /** 1: hardware decoding on. */
    default int getHardwareDecodeMode() {
        return 0;
    }

    // The player settings that the kit reads; a flag that an experiment does not set is off.

    default float getSpeedThreshold() {
        return 0f;
    }

    default boolean isDashEnabled() {
        return false;
    }

    default boolean isAv1Enabled() {
        return false;
    }

    default int getBufferType() {
        return 0;
    }

    default long getCacheExpireTime() {
        return 0;
    }

    default boolean isH265Enabled() {
        return false;
    }

    default int getCheckInterval() {
        return 0;
    }

    default boolean isAudioOnlyEnabled() {
        return false;
    }

    default boolean isSpeedControlEnabled() {
        return false;
    }

    default int getAbrMode() {
        return 0;
    }

    default int getOptionValue(int key) {
        return PlayerExperimentDefaults.getOptionValue(this, key);
    }

    default boolean isPrepareOptEnabled() {
        return PlayerExperimentDefaults.isPrepareOptEnabled(this);
    }

    default boolean isPreloadOptEnabled() {
        return PlayerExperimentDefaults.isPreloadOptEnabled(this);
    }

    default boolean isTextureViewEnabled() {
        return PlayerExperimentDefaults.isTextureViewEnabled(this);
    }

    default boolean isHardwareDecodeEnabled() {
        return false;
    }

    default boolean isNetworkRetryEnabled() {
        return false;
    }

    default float getBufferRatio() {
        return 0f;
    }

    default int getDecoderThreadCount() {
        return 0;
    }

    default int getMinBufferMs() {
        return 0;
    }

    default int getSeekMode() {
        return 0;
    }

    default int getCodecPoolSize() {
        return 0;
    }

    default int getStartPlayBufferMs() {
        return 0;
    }

    default int getPreloadCount() {
        return 0;
    }

    default int getMaxFps() {
        return 0;
    }

    default int getFrameDropLevel() {
        return 0;
    }

    default int getPreloadSize() {
        return PlayerExperimentDefaults.getPreloadSize(this);
    }

    default int getPlayerThreadPriority() {
        return PlayerExperimentDefaults.getPlayerThreadPriority(this);
    }

    default float getVolumeScale() {
        return 0f;
    }

    default int getRenderType() {
        return 0;
    }

    default List getBlockList() {
        return PlayerExperimentDefaults.getBlockList(this);
    }

    default int getNetworkTimeout() {
        return 0;
    }

    default boolean isSurfaceHolderEnabled() {
        return PlayerExperimentDefaults.isSurfaceHolderEnabled(this);
    }

    default boolean isCheckInfoEnabled() {
        return PlayerExperimentDefaults.isCheckInfoEnabled(this);
    }

    default float getMaxBufferSeconds() {
        return 0f;
    }

    default boolean isLowLatencyEnabled() {
        return PlayerExperimentDefaults.isLowLatencyEnabled(this);
    }

    default boolean isAsyncReleaseEnabled() {
        return PlayerExperimentDefaults.isAsyncReleaseEnabled(this);
    }

    default boolean isPreRenderEnabled() {
        return false;
    }

    default int getLoopCount() {
        return 0;
    }

    default boolean isHardwareRender() {
        return false;
    }

    default boolean isSoftwareRender() {
        return false;
    }

    default boolean isUseNewRenderer() {
        return false;
    }
}
