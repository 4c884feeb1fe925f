/*
 * Links a playback engine to the media data loader (MDL) through a bridge object picked in
 * onEngineInit, and relays play state into it. Lifecycle callbacks for seek, buffering, render
 * start, errors and heartbeat turn into numbered events sent by setPlayInfo or by direct bridge
 * calls. mdlUrl records the task keys, file paths and raw key of each proxy URL it hands out, so
 * that cache hits can be measured later. sendMdlCacheMsg queues a background MDLCacheSizeRunnable
 * that looks up cache sizes and posts them to the handler created in onPlay, which adds them into
 * the logger and listener. onEngineInit has to run before the methods that use the bridge, and
 * stop or release drops the engine reference and clears the recorded keys.
 */
package com.ss.ttvideoengine.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.bytedance.bpea.transmit.hook.HandlerHook;
import com.ss.mediakit.fetcher.AVMDLURLFetcherBridge;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.CacheEndListener;
import com.ss.ttvideoengine.EngineAndDataloaderBrokenBridge;
import com.ss.ttvideoengine.EngineAndDataloaderLinkedBridge;
import com.ss.ttvideoengine.EngineGlobalConfig;
import com.ss.ttvideoengine.IEngineAndDataloaderBridge;
import com.ss.ttvideoengine.PlaybackInfo;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.TTVideoEngineHelper;
import com.ss.ttvideoengine.fetcher.FetcherMaker;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.mediasource.MediaSource;
import com.ss.ttvideoengine.mediasource.MediaSourceUtils;
import com.ss.ttvideoengine.mediasource.VideoModelMediaSource;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.subtitle.BaseSubInfoAdapter;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineUtils;

import app.compat.CompatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-engine state lives in instance fields. The three static fields are shared by every instance
 * in the process.
 */
public class DataLoaderComponentImpl extends BaseEngineComponent implements DataLoaderComponent, CacheEndListener {

    private static final String TAG = "TTVideoEngine";

    /**
     * Built once from the context of the first instance that runs initMDLFetcher, then handed to
     * the fetcher bridge again by every later instance.
     */
    private static FetcherMaker sFetcherMaker = null;

    /**
     * Static, so after any instance registers the loader handle with a type 5 player,
     * tryRegisterMdlHandle skips that path for all instances until a type 1 registration sets it
     * back to false.
     */
    private static boolean mHasRegisterMdlProtoForExo = false;

    private static boolean mIsFirstOpenEngine = true;

    /**
     * Assigned only in onEngineInit, to a broken or linked bridge. Most methods call it without a
     * null check, so onEngineInit is a precondition for them.
     */
    private IEngineAndDataloaderBridge dataLoaderBridge;

    /**
     * The raw key of the latest proxy URL from mdlUrl, or its task key when the raw key is empty.
     * Engine add and remove calls on the bridge are made under this key.
     */
    private String mUsingDataLoaderPlayRawKey;

    /**
     * Task keys from every successful mdlUrl call since the last reset. Removed from the bridge as
     * play tasks on stop or release, and matched against incoming cache messages.
     */
    private ArrayList<String> mUsingDataLoaderPlayTaskKeys = new ArrayList<>();

    /**
     * File paths from successful mdlUrl calls. A cache message whose key is in this list is
     * counted before any task-key match.
     */
    private ArrayList<String> mUsingDataLoaderPlayFilePaths = new ArrayList<>();

    @NonNull
    private final Context mContext;

    /**
     * Set through setIntValue key 160. A value of zero or below turns off play info, cache size
     * queries, MDL error details and net status updates.
     */
    private int mDataLoaderEnable;

    /**
     * Set through setIntValue key 301. When the global PCDN auto mode is off, a positive value
     * makes the play-info paths send buffer events.
     */
    private int mP2PCDNType = 0;

    /**
     * Running sum of cache sizes reported by the handler. For example, two matching messages with
     * sizes 1000 and 500 give 1500. sendMdlCacheMsg sets it back to 0 before a non-broken query.
     */
    private long mVideoPreloadSize = 0;

    private DataLoaderComponentListener mComponentListener;

    private long mSubTitleCacheSize;

    /**
     * Reads the loader play log for the current trace id as JSON and copies err_code and
     * sub_err_code into the keys mdl_err_code and mdl_sub_err_code. Returns null when the loader
     * is disabled, and an empty map when the log is empty or not valid JSON.
     */
    @Nullable
    private HashMap<String, Integer> _getMdlErrorInfo() {
        if (mDataLoaderEnable == 0) {
            return null;
        }
        HashMap<String, Integer> map = new HashMap<>();
        String mdlInfo;
        // The bridge read is done while holding this instance's monitor, and the parsing is done
        // after the lock is released.
        synchronized (this) {
            mdlInfo = dataLoaderBridge.getPlayLog(mPlaybackInfo.mTraceId);
        }
        CompatHelper.logPlain(TAG, "get mdl info: " + mdlInfo);
        JSONObject playLog = null;
        if (mdlInfo != null && !TextUtils.isEmpty(mdlInfo)) {
            try {
                playLog = new JSONObject(mdlInfo);
            } catch (JSONException jsonException) {
                CompatHelper.logDebug(TAG, jsonException.toString());
            }
        }

        if (playLog != null) {
            try {
                // isNull is true both for a missing key and for a JSON null. A non-numeric value
                // makes the cast throw, which the catch below swallows, keeping entries already
                // added. For example, {"err_code":5,"sub_err_code":"x"} yields only
                // mdl_err_code=5.
                if (!playLog.isNull("err_code")) {
                    map.put("mdl_err_code", ((Number)playLog.get("err_code")).intValue());
                }
                if (!playLog.isNull("sub_err_code")) {
                    map.put("mdl_sub_err_code", ((Number)playLog.get("sub_err_code")).intValue());
                }
            } catch (Exception e) {
                CompatHelper.logPlain(TAG, e.getMessage());
            }
        }
        return map;
    }

    /**
     * Returns false when the loader is disabled or bridge value 9018 is 0. When 9020 is 0, only
     * codes the bridge lists as network error codes pass. Otherwise every error passes. Because
     * this returns false whenever the loader is disabled, onNotifyError never merges the null
     * result of _getMdlErrorInfo.
     */
    private boolean _isNeedNotifyMdlErrorCode(Error error) {
        if (mDataLoaderEnable == 0) {
            return false;
        }

        if (dataLoaderBridge.getIntValue(9018) == 0) {
            return false;
        }
        if (dataLoaderBridge.getIntValue(9020) == 0) {
            if (dataLoaderBridge.isNotifyNetworkErrorCodes(error.code)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 10 without doing anything unless option 427 is 1. Otherwise it records the hijack
     * code, applies DNS types from options 424 and 425 both globally and to the bridge, removes
     * the video model's cached file and clears the bridge's net info cache. It then decides
     * between 2 and 10 below.
     */
    private int clearHijackIpCacheByErrorCode(Error error, boolean isInMainThread) {
        IVideoModel videoModel = MediaSourceUtils.getVideoModel(
                mProvider.getMediaSource());
        if (mEngineConfig.getIntOption(427) != 1) {
            return 10;
        }

        mLogger.setHijackCode(error.code);

        int dnstype = mEngineConfig.getIntOption(424);
        int connect_recv_type = mEngineConfig.getIntOption(425);

        TTVideoEngine.setDNSType(dnstype, connect_recv_type);
        // remove local cache file
        TTVideoEngine.removeCacheFile(videoModel);
        dataLoaderBridge.clearNetinfoCache();

        dataLoaderBridge.setIntValue(90, dnstype);
        dataLoaderBridge.setIntValue(91, connect_recv_type);

        // Only the first hijack of a cycle, off the main thread, on a video model with flag 106
        // set, returns 2. That case bumps the count and turns on HTTPS for the retry. Any other
        // case resets the count, so a sequence of errors alternates. For example, count 0 becomes
        // 1 and returns 2, then the next error resets it to 0 and returns 10.
        if (mPlaybackInfo.mHijackRetryCount == 0 && !isInMainThread && videoModel != null && videoModel.getVideoRefBool(106)) {
            mPlaybackInfo.mHijackRetryCount = mPlaybackInfo.mHijackRetryCount + 1;
            mPlaybackInfo.mRetryEnableHttps = true;
            return 2;
        } else {
            mPlaybackInfo.mHijackRetryCount = 0;
        }

        return 10;
    }

    /**
     * Force-removes the cached file for every file hash of the current playback. It always returns
     * 0, and clearByErrorCode ignores that result.
     */
    private int clearMdlCache() {
        for (String str: mPlaybackInfo.mFileHashs) {
            CompatHelper.logInfo(TAG, "clear mdl cache by filekey: " + str);
            TTVideoEngine.forceRemoveCacheFile(str);
        }
        return 0;
    }

    private void dataLoaderAddEngineRef() {
        dataLoaderBridge.addEngine(this,mUsingDataLoaderPlayRawKey);
    }

    /**
     * The bridge removal uses the raw key before resetUsingDataLoaderField sets it to null, so
     * this order must stay. Clearing the DASH default key map keeps stale audio and video keys
     * from matching cache messages of the next play.
     */
    private void dataLoaderRemoveEngineRef() {
        dataLoaderBridge.removeEngine(this, mUsingDataLoaderPlayRawKey);
        if (mUsingDataLoaderPlayTaskKeys != null) {
            for (int i = 0; i < mUsingDataLoaderPlayTaskKeys.size(); i++) {
                dataLoaderBridge._removePlayTask(mUsingDataLoaderPlayTaskKeys.get(i));
            }
        }
        resetUsingDataLoaderField();
        MediaSource source = mProvider.getMediaSource();
        if (source.isVideoModel()) {
            ((VideoModelMediaSource)source).getBashDashDefaultMDLKeys().clear();
        }
    }

    /**
     * The fetcher maker is created lazily and shared by all instances. It is installed on the
     * fetcher bridge on every call.
     */
    private void initMDLFetcher(Context context) {
        if (sFetcherMaker == null) {
            sFetcherMaker = new FetcherMaker(context);
        }

        AVMDLURLFetcherBridge.setFetcherMaker(sFetcherMaker);
    }

    /**
     * Created lazily in onPlay on the looper from TTHelper. MDLCacheSizeRunnable posts only when
     * this is non-null, so cache sizes looked up before the first play are dropped.
     */
    private Handler mHandler;

    /**
     * Repeated calls keep the first handler, so every message from every runnable lands on the
     * same handler.
     */
    private void initUsingHandle() {
        if (mHandler != null) {
            return;
        }
        mHandler = new BPEATransmitHandler(TTHelper.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message 10 carries the cache key in obj, the cache size in arg1 and the miss
                // reason in arg2, as built by MDLCacheSizeRunnable.
                if (msg.what == 10) {
                    String key = (String) HandlerHook.getMessageObj(msg.obj);
                    long size = msg.arg1;
                    int reason = msg.arg2;
                    MediaSource source = mProvider.getMediaSource();

                    Map<String, String> bashDashDefaultMDLKey;
                    if (source.isVideoModel()) {
                        bashDashDefaultMDLKey = (((VideoModelMediaSource) source))
                                .getBashDashDefaultMDLKeys();
                    } else {
                        // A source that is not a video model gets an empty map. Both DASH key
                        // checks then fail, and the size() < 2 test below lets the listener be
                        // notified.
                        bashDashDefaultMDLKey = new HashMap<>();
                    }

                    String videoBashDashDefaultMDLKey = bashDashDefaultMDLKey.get("video");
                    String audioBashDashDefaultMDLKey = bashDashDefaultMDLKey.get("audio");

                    // Messages that arrive while the playback state is 5 are ignored. The same
                    // state check also stops the runnable before any lookups.
                    if (mPlaybackInfo.mState == 5) {
                        return;
                    }

                    // The audio key is tested before the video key, so a key equal to both is
                    // logged only as audio.
                    if (!TextUtils.isEmpty(audioBashDashDefaultMDLKey) && audioBashDashDefaultMDLKey.equals(key)) {
                        mLogger.setDashAudioCacheSize(size);
                        mLogger.setIntOption(183, reason);
                    } else if (!TextUtils.isEmpty(videoBashDashDefaultMDLKey) && videoBashDashDefaultMDLKey.equals(key)) {
                        mLogger.setDashVideoCacheSize(size);
                        mLogger.setIntOption(182, reason);
                    }

                    // The subtitle id from option 764 is compared as a decimal string, the same
                    // form sendMdlCacheMsg adds to the key list. For example, id 42 matches key
                    // "42".
                    int subTitleId = mEngineConfig.getIntOption(764);
                    if (subTitleId != 0 && String.valueOf(subTitleId).equals(key)) {
                        mSubTitleCacheSize = size;

                        BaseSubInfoAdapter baseSubInfoAdapter = mProvider.getSubInfoAdapter();
                        if (baseSubInfoAdapter != null) {
                            baseSubInfoAdapter.setCacheSize(mSubTitleCacheSize);
                        }
                        mLogger.setSubtitleCacheSize(size);
                        mLogger.setSubtitleIsRealtimeTranslated(mEngineConfig.getIntOption(767) == 1);

                        CompatHelper.logInfo(TAG, "subtitl using mdl cache, key :" + key
                                + " size = " + size + " subtitle id = " + subTitleId + " group id = "
                                + getGroupId() + " realtime = " + mEngineConfig.getIntOption(767));
                    }

                    // A file path match wins over a task key match. In both branches the size goes
                    // into mVideoPreloadSize. The listener is notified only when the source is not
                    // a two-key DASH map, or when the key is one of the DASH defaults. For
                    // example, with defaults {video:"v", audio:"a"}, a message for "v" notifies,
                    // but one for any other task key does not.
                    if (mUsingDataLoaderPlayFilePaths != null
                            && mUsingDataLoaderPlayFilePaths.contains(key)) {
                        mVideoPreloadSize = mVideoPreloadSize + size;
                        mLogger.setVideoCacheSize(mVideoPreloadSize);
                        mLogger.setIntOption(181, reason);

                        if ((bashDashDefaultMDLKey.size() < 2
                                || bashDashDefaultMDLKey.containsValue(key))
                                && mComponentListener != null) {
                            mComponentListener.onCacheSize("mdlfilepathhitcachesize", key, size);
                        }

                        CompatHelper.logInfo(TAG, "using mdl cache, key :" + key
                                + " size = " + size
                                + " groupid = " + (TextUtils.isEmpty(mMDLGroupId) ? "" : mMDLGroupId)
                                + " miss reason = " + reason);
                    } else if (mUsingDataLoaderPlayTaskKeys != null && mUsingDataLoaderPlayTaskKeys.contains(key)) {
                        // Unlike the file path branch, this branch does not record the miss reason
                        // under logger option 181.
                        mVideoPreloadSize = mVideoPreloadSize + size;
                        mLogger.setVideoCacheSize(mVideoPreloadSize);

                        if ((bashDashDefaultMDLKey.size() < 2
                                || bashDashDefaultMDLKey.containsValue(key))
                                && mComponentListener != null) {
                            mComponentListener.onCacheSize("mdlhitcachesize", key, size);
                        }

                        CompatHelper.logInfo(TAG, "using mdl cache, key :" + key
                                + " size = " + size
                                + " groupid = " + (TextUtils.isEmpty(mMDLGroupId) ? "" : mMDLGroupId)
                                + " miss reason = " + reason);
                    }
                }
            }
        };
    }

    private String mMDLGroupId;

    private int mEnableSetPlayInfoToP2P = 1;

    private boolean mReportedMdlInfo;

    /**
     * With global PCDN auto mode 1, this follows mEnableSetPlayInfoToP2P, which
     * onPlayInternalStart can turn off. In any other mode it asks for a positive P2P CDN type.
     */
    private boolean isPcdnNeedPlayInfo() {
        if (EngineGlobalConfig.getInstance().getPcdnAuto() == 1) {
            return mEnableSetPlayInfoToP2P == 1;
        }
        return mP2PCDNType > 0;
    }

    /**
     * Sends the current buffer as event 5. It returns early when there is no player, when neither
     * PCDN nor the bridge needs play info, or once playback has completed or ended with an error.
     */
    private void syncPlayInfoToMdl() {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        if (isPcdnNeedPlayInfo() || dataLoaderBridge.isNeedPlayInfo()) {
            if (mPlaybackInfo.mIsPlayComplete || mPlaybackInfo.mErrorEnd) {
                CompatHelper.logPlain(TAG, "syncPlayInfoToMdl complete");
                return;
            }
        } else {
            return;
        }
        long curMs = -1;
        long cacheMs = -1;
        int audioComplete = 0;
        int videoComplete = 0;
        // Player options 73 and 72 are read as curMs and cacheMs. Options 62 and 61 give the
        // audioComplete and videoComplete flags, which pick the value below.
        curMs = mediaPlayer.getLongOption(73, -1);
        cacheMs = mediaPlayer.getLongOption(72, -1);
        audioComplete = mediaPlayer.getIntOption(62, 0);
        videoComplete = mediaPlayer.getIntOption(61, 0);

        long buffer = 0;
        // Both flags take the smaller value, only videoComplete takes curMs, only audioComplete
        // takes cacheMs, and neither sends nothing. For example, curMs 3000 and cacheMs 1200 with
        // both flags gives 1200. Negative results are clamped to 0.
        if (audioComplete == 1 && videoComplete == 1) {
            buffer = Math.min(curMs, cacheMs);
        } else if (videoComplete == 1) {
            buffer = curMs;
        } else if (audioComplete == 1) {
            buffer = cacheMs;
        } else {
            return;
        }
        if (buffer < 0) {
            buffer = 0;
        }

        // The value here is never -1 after the clamp, so setPlayInfo does not read the buffer from
        // the player again.
        setPlayInfo(5, buffer);
    }

    @Override
    public int clearByErrorCode(Error error, boolean isInMainThread) {
        switch (error.code) {
            case -1094995529:
            case -499985:
            case -499978:
            case -499977:
                if (mEngineConfig.getIntOption(603) > 0) {
                    clearMdlCache();
                }
                return 11;
            case -499972:
            case -499970:
                return clearHijackIpCacheByErrorCode(error, isInMainThread);
        }

        return 11;
    }

    @Override
    public void dealMdlNoStart(boolean isV3) {
        if (dataLoaderBridge != null) {
            final int hasPlayed = mPlaybackInfo.mVVTime > 0 ? 1 : 0;
            String mdlRet = dataLoaderBridge.notifyPlayStop(mPlaybackInfo.mTraceId, hasPlayed);
            if (mdlRet != null) {
                try {
                    JSONObject retObj = new JSONObject(mdlRet);
                    if (retObj.has("v_state")) {
                        int ret = retObj.getInt("v_state");
                        mLogger.setLongOption(191, ret);
                        CompatHelper.logPlain(TAG, "notifyPlayStop vstate " + ret);
                    }
                    if (isV3 && retObj.has("a_state")) {
                        int ret = retObj.getInt("a_state");
                        mLogger.setLongOption(191, ret);
                        CompatHelper.logPlain(TAG, "notifyPlayStop astate" + ret);
                    }
                } catch (JSONException jsonException) {
                }
            }
        }
    }

    @Override
    public void doHeartBeatThings() {
        syncPlayInfoToMdl();
        if (mDataLoaderEnable > 0) {
            dataLoaderBridge.updateCurrentNetStatus();
        }

    }

    @Override
    public Pair<Integer, Integer> getBufferThresholdControl(int defaultStartThreshold, int defaultPlayThreshold) {
        Pair<Integer, Integer> thresholdPair;
        int open = dataLoaderBridge.getIntValue(1150);
        if (open == 1) {
            thresholdPair = new Pair<>(0, 0);
        } else {
            thresholdPair = new Pair<>(defaultStartThreshold, defaultPlayThreshold);
        }
        return thresholdPair;
    }

    @Override
    public String getGroupId() {
        return mMDLGroupId;
    }

    @Override
    public int getIntValue(int key) {
        switch (key) {
            case 301:
                return mP2PCDNType;
            case 12:
            case 1150:
            case 9009:
            case 13001:
            case 13003:
                return dataLoaderBridge.getIntValue(key);
            default:
                return -1;
        }
    }

    @Override
    public String getPlayLog(String traceId) {
        return dataLoaderBridge.getPlayLog(traceId);
    }

    @Override
    public long getPreloadSize() {
        return mVideoPreloadSize;
    }

    @Override
    public String getPreloadTraceId(String videoId) {
        String preloadTraceId = dataLoaderBridge.getPreloadTraceId(
                (TextUtils.isEmpty(mMDLGroupId) ? videoId : mMDLGroupId));
        CompatHelper.logInfo(TAG, "get preloadTraceId = " + preloadTraceId + ", groupId = "
                + mMDLGroupId + ", videoID = " + videoId);
        // The preload trace id is used once. Lookup and reset both go by group id when one is
        // set, and by the video id otherwise.
        if (!TextUtils.isEmpty(preloadTraceId)) {
            dataLoaderBridge.resetPreloadTraceId(
                    (TextUtils.isEmpty(mMDLGroupId) ? videoId : mMDLGroupId));
            CompatHelper.logInfo(TAG, "reset preloadTraceId = " + preloadTraceId);
        }
        return preloadTraceId;
    }

    @Override
    public String getStringValue(int key) {
        return dataLoaderBridge.getStringValue(key);
    }

    @Override
    public long getSubtitleCacheSize() {
        return mSubTitleCacheSize;
    }

    @Override
    public boolean isRunning() {
        return dataLoaderBridge.isRunning();
    }

    @Override
    public void loggerSetMdlInitializeState() {
        int initializeState = dataLoaderBridge.getMdlInitializeState();
        if (initializeState == IVideoEventLogger.MdlInitializeState.InitializeError.ordinal()) {
            String errorString = dataLoaderBridge.getMdlInitializeErrorString();
            mLogger.setStringOption(176, errorString);
        }
        mLogger.setIntOption(175, initializeState);
    }

    /**
     * Only stores the context and provider. The bridge and fetcher are set up later in
     * onEngineInit.
     */
    public DataLoaderComponentImpl(@NonNull Context context, @NonNull EngineInfoProvider engineInfoProvider) {
        super(engineInfoProvider);
        mContext = context;
    }

    @Nullable
    @Override
    public String mdlUrl(@NonNull ProxyUrlData proxyUrlData) {
        String proxyUrl;
        CompatHelper.logPlain(TAG, "cdn type is: " + mP2PCDNType);

        proxyUrl = proxyUrl(proxyUrlData);

        // The bridge's invalid code is logged whether or not a URL came back. A state error also
        // logs the initialize state.
        int mdlInvalidCode = dataLoaderBridge.getMdlInvalidCode();
        if (mdlInvalidCode > 0) {
            mLogger.setIntOption(174, mdlInvalidCode);
            if (mdlInvalidCode == IVideoEventLogger.MdlInvalidCode.StateError.ordinal()) {
                loggerSetMdlInitializeState();
            }
        }
        if (!TextUtils.isEmpty(proxyUrl)) {
            CompatHelper.logInfo(TAG, "_mdlUrl get proxyUrl: key = " + proxyUrlData.key
                    + ", videoId = " + proxyUrlData.rawKey);
            if (proxyUrl.startsWith("mdl://")) {
                mLogger.setEnableMDL(2);
                if (mPlaybackInfo.mFirstURL) {
                    mLogger.setIntOption(173, 2);
                }
            } else {
                mLogger.setEnableMDL(1);
                if (mPlaybackInfo.mFirstURL) {
                    mLogger.setIntOption(173, 1);
                }
            }
            mLogger.setProxyUrl(proxyUrl);

            // The raw key falls back to the task key. For example, rawKey "" with key "abc"
            // records "abc".
            mUsingDataLoaderPlayRawKey = (TextUtils.isEmpty(proxyUrlData.rawKey) ?
                                                proxyUrlData.key : proxyUrlData.rawKey);
            if (!TextUtils.isEmpty(proxyUrlData.filePath)) {
                mUsingDataLoaderPlayFilePaths.add(proxyUrlData.filePath);
            }
            if (!TextUtils.isEmpty(proxyUrlData.key)) {
                mUsingDataLoaderPlayTaskKeys.add(proxyUrlData.key);
            }
            // The lists keep growing across calls until resetUsingDataLoaderField, while the raw
            // key holds only the latest value.
            dataLoaderAddEngineRef();
        }

        return proxyUrl;
    }

    @Override
    public void notifyPlayStart() {
        if (dataLoaderBridge != null) {
            dataLoaderBridge.notifyPlayStart(mPlaybackInfo.mTraceId);
        }
    }

    @Override
    public void onAfterSeek(int msec) {
        // Event 1 carries the seek target in milliseconds.
        setPlayInfo(1, msec);
    }

    @Override
    public void onBeforeSeek(int msec) {
        // Event 6 is always sent with value 1, and the target position is not used.
        setPlayInfo(6, 1);
    }

    @Override
    public void onBufferEnd(int bufferStartReason) {
        // Applies only to buffering with reason 0 that has a recorded start time not later than
        // now. The direct bridge call with type 26 skips the enable and trace id checks that
        // setPlayInfo applies to the same type.
        if (bufferStartReason == 0 && mPlaybackInfo.mBufferingStartT > 0) {
            if (SystemClock.elapsedRealtime() >= mPlaybackInfo.mBufferingStartT) {
                setPlayInfo(4, 1);
                if (mEngineConfig.getIntOption(4302) > 0) {
                    dataLoaderBridge.setPlayInfo(26, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), 1);
                }
            }
        }
    }

    @Override
    public void onBufferStart(int lastLoadState, int bufferStartReason) {
        int state = mPlaybackInfo.mLoadState;
        // Counts a stall only when the load state moved from 2 to a state other than 3, the reason
        // is 0, the first frame has been shown, and no seek is in progress. The logger's stall
        // type is sent as the value.
        if (state != lastLoadState && state != 3
                && lastLoadState == 2 && bufferStartReason == 0
                && mPlaybackInfo.mHasFirstFrameShown && !mPlaybackInfo.mSeeking
        ) {
            long holdCount = mLogger.getMovieStalledType();
            setPlayInfo(3, holdCount);
            if (mEngineConfig.getIntOption(4302) > 0) {
                dataLoaderBridge.setPlayInfo(25, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), holdCount);
            }
        }
    }

    @Override
    public void onCacheEnd() {
        // Copying the listener into a local keeps a concurrent setListener(null) from clearing it
        // between the check and the call.
        DataLoaderComponentListener listener = mComponentListener;
        if (listener != null) {
            listener.onCacheSize("mdlcacheend", null, 0);
        }
    }

    @Override
    public void onEngineInit(Map<String, Object> extraParams) {
        // The flag only_local_url_player set to true selects the broken bridge, and any other case
        // selects the linked one. The fetcher is installed for both.
        if (extraParams != null && extraParams.containsKey("only_local_url_player") && (Boolean) extraParams.get("only_local_url_player")) {
            CompatHelper.logDebug(TAG, "dataLoaderBridge is broken");
            dataLoaderBridge = new EngineAndDataloaderBrokenBridge();
        } else {
            CompatHelper.logInfo(TAG, "dataLoaderBridge is linked");
            dataLoaderBridge = new EngineAndDataloaderLinkedBridge();
        }
        initMDLFetcher(mContext);
    }

    @Override
    public void onMediaPlayerCreated(MediaPlayer mediaPlayer) {
        EngineComponentDispatch.onMediaPlayerCreated(this, mediaPlayer);
    }

    @Override
    public void onNotifyError(Error error) {

        // Negative error codes go to the bridge as type 34 when option 4302 is positive. The MDL
        // error details are then merged into the error parameters if allowed.
        if (mEngineConfig.getIntOption(4302) > 0) {
            if (error.code < 0) {
                dataLoaderBridge.setPlayInfo(
                        34, mPlaybackInfo.mTraceId,
                        mProvider.getMediaSource().getVideoId(), error.code);
            }
        }

        if (_isNeedNotifyMdlErrorCode(error)) {
            HashMap<String, Integer> mdlErrorInfo = _getMdlErrorInfo();
            error.parameters.putAll(mdlErrorInfo);
        }
    }

    @Override
    public void onPause() {
        EngineComponentDispatch.onPause(this);
    }

    @Override
    public void onPlay(boolean isSeek) {
        // Playing only makes sure the cache message handler exists.
        initUsingHandle();
    }

    @Override
    public void onPlayInternalStart(String urlInfo, Map<String, String> mediaHash) {
        // A one-way switch: nothing in this class sets mEnableSetPlayInfoToP2P back to 1, so one
        // URL that cannot use P2P sends later play info to the preload-only path.
        if (mEnableSetPlayInfoToP2P == 1 && !TTVideoEngineHelper.isMayUseP2P(urlInfo)) {
            mEnableSetPlayInfoToP2P = 0;
            CompatHelper.logPlain(TAG, "not may use p2p, change enablesetplayinfo to 0, url" + urlInfo);
        }
    }

    @Override
    public void onPrepareToPlayEnd() {
        // 发送当前 P2P 状态信息
        if (mProvider.getMediaPlayer() != null) {
            // Sends event 5 with an initial buffer of 0, without reading the player.
            if (isPcdnNeedPlayInfo()) {
                setPlayInfo(5, 0);
            }
        }
    }

    @Override
    public void onReadyForDisplay() {
        // The video id is read even when option 4302 is off. When the option is on, the ready time
        // is sent as wall-clock milliseconds.
        String videoId = mProvider.getMediaSource().getVideoId();
        if (mEngineConfig.getIntOption(4302) > 0) {
            long readyForTime = System.currentTimeMillis();

            dataLoaderBridge.setPlayInfo(29,
                    mPlaybackInfo.mTraceId, videoId, readyForTime);
        }
    }

    @Override
    public void onReceivedError(Error error) {
        String urlInfo = mPlaybackInfo.mURLInfo.getCurrentURL();
        // Applies to OS or Exo player errors, or code -499975, while the current URL is an mdl
        // URL. Setting bridge value 1004 to -1 replaces the registration result stored by
        // tryRegisterMdlHandle, and the mdl URL is swapped for the bridge's proxy URL.
        if (
                (error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")
                 || error.domain.equals("kTTVideoErrorDomainVideoExoPlayer")
                 || error.code == -499975)
                        && !TextUtils.isEmpty(urlInfo) && urlInfo.startsWith("mdl")
        ) {
            MediaSource source = mProvider.getMediaSource();
            // A direct URL source that itself starts with mdl is rewritten in the source.
            // Otherwise the host URL of the URL info is replaced.
            if (source.isDirectUrl()
                    && source.getUrl().startsWith("mdl")) {
                dataLoaderBridge.setIntValue(1004, -1);
                source.setUrl(dataLoaderBridge._getProxyUrl(source.getUrl()));
            } else if (!(TextUtils.isEmpty(urlInfo)) && urlInfo.startsWith("mdl")) {
                dataLoaderBridge.setIntValue(1004, -1);
                String proxyHostUrl = dataLoaderBridge._getProxyUrl(urlInfo);
                mPlaybackInfo.mURLInfo.setHostURL(proxyHostUrl);
                CompatHelper.logInfo(TAG, "mdl failed: urlInfo: " + urlInfo);
            } else {
                if (error.domain.equals("kTTVideoErrorDomainVideoOSPlayer") || error.domain.equals("kTTVideoErrorDomainVideoExoPlayer")) {
                    dataLoaderBridge.setIntValue(1004, -1);
                }
            }
        }
    }

    @Override
    public void onRelease() {
        // Release and stop both drop the engine reference and clear the recorded keys, so
        // whichever runs second finds empty lists.
        dataLoaderRemoveEngineRef();
    }

    @Override
    public void onReleaseMediaPlayer(MediaPlayer mediaPlayer) {
        EngineComponentDispatch.onReleaseMediaPlayer(this, mediaPlayer);
    }

    @Override
    public void onRenderStart() {
        // Event 0 carries the duration, and the one-time report follows.
        setPlayInfo(0, mPlaybackInfo.mDuration);

        reportToMdlInfo();
    }

    @Override
    public void onReset() {
        EngineComponentDispatch.onReset(this);
    }

    @Override
    public void onSeekComplete(boolean bufferStart) {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        if (isPcdnNeedPlayInfo()) {
            long curMs = -1;
            long cacheMs = -1;
            int audioComplete = 0;
            int videoComplete = 0;
            curMs = mediaPlayer.getLongOption(73, -1);
            cacheMs = mediaPlayer.getLongOption(72, -1);
            audioComplete = mediaPlayer.getIntOption(62, 0);
            videoComplete = mediaPlayer.getIntOption(61, 0);

            long buffer = 0;
            if (audioComplete == 1 && videoComplete == 1) {
                buffer = Math.min(curMs, cacheMs);
            } else if (videoComplete == 1) {
                buffer = curMs;
            } else if (audioComplete == 1) {
                buffer = cacheMs;
            } else {
                return;
            }
            if (buffer < 0) {
                buffer = 0;
            }

            setPlayInfo(5, buffer);
        }
    }

    @Override
    public void onShutdownOldSource() {
        // With the group id cleared, the next source's preload trace lookup goes by video id until
        // setGroupId runs again.
        mMDLGroupId = null;
    }

    @Override
    public void onStop() {
        dataLoaderRemoveEngineRef();
        // The subtitle cache size is zeroed both here and in the adapter, so it matches the zero
        // state for the next play.
        mSubTitleCacheSize = 0;
        BaseSubInfoAdapter baseSubInfoAdapter = mProvider.getSubInfoAdapter();
        if (baseSubInfoAdapter != null) {
            baseSubInfoAdapter.setCacheSize(0);
        }
    }

    @Override
    public void onStop1() {
        EngineComponentDispatch.onStop1(this);
    }

    @Override
    public void onStop2() {
        EngineComponentDispatch.onStop2(this);
    }

    @Override
    public void onStreamChanged(int index) {
        EngineComponentDispatch.onStreamChanged(this, index);
    }

    @Override
    public void onUpdateLogger() {
        reportToMdlInfo();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        EngineComponentDispatch.onVideoSizeChanged(this, width, height);
    }

    @Override
    public String proxyUrl(ProxyUrlData proxyUrlData) {
        return dataLoaderBridge._proxyUrl(proxyUrlData.key, proxyUrlData.rawKey, proxyUrlData.limitSize, proxyUrlData.originalUrls, proxyUrlData.resolution, proxyUrlData.decryptionKey, proxyUrlData.videoInfo, proxyUrlData.filePath, proxyUrlData.extraInfo, proxyUrlData.forceLocalServer, proxyUrlData.isM3u, proxyUrlData.drmToken, proxyUrlData.urlExpireTime, proxyUrlData.taskScene);
    }

    @Override
    public void reportToMdlInfo() {
        // Reports at most once per instance, because nothing here resets mReportedMdlInfo. The
        // flag is set only once a player exists, so earlier calls without a player can still
        // report later.
        if (mReportedMdlInfo ||
                !(mEngineConfig.getIntOption(4302) > 0)) {
            return;
        }
        MediaSource source = mProvider.getMediaSource();
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer != null) {

            mReportedMdlInfo = true;
            long videoHijackCount = mediaPlayer.getLongOption(
                    752,
                    -1);
            // Hijack count (type 33) and download rate (type 32) are sent only when positive. Play
            // time, start time and duration are always sent.
            if (videoHijackCount > 0) {
                dataLoaderBridge.setPlayInfo(
                        33,
                        mPlaybackInfo.mTraceId, source.getVideoId(), videoHijackCount);
            }

            long downRate = mediaPlayer.getLongOption(
                    753,
                    -1);
            if (downRate > 0) {
                dataLoaderBridge.setPlayInfo(
                        32,
                        mPlaybackInfo.mTraceId, source.getVideoId(), downRate);
            }

            dataLoaderBridge.setPlayInfo(
                    31,
                    mPlaybackInfo.mTraceId, source.getVideoId(), mPlaybackInfo.mVVTime);

            // _reportToMdlInfo play_start_time
            dataLoaderBridge.setPlayInfo(
                    30,
                    mPlaybackInfo.mTraceId, source.getVideoId(),
                    mPlaybackInfo.mPlayStartTimeForMDL);

            // _reportToMdlInfo duration
            dataLoaderBridge.setPlayInfo(22,
                    mPlaybackInfo.mTraceId, source.getVideoId(), mPlaybackInfo.mDuration);
        }
    }

    @Override
    public void resetUsingDataLoaderField() {
        // Besides the loader keys, this also clears the playback's media info map.
        mUsingDataLoaderPlayTaskKeys.clear();
        mUsingDataLoaderPlayFilePaths.clear();
        mUsingDataLoaderPlayRawKey = null;
        mPlaybackInfo.mMediaInfoMap.clear();
    }

    @Override
    public void sendMdlCacheMsg(boolean isBroked) {
        if (mDataLoaderEnable <= 0) {
            return;
        }

        // The file paths are copied now, so later mdlUrl or reset calls do not change what the
        // runnable reads. Because the runnable prefers file paths, keys are ignored whenever any
        // path was recorded.
        ArrayList<String> temFilePaths = new ArrayList<>(mUsingDataLoaderPlayFilePaths);
        ArrayList<String> temKeys = null;
        if (!isBroked) {
            mVideoPreloadSize = 0;
            MediaSource source = mProvider.getMediaSource();
            Map<String, String> bashDashDefaultMDLKey = null;
            VideoInfo curVideoInfo = null;
            if (source.isVideoModel()) {
                VideoModelMediaSource videoModelMediaSource = ((VideoModelMediaSource) source);
                bashDashDefaultMDLKey = videoModelMediaSource.getBashDashDefaultMDLKeys();
                curVideoInfo = videoModelMediaSource.getCurrentVideoInfo();
            }
            if (bashDashDefaultMDLKey != null && bashDashDefaultMDLKey.size() == 2) {
                temKeys = new ArrayList<>(bashDashDefaultMDLKey.values());
            } else if (!source.isLocalUrl() && !source.isDirectUrl()
                    && curVideoInfo != null && !TextUtils.isEmpty(
                            curVideoInfo.getValueStr(15))
            ) {
                temKeys = new ArrayList<>();
                temKeys.add(curVideoInfo.getValueStr(15));
            } else {
                temKeys = new ArrayList<>(mUsingDataLoaderPlayTaskKeys);
            }
        } else {
            temKeys = null;
        }
        int subTitleId = mEngineConfig.getIntOption(764);
        if (subTitleId != 0) {
            // For example, a broken call with subtitle id 42 sends keys ["42"] and no file paths.
            if (isBroked) {
                temKeys = new ArrayList<>();
            }
            if (temKeys != null) {
                temKeys.add(String.valueOf(subTitleId));
            }
            CompatHelper.logDebug(TAG, "subtitle id" + subTitleId);
        }

        // The lookups run on the engine thread pool, and the results come back on the handler's
        // looper.
        EngineThreadPool.addExecuteTask(
                new MDLCacheSizeRunnable(temKeys, (isBroked ? null : temFilePaths)));
    }

    @Override
    public void setCacheInfoLists(String[] activeFiles, long[] floatParams) {
        dataLoaderBridge.setCacheInfoLists(activeFiles, floatParams);
    }

    @Override
    public void setGroupId(String groupId) {
        mMDLGroupId = groupId;
    }

    @Override
    public void setIntValue(int key, int value) {
        switch (key) {
            case 160:
                mDataLoaderEnable = value;
                break;
            case 301:
                mP2PCDNType = value;
                if (EngineGlobalConfig.getInstance().getPcdnAuto() == 0) {
                    dataLoaderBridge.checkLoaderType(mP2PCDNType);
                }
                break;
            default:
                dataLoaderBridge.setIntValue(key, value);
                break;
        }
    }

    @Override
    public void setListener(DataLoaderComponentListener listener) {
        mComponentListener = listener;
    }

    @Override
    public void setPlayInfo(int event, long value) {
        if (mDataLoaderEnable <= 0) {
            return;
        }

        if (TextUtils.isEmpty(mPlaybackInfo.mTraceId)) {
            CompatHelper.logDebug(TAG, "trace id null, not allow setplayinfo");
            return;
        }

        int getStateType = -1;
        switch (event) {
            case 0:
                getStateType = 22;
                break;
            case 1:
                getStateType = 23;
                break;
            case 2:
                getStateType = 24;
                break;
            case 3:
                getStateType = 25;
                break;
            case 4:
                getStateType = 26;
                break;
            case 5:
                getStateType = 27;
                MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
                if (mediaPlayer == null) {
                    CompatHelper.logDebug("MDL-SETPLAYINFO", "mediaplayer is null not allow set PLAY_INFO_CURRENT_BUFFER");
                    return;
                }
                // For event 5, a value of -1 means the buffer is read from the player. Both
                // non-negative values give the smaller one, only cache gives cacheMs, and
                // otherwise curMs is sent, which may be -1. For example, cur -1 and cache 800
                // gives 800.
                if (value == -1) {
                    long curMs = -1;
                    long cacheMs = -1;
                    curMs = mediaPlayer.getLongOption(73, -1);
                    cacheMs = mediaPlayer.getLongOption(72, -1);

                    long buffer;
                    if (curMs >= 0 && cacheMs >= 0) {
                        buffer = Math.min(curMs, cacheMs);
                    } else if (cacheMs >= 0) {
                        buffer = cacheMs;
                    } else {
                        buffer = curMs;
                    }
                    value = buffer;
                }
                break;
            case 6:
                getStateType = 28;
                break;
            default:
                break;
        }

        // Goes to the full setPlayInfo unless P2P play info was turned off or option 302 is 1, in
        // which case only the preload path receives it.
        if (mEnableSetPlayInfoToP2P != 0
                && mEngineConfig.getIntOption(302) != 1) {
            dataLoaderBridge.setPlayInfo(getStateType, mPlaybackInfo.mTraceId,
                    mProvider.getMediaSource().getVideoId(), value);
        } else {
            dataLoaderBridge.setPlayInfoOnlyForPreload(getStateType, mPlaybackInfo.mTraceId,
                    mProvider.getMediaSource().getVideoId(), value);
        }

        // The debug log is skipped when bit 8 of the global engine optimize flag is set.
        if (!TTVideoEngineUtils.isFlagOn(
                EngineGlobalConfig.getInstance().getEngineOptimizeFlag(),
                8L)) {
            CompatHelper.logDebug("MDL-SETPLAYINFO",
                    "set play info into mdl key:" + getStateType
                            + "value:" + value + "traceid:" + mPlaybackInfo.mTraceId);
        }
    }

    @Override
    public void tryRegisterMdlHandle(MediaPlayer player) {
        CompatHelper.logInfo(TAG, "_tryRegisterMdlHandle, player type:" + player.getPlayerType());

        // Registers for a type 1 player when the bridge protocol is not yet registered, or for a
        // type 5 player when option 5010 is nonzero and no instance has registered one yet. A
        // handle of -1 from bridge key 1003 means there is nothing to register.
        if ((!dataLoaderBridge.isProtocolRegister()
                && player.getPlayerType() == 1)
                || (mEngineConfig.getIntOption(5010) != 0
                        && !mHasRegisterMdlProtoForExo && player.getPlayerType() == 5))
        {
            long mdlHandle = dataLoaderBridge.getLongValue(1003);
            if (mdlHandle != -1) {
                long result = player.setLongOption(500, mdlHandle);

                // The player's registration result is stored in bridge value 1004, which
                // onReceivedError later overwrites with -1.
                dataLoaderBridge.setIntValue(1004, (int)result);

                // Each registration sets the flag for its own player type and sets the other
                // type's flag to false.
                dataLoaderBridge.setProtocolRegister(
                        player.getPlayerType() == 1);

                mHasRegisterMdlProtoForExo = (player.getPlayerType() == 5);
            }
            CompatHelper.logInfo(TAG, "get handle: " + mdlHandle);
        }
    }

    @Override
    public void updateCurrentInfoToMDL(int currentPosition) {
        setPlayInfo(1, currentPosition);
        if (mEngineConfig.getIntOption(656) != 1) {
            syncPlayInfoToMdl();
            if (mDataLoaderEnable > 0) {
                dataLoaderBridge.updateCurrentNetStatus();
            }
        }
    }

    @Override
    public void updateDnsInfo(JSONObject ipFamily, long dnsStart) {
        dataLoaderBridge.updateDnsInfo(ipFamily, dnsStart);

    }

    /**
     * Runs off the main thread on snapshots from sendMdlCacheMsg. File paths take precedence over
     * keys, and each looked-up size is posted to mHandler as message 10.
     */
    private class MDLCacheSizeRunnable implements Runnable {
        private final ArrayList<String> temKeys;
        private final ArrayList<String> temFilePaths;

        public MDLCacheSizeRunnable(ArrayList<String> temKeys, ArrayList<String> temFilePaths) {
            this.temKeys = temKeys;
            this.temFilePaths = temFilePaths;
        }

        @Override
        public void run() {
            // State 5 ends the run before any lookup. The handler checks the same state again when
            // the messages arrive.
            if (mPlaybackInfo.mState == 5) {
                return;
            }
            String key = mProvider.getMediaSource().getVideoId();
            // The group id is read when the task runs, not when it was queued, so a setGroupId in
            // between changes the miss reason lookup.
            String groupId = mMDLGroupId;
            if (temFilePaths != null && temFilePaths.size() > 0) {
                for (int i = 0; i < temFilePaths.size(); i++) {
                    String filePath = temFilePaths.get(i);
                    long cacheSize = TTVideoEngine.getCacheFileSizeByFilePath(filePath);
                    int reason = 0;
                    // A miss reason is asked for only when nothing is cached. Mode 0 is used for
                    // file paths here and mode 1 for task keys below, and a non-zero size always
                    // sends reason 0.
                    if (cacheSize == 0) {
                        reason = (int) TTVideoEngine.getMissReason(0, filePath, key, groupId);
                    }
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler,
                                10,
                                (int)cacheSize,
                                reason,
                                filePath));
                    }
                }
            } else if (temKeys != null && temKeys.size() > 0) {
                for (int i = 0; i < temKeys.size(); i++) {
                    String taskKey = temKeys.get(i);
                    long cacheSize = TTVideoEngine.getCacheFileSize(taskKey);
                    int reason = 0;
                    if (cacheSize == 0) {
                        reason = (int) TTVideoEngine.getMissReason(1, taskKey, key, groupId);
                    }
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler,
                                10,
                                (int)cacheSize,
                                reason,
                                taskKey));
                    }
                }
            }
        }
    }
}
