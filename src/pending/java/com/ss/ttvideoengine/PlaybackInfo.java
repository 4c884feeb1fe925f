/*
 * Holds mutable playback state in public fields with initial values and no methods, so callers
 * read and write the fields directly.
 */
package com.ss.ttvideoengine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaybackInfo {
    public int mState = 0;
    public int mLoadState = 0;
    public int mDuration;

    public boolean mShouldPlay;

    public boolean mSeeking;
    public boolean mHasFirstFrameShown;
    public long mBufferingStartT;
    public int mVC2DynamicControl = 0;

    public int mTextureSrOpen = 0;
    public int mHardwareDecodeEnablePlayer2 = 0;
    /**
     * Starts at -1, while the other int fields start at 0.
     */
    public int mVideoCodecType = -1;
    public long mPlayStartTimeForMDL = -1;
    public long mPlayStartTimestamp;
    public boolean mStarted = false;
    public boolean mIsPlayComplete;
    public int mHijackRetryCount;
    public boolean mRetryEnableHttps;
    public boolean mShouldStop;
    public long mVVTime;
    /**
     * Starts true, while every other boolean field starts false.
     */
    public boolean mFirstURL = true;
    public boolean mErrorEnd;
    public boolean mDecodedVideoFirstFrame;
    public boolean mPlayerFirstFrame;
    public float mContainerFPS = 0;

    public String mTraceId = "";
    public URLInfo mURLInfo = new URLInfo();

    public boolean mUseSRTexture;
    public boolean mTexNotifyFirstFrame;

    public List<String> mFileHashs = new ArrayList<>();
    /**
     * A ConcurrentHashMap, so threads may update it concurrently, but null keys or values throw
     * NullPointerException; the list above is a plain ArrayList.
     */
    public Map<String, Object> mMediaInfoMap = new ConcurrentHashMap<>();
}
