/*
 * Integer codes that name player notifications, such as errors, buffering, rendering, stalls,
 * seeks and subtitle events, gathered as constants so that code elsewhere can compare against
 * named values instead of literals. Constants are listed alphabetically rather than by value, so
 * codes that belong together sit apart in the file. No two constants share a value, and most fall
 * between 0 and 97 with gaps. The two crash and server codes stand apart at 10000 and 20000.
 * Because they are compile-time constants, the values are inlined into any code that uses them, so
 * changing one means recompiling its users.
 */
package com.ss.ttm.player;

public final class AVNotify {
    /**
     * The class is final, so no subclass can exist and protected access here means these constants
     * are reachable only from within this package. The start code 51 pairs with the end code 52
     * above.
     */
    protected static final int IsAVOutSyncEnd = 52;
    protected static final int IsAVOutSyncStart = 51;
    protected static final int IsAbrGetPredict = 66;
    protected static final int IsAudioClockStabled = 91;
    protected static final int IsAudioDecodeStall = 37;
    protected static final int IsAudioDemuxStall = 35;
    protected static final int IsAudioMetricResultInfo = 89;
    protected static final int IsAudioPtsBack = 39;
    protected static final int IsAudioRenderStall = 27;
    protected static final int IsAudioRenderStart = 29;
    protected static final int IsBarrageMaskInfo = 49;
    protected static final int IsBufferUpdate = 3;
    /**
     * The buffering start and end codes are the adjacent values 4 and 5. Note the differing
     * spellings of the two names when searching for them.
     */
    protected static final int IsBufferringEnd = 5;
    protected static final int IsBufferingStart = 4;
    protected static final int IsCaptureComplete = 15;
    /**
     * The codes 10000 and 20000 lie far outside the range of the other codes, which keeps them
     * from colliding with any of them.
     */
    protected static final int IsCloseServer = 10000;
    protected static final int IsCompleted = 13;
    protected static final int IsConnectedCpu = 73;
    protected static final int IsCrashPlayer = 20000;
    protected static final int IsDecoderStart = 54;
    protected static final int IsDeviceOpened = 22;
    /**
     * Zero is the error code, so an int left at its default value of 0 compares equal to this
     * code.
     */
    protected static final int IsError = 0;
    protected static final int IsFirstAVSyncFrame = 72;
    protected static final int IsFirstFrameAfterSeek = 25;
    protected static final int IsFirstFrameAfterSurfaceChange = 71;
    protected static final int IsFormaterStart = 53;
    protected static final int IsHurrySkipEnd = 68;
    protected static final int IsInfoIdChanged = 62;
    protected static final int IsLLASHSwitchPerformed = 94;
    protected static final int IsLiveVideoRenderStart = 67;
    protected static final int IsMediaDataUpdate = 9;
    protected static final int IsMediaType = 1;
    protected static final int IsNoVARenderBeforeFirstFrame = 60;
    /**
     * The no-render pair uses 57 for start and 58 for end, even though the alphabetical order
     * lists end first.
     */
    protected static final int IsNoVARenderEnd = 58;
    protected static final int IsNoVARenderStart = 57;
    protected static final int IsNotSeekable = 8;
    protected static final int IsPaused = 11;
    protected static final int IsPositionUpdate = 38;
    protected static final int IsPreBuffering = 47;
    protected static final int IsPrecisePaused = 65;
    protected static final int IsPrepared = 2;
    protected static final int IsQuicALogInfo = 63;
    protected static final int IsQuicMsgInfo = 59;
    protected static final int IsRefreshSurface = 97;
    protected static final int IsRenderException = 84;
    protected static final int IsRotationChange = 20;
    /**
     * The Rtc codes form the contiguous block 40 to 45. The decode-stall codes 41 and 42 sit next
     * to the log and trace codes.
     */
    protected static final int IsRtcAudioDecodeStall = 42;
    protected static final int IsRtcEventNotify = 43;
    protected static final int IsRtcLogInfo = 44;
    protected static final int IsRtcOpError = 45;
    protected static final int IsRtcTraceInfo = 40;
    protected static final int IsRtcVideoDecodeStall = 41;
    protected static final int IsSARChange = 23;
    protected static final int IsSPSPPSInfo = 33;
    protected static final int IsSeekComplete = 12;
    protected static final int IsSilenceDetected = 32;
    protected static final int IsSpeedChange = 24;
    protected static final int IsStartTimeNoVideoFrame = 61;
    protected static final int IsStreamExternE2EDelayInfo = 95;
    protected static final int IsStreamExternInfo = 19;
    protected static final int IsStreamParameterChanged = 21;
    protected static final int IsSubtitleInfo = 50;
    /**
     * The subtitle codes run from 85 to 88, and the switch pair has start at 87 and complete at
     * 88.
     */
    protected static final int IsSubtitleLoadComplete = 85;
    protected static final int IsSubtitleRenderFailed = 86;
    protected static final int IsSubtitleSwitchComplete = 88;
    protected static final int IsSubtitleSwitchStart = 87;
    protected static final int IsUnsupportedSubTitle = 10;
    protected static final int IsVideoAbnormalOccur = 82;
    protected static final int IsVideoDecodeStall = 36;
    protected static final int IsVideoDemuxStall = 34;
    protected static final int IsVideoHijacked = 92;
    protected static final int IsVideoReadyForDisplay = 30;
    protected static final int IsVideoRenderStall = 28;
    protected static final int IsVideoRenderStart = 7;
    protected static final int IsVideoSecondFrame = 70;
    protected static final int IsVideoSizeChange = 6;
    protected static final int IsVideoStreamBitrateChanged = 26;
    protected static final int IsWindowSizeChanged = 90;
}
