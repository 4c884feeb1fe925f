// Stand-in for the player kit's experiment flags: the switches that the player code reads; the host's settings hand in the values (the stand-in's are the flags' off values).
package com.ss.android.ugc.aweme.video.config;

public interface IPlayerExperiment {
    boolean isUnifiedEngineEnabled();

    boolean needDecrypt();

    boolean isHttpsEnabled();

    boolean isHostSwitchEnabled();

    boolean isCdnParamSpecifyEnabled();

    boolean isUrlExpireCheckEnabled();

    boolean isBackupUrlEnabled();

    boolean isP2pEnabled();

    boolean isHttp2Enabled();

    boolean isQuicEnabled();

    boolean isDnsCacheEnabled();

    boolean isIpv6Enabled();

    boolean isPlayUrlCheckEnabled();

    /** 1: DASH on. */
    int getDashMode();

    /** 1: hardware decoding on. */
    int getHardwareDecodeMode();
}
