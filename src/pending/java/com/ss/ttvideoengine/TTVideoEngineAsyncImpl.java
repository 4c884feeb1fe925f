/*
 * Wraps the engine so that public calls and player callbacks cross threads through an optional
 * engine message looper and a callback looper. When the looper is on, setters and control calls
 * are posted to the engine looper with runOnLooperThread. Queries that need a result send a
 * blocking message and read the answer from a shared Parcel, and listener notifications go to the
 * callback looper with runOnMainLooper or a posted message. Both helpers run the work inline when
 * the looper is off, closed or already current, so the same code also serves the disabled case.
 * TTVideoEngineLooperThread2 owns the handlers, locks and Parcels; start must run before any
 * forwarding happens, and closeEngineLooperThread wakes every waiting sender and drops queued
 * work.
 */
package com.ss.ttvideoengine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.bytedance.bpea.transmit.hook.HandlerHook;
import com.ss.ttm.player.AudioProcessor;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttm.player.TraitObject;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;
import com.ss.ttvideoengine.setting.SettingsHelper;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the base engine's logic but routes public setters and control calls through mLooperThread
 * and listener notifications through the callback looper. A few calls, such as release, seekTo and
 * setPlaybackParams, also update fields on the caller's thread before the queued work runs.
 */
final class TTVideoEngineAsyncImpl extends TTVideoEngineImplV2 {

    /**
     * Created by every constructor call, even when the looper is disabled. In that case start is
     * never called, so its handler stays null and every forwarding helper falls back to running
     * inline or dropping the post.
     */
    private final TTVideoEngineLooperThread2 mLooperThread;

    /**
     * Set when the first heartbeat message is posted and never cleared, so each engine starts at
     * most one self-rescheduling heartbeat chain.
     */
    private boolean mHeartBeatStarted = false;

    public TTVideoEngineAsyncImpl(@NonNull TTVideoEngineInterface.Builder builder) {
        super(builder);
        // Builder parameters override the settings value. enable_looper replaces the
        // engine_enable_looper setting, whose default 0 means off. callback_looper picks the
        // thread for listener callbacks, and handler_thread lets a caller supply the engine
        // thread.
        Map<String, Object> params = builder.parameters;
        mLooperThread = new TTVideoEngineLooperThread2(this);
        mEnableLooperThread = SettingsHelper.helper().getVodInt("engine_enable_looper", 0) != 0;
        Looper callbackLooper = null;
        HandlerThread handlerThread = null;
        if(params != null && params.containsKey("callback_looper")) {
            callbackLooper = (Looper) params.get("callback_looper");
        }
        if(params != null && params.containsKey("enable_looper")) {
            // The value must be a non-null Boolean, since the cast unboxes it.
            mEnableLooperThread = (Boolean) params.get("enable_looper");
        }
        if(mEnableLooperThread) {
            if(params != null && params.containsKey("handler_thread")) {
                handlerThread = (HandlerThread) params.get("handler_thread");
            }
            if(params != null && params.containsKey("handler_thread_not_allow_destroy")) {
                // The cast unboxes an Integer. A nonzero value stops closeEngineLooperThread from
                // quitting an injected handler_thread's looper.
                mLooperThread.setIntValue(TTVideoEngineLooperThread2.INJECT_MSG_THREAD_NOTALLOW_DESTROY, (int)params.get("handler_thread_not_allow_destroy"));
            }
            // A null handlerThread makes start create its own thread. A null callbackLooper makes
            // it use the constructing thread's looper, or the main looper if that thread has none.
            mLooperThread.start(handlerThread, callbackLooper);
        }
    }

    @Override
    void _doReleaseCommon() {
        // The base release runs first; closing the looper then wakes any blocked synchronous
        // sender and removes queued messages and runnables.
        super._doReleaseCommon();
        mLooperThread.closeEngineLooperThread();
    }

    /**
     * Runs on the engine looper as the handler for message 24 and posts itself again after
     * getConfigInt(657, mHeartBeatInterval) milliseconds. The chain ends when
     * postEngineMessageDelay drops the post because mPlaybackInfo.mState is 5 or the handler is
     * gone, or when close removes the pending callback.
     */
    private void _doHeartBeatThings() {
        mDataLoaderComponent.doHeartBeatThings();
        mLooperThread.postEngineMessageDelay(24,
                getConfigInt(657,
                        mHeartBeatInterval));
    }

    @Override
    void _parseDNSComplete(final String ip) {
        // DNS and IP results are applied on the engine looper, after any engine work already
        // queued there.
        mLooperThread.runOnLooperThread(() -> super._parseDNSComplete(ip));
    }

    @Override
    void _parseIPAddress(final IVideoModel videoModel) {
        mLooperThread.runOnLooperThread(() -> super._parseIPAddress(videoModel));
    }

    @Override
    void _setSurfaceSync(Surface surface, long sendMsgTimeout, boolean waitForExecute) {
        // The time of a null surface is recorded on the calling thread before any thread hop, so
        // it marks when the caller cleared the surface.
        if (surface == null) {
            this.mLastSetSurfaceNullTime = System.currentTimeMillis();
        }
        try {
            // Passing false means a pending blocking fetched-video-info callback does not force
            // inline execution here; only the looper state and the current thread decide.
            if (this.mLooperThread.checkEngineLooperThread(false)) {
                // When mEnableSetSurfaceInIndependentThread is above 0, the surface is set on a
                // pool thread instead of the engine looper, and the caller waits at most
                // sendMsgTimeout.
                if (this.mEnableSetSurfaceInIndependentThread > 0) {
                    // 在独立线程中执行 setSurface，最多等待到超时
                    EngineThreadPool.addExecuteTaskSync(new Runnable() {
                        @Override
                        public void run() {
                            _doSetSurface(surface);
                        }
                    }, sendMsgTimeout);
                    return;
                } else {
                    // Synchronous message 54 is handled by _doSetSurface on the engine looper. A
                    // false result with a non-null surface sets mSetValidSurfaceTimeout to 1; a
                    // null surface that times out is not recorded.
                    boolean res = this.mLooperThread.sendEngineMessage(54, sendMsgTimeout, 0, 0, surface);
                    if (!res && surface != null) {
                        mSetValidSurfaceTimeout = 1;
                    }
                    return;
                }
            }
            // Without the engine looper, waitForExecute chooses between a bounded wait on a pool
            // thread and setting the surface directly on the caller's thread.
            if (waitForExecute) {
                EngineThreadPool.addExecuteTaskSync(new Runnable() {
                    @Override
                    public void run() {
                        _doSetSurface(surface);
                    }
                }, sendMsgTimeout);
            } else {
                _doSetSurface(surface);
            }
        } catch (TimeoutException e) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setIntOption(35001, 1);
            }
        }
    }

    @Override
    boolean checkAndNotifyFetchedVideoInfo(final IVideoModel videoModel) {
        // The listener's answer is returned only when it is obtained synchronously, either through
        // a blocking message 411 to the callback looper or through a direct call. With the
        // asynchronous post the result is always false.
        boolean dispatchResult = false;
        if(this.mLooperThread.checkSendMainLooper()) {
            // getConfigInt(558, ...), with mWaitForFetchInfoResult as 1 or 0 for its second
            // argument, decides whether this thread blocks for the listener's answer.
            boolean runMainSync = getConfigInt(558,
                    mWaitForFetchInfoResult ? 1 : 0) != 0;
            if(runMainSync){
                // Blocks with no timeout until the callback looper handles the message.
                // mIsHandlingMainMsg is set during the wait, so synchronous queries made from the
                // listener run inline.
                this.mLooperThread.sendMainLooperMessage(411, 0, 0, videoModel);
                // The handler's write left the position after the int, so the Parcel is rewound
                // before it is read; 1 means true.
                this.mLooperThread.mMainMsgRetValue.setDataPosition(0);
                dispatchResult = this.mLooperThread.mMainMsgRetValue.readInt() == 1;
            } else {
                this.mLooperThread.postMainLooperMessage(411, 0, 0, videoModel);
            }
        } else if(videoModel instanceof VideoModel){
            dispatchResult = this.mVideoInfoListener.onFetchedVideoInfo((VideoModel)videoModel);
        }
        return dispatchResult;
    }

    @Override
    public void createPlayerAsync() {
        mLooperThread.runOnLooperThread(() -> super.createPlayerAsync());
    }


    @Override
    int doGetCurrentPlaybackTime() {
        // -1 is returned when sendEngineMessage gives false: a timeout with the message still
        // queued, mState 5, or a closed looper.
        int current = -1;
        // mGetPositionSkipLooper reads the position on the caller's thread even while the looper
        // runs. Passing true also reads directly while a blocking fetched-video-info callback is
        // in progress.
        if(this.mGetPositionSkipLooper || !this.mLooperThread.checkEngineLooperThread(true)) {
            current = this._doGetCurrentPlaybackTime();
        } else if(this.mLooperThread.sendEngineMessage(
                151, getConfigInt(950,
                        mSendEngineMsgTimeout))){
            // The handler for 151 rewound and wrote the position, so rewinding again reads that
            // int.
            this.mLooperThread.mEngineMsgRetValue.setDataPosition(0);
            current = this.mLooperThread.mEngineMsgRetValue.readInt();
        }
        return current;
    }

    @Override
    void doNotifyError(final com.ss.ttvideoengine.utils.Error error) {
        // Most notify methods below use runOnMainLooper: the listener call is posted to the
        // callback looper when the caller is on another looper, and called inline otherwise.
        // Posted calls are dropped while mPlaybackInfo.mState is 5.
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onError(error));
    }

    @Override
    void doSwitchToResolution(Resolution resolution, Map<Integer, String> map) {
        // The switch runs on the engine looper, after any calls queued before it.
        mLooperThread.runOnLooperThread(() -> _switchToResolution(resolution, map));
    }

    @Override
    public void forceDraw() {
        mLooperThread.runOnLooperThread(() -> super.forceDraw());
    }

    @Override
    public JSONObject getPlayErrorInfo() {
        JSONObject info = null;
        // The blocking query (waitMillTime -1, no timeout) is answered on the engine looper by
        // this same method. There checkEngineLooperThread returns false because the current looper
        // is the engine looper, so the base implementation runs and its JSON comes back as a
        // String.
        if(mLooperThread.checkEngineLooperThread(true)) {
            this.mLooperThread.sendEngineMessage(154, -1);
            this.mLooperThread.mEngineMsgRetValue.setDataPosition(0);
            // readValue matches writeValue in the handler. A null or empty string leaves info
            // null, and so does a JSONException.
            Object o = this.mLooperThread.mEngineMsgRetValue.readValue(TTVideoEngineAsyncImpl.class.getClassLoader());
            if (!TextUtils.isEmpty((String) o)) {
                try {
                    info = new JSONObject((String) o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            info = super.getPlayErrorInfo();
        }
        return info;
    }

    @Override
    public boolean isMute() {
        boolean isMute = mIsMute;
        // The cached mIsMute is returned unless mPlaybackInfo.mState is 3 and playback is wanted
        // or mPlaybackState is 2. Only then is the player queried, through message 155, which the
        // handler answers with doIsMute.
        if (mPlaybackInfo.mState == 3 && (mPlaybackInfo.mShouldPlay || mPlaybackState == 2)) {
            if(mLooperThread.checkEngineLooperThread(true)) {
                this.mLooperThread.sendEngineMessage(155, -1);
                this.mLooperThread.mEngineMsgRetValue.setDataPosition(0);
                isMute = this.mLooperThread.mEngineMsgRetValue.readInt() == 1;
            }else{
                isMute = super.isMute();
            }
        }
        return isMute;
    }

    @Override
    void notifyABRPredictBitrate(final int memBitrate, final int diskBitrate) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onABRPredictBitrate(diskBitrate, memBitrate));
    }

    @Override
    void notifyAVBadInterlaced(final Map map) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onAVBadInterlaced(map));
    }

    @Override
    protected void notifyBufferEnd(final int i) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onBufferEnd(i));
    }

    @Override
    protected void notifyBufferStart(final int bufid, final int bufferProfile, final int bufferStartAction) {
        // The trace id is captured when the event happens and sent with it as message 415. The
        // callback handler then drops the event if a playback with another trace id has begun
        // before delivery. Unlike runOnMainLooper, this post is not skipped when mState is 5.
        if(this.mLooperThread.checkSendMainLooper()){
            Map map = new HashMap();
            map.put("bufferStartAction", bufferStartAction);
            map.put("traceid", this.mPlaybackInfo.mTraceId);
            this.mLooperThread.postMainLooperMessage(415, bufid, bufferProfile, map);
        } else {
            mListenerCompact.onBufferStart(bufid, bufferProfile, bufferStartAction);
        }
    }

    @Override
    protected void notifyBufferingUpdate(final int i) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onBufferingUpdate(mEngineWrapper, i));
        // Metrics are collected on the current thread at once, whether or not the callback was
        // posted.
        this._doMetrics();
    }

    @Override
    protected void notifyCompletion() {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onCompletion(mEngineWrapper));
    }

    @Override
    void notifyCurrentPlaybackPosition(final int position) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onCurrentPlaybackTimeUpdate(mEngineWrapper, position));
    }

    @Override
    protected void notifyEngineInfo(VideoEngineInfos infos, boolean isSelfEngine) {
        // Nothing is sent without a listener. Infos for this engine go to the callback looper as
        // message 412; other infos are posted to the engine looper with the same id.
        if(this.mVideoEngineInfoListener == null) {
            return;
        } else if(this.mLooperThread.checkSendMainLooper()){
            if(isSelfEngine) {
                this.mLooperThread.postMainLooperMessage(412, 0, 0, infos);
            } else {
                this.mLooperThread.postEngineMessage(412, 0, 0, infos);
            }
        } else {
            this.mVideoEngineInfoListener.onVideoEngineInfos(infos);
        }
    }

    @Override
    protected void notifyFetchedVideoInfo(final IVideoModel videoModel) {
        // The listener is checked before posting, and the model is cast to VideoModel when the
        // posted call runs.
        if (mVideoInfoListener == null) {
            return;
        }
        mLooperThread.runOnMainLooper(() -> mVideoInfoListener.onFetchedVideoInfo((VideoModel) videoModel));
    }

    @Override
    void notifyFirstAVSyncFrame() {
        mLooperThread.runOnMainLooper(() -> super.notifyFirstAVSyncFrame());
    }

    @Override
    void notifyFrameAboutToBeRendered(final int videoOutputFrameCount, final long pts, final long discontinuity, final Map<Integer, String> map) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onFrameAboutToBeRendered(mEngineWrapper, videoOutputFrameCount, pts, discontinuity, map));
    }

    @Override
    protected void notifyLoadStateChanged(final int i) {
        mLooperThread.runOnMainLooper(() -> super.notifyLoadStateChanged(i));
    }

    @Override
    protected void notifyPlaybackStateChanged(final int i, final PlayerStateInfo playerStateInfo) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onPlaybackStateChanged(mEngineWrapper, i, playerStateInfo));
    }

    @Override
    protected void notifyPrepare() {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onPrepare(mEngineWrapper));
    }

    @Override
    protected void notifyPrepared() {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onPrepared(mEngineWrapper));
    }

    @Override
    protected void notifyReadyForDisplay() {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onReadyForDisplay(mEngineWrapper));
    }

    @Override
    void notifyRefreshSurface() {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onRefreshSurface(mEngineWrapper));
    }

    @Override
    protected void notifyRenderStart() {
        if(this.mLooperThread.checkSendMainLooper()){
            // Sent as message 406 carrying the current trace id. The callback handler drops it if
            // mPlaybackInfo.mTraceId has changed by then; for example, posted with trace A but
            // handled after a new play set trace B, no onRenderStart is called.
            this.mLooperThread.postMainLooperMessage(406, 0, 0, this.mPlaybackInfo.mTraceId);
        } else {
            mListenerCompact.onRenderStart(mEngineWrapper);
        }
    }

    @Override
    protected void notifySARChanged(final int width, final int height) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onSARChanged(width, height));
    }

    @Override
    void notifySecondFrame() {
        mLooperThread.runOnMainLooper(() -> super.notifySecondFrame());
    }

    @Override
    protected void notifySeekCompletion(boolean success) {
        // No notification is posted while there is no seek listener.
        if(mSeekCompletionListener == null) {
            return;
        }
        mLooperThread.runOnMainLooper(() -> mSeekCompletionListener.onCompletion(success));
    }

    @Override
    protected void notifyStreamChanged(final int format) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onStreamChanged(mEngineWrapper, format));
    }

    @Override
    protected void notifyVideoSizeChanged(final int width, final int height) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onVideoSizeChanged(mEngineWrapper, width, height));
    }

    @Override
    void notifyVideoStatusException(final int status) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onVideoStatusException(status));
    }

    @Override
    void notifyVideoStreamBitrateChanged(final int bitrate, final Resolution resolution) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onVideoStreamBitrateChanged(resolution, bitrate));
    }

    @Override
    void notifyVideoURLRouteFailed(final com.ss.ttvideoengine.utils.Error error) {
        mLooperThread.runOnMainLooper(() -> mListenerCompact.onVideoURLRouteFailed(error, mAPIString));
    }

    @Override
    protected void onMediaPlayerPrepared(MediaPlayer mediaPlayer) {
        super.onMediaPlayerPrepared(mediaPlayer);
        // The heartbeat starts once, on the first prepare with mEnableHeartBeat, after the base
        // handling. If the engine looper is off the post is dropped, yet mHeartBeatStarted is
        // still set, so no heartbeat runs for this engine.
        if (mEnableHeartBeat && !mHeartBeatStarted) {
            mLooperThread.postEngineMessage(24);
            mHeartBeatStarted = true;
        }
    }

    @Override
    public void pause() {
        // Control calls such as pause, play, prepare, start and stop are queued on the engine
        // looper and return before they run. They still run in call order relative to other
        // forwarded calls, because they share one queue or run inline.
        mLooperThread.runOnLooperThread(() -> super.pause());
    }

    @Override
    public void pauseByInterruption() {
        mLooperThread.runOnLooperThread(() -> super.pauseByInterruption());
    }

    @Override
    public void play() {
        mLooperThread.runOnLooperThread(() -> super.play());
    }

    @Override
    public void prepare() {
        mLooperThread.runOnLooperThread(() -> super.prepare());
    }

    @Override
    public void release() {
        // These flags are set on the calling thread before the release is queued, so reads made
        // before it runs already see a stopped, unprepared, released engine.
        mPlaybackInfo.mShouldStop = true;
        mPrepared = false;
        mReleased = true;
        mLooperThread.runOnLooperThread(() -> super.release());
    }

    @Override
    public void releaseAsync() {
        mPlaybackInfo.mShouldStop = true;
        mPrepared = false;
        mReleased = true;
        mLooperThread.runOnLooperThread(() -> super.releaseAsync());
    }

    @Override
    public void saveEvent() {
        mLooperThread.runOnLooperThread(() -> super.saveEvent());
    }

    @Override
    public void seekTo(final int seekTime, SeekCompletionListener listener) {
        // The listener and, once playback has started, the reported position are updated at once
        // on the caller's thread, so position reads give the target before the queued seek runs.
        TTVideoEngineLog.i("TTVideoEngine", "seek to time:" + seekTime);
        mSeekCompletionListener = listener;
        if(mMediaPlayer != null && mPlaybackInfo.mStarted){
            _updateCurrentPlaybackPosition(seekTime, false);
        }
        mLooperThread.runOnLooperThread(() -> _seekTo(seekTime, false));
    }

    @Override
    public void setAsyncInit(boolean enableAsyncInit, int asyncLevel) {
        mLooperThread.runOnLooperThread(() -> super.setAsyncInit(enableAsyncInit, asyncLevel));
    }

    @Override
    public void setAudioProcessor(final AudioProcessor audioProcessor) {
        // Only when mAsyncSetAudioProcessor is 1 is the processor handed over on the engine
        // looper; otherwise it is applied on the caller's thread.
        if (mAsyncSetAudioProcessor == 1) {
            mLooperThread.runOnLooperThread(() -> super.setAudioProcessor(audioProcessor));
        } else {
            super.setAudioProcessor(audioProcessor);
        }
    }

    @Override
    public void setCustomHeader(final String name, final String value) {
        mLooperThread.runOnLooperThread(() -> super.setCustomHeader(name, value));
    }

    @Override
    public void setDataSource(final FileDescriptor fileDescriptor, final long offset, final long readLength) {
        mLooperThread.runOnLooperThread(() -> super.setDataSource(fileDescriptor, offset, readLength));
    }

    @Override
    public void setDirectURL(final String url) {
        mLooperThread.runOnLooperThread(() -> super.setDirectURL(url));
    }

    @Override
    public void setDirectUrlUseDataLoader(final String[] urlLists, final String key, @Nullable final String videoId) {
        // Runs the four-argument overload on the engine looper with 0 as the last argument; the
        // DirectUrlItem overload passes cdnExpiredTime in that place.
        mLooperThread.runOnLooperThread(() -> setDirectUrlUseDataLoader(urlLists, key, videoId, 0));
    }

    @Override
    public void setDirectUrlUseDataLoaderByFilePath(final String filePath, final String encryptKey) {
        // A null or empty path returns before anything is queued; a non-empty path is wrapped in a
        // one-element array.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        mLooperThread.runOnLooperThread(() -> setDirectUrlUseDataLoaderByFilePath(new String[]{filePath}, encryptKey));
    }

    @Override
    public void setIntOption(final int intKey, final int intValue) {
        mLooperThread.runOnLooperThread(() -> super.setIntOption(intKey, intValue));
    }

    @Override
    public void setIsMute(final boolean mute) {
        mLooperThread.runOnLooperThread(() -> super.setIsMute(mute));
    }

    @Override
    public void setLocalURL(final String path) {
        mLooperThread.runOnLooperThread(() -> super.setLocalURL(path));
    }

    @Override
    public void setLongOption(final int intKey, final long longValue) {
        mLooperThread.runOnLooperThread(() -> super.setLongOption(intKey, longValue));
    }

    @Override
    public void setLooping(final boolean looping) {
        mLooperThread.runOnLooperThread(() -> super.setLooping(looping));
    }

    @Override
    public void setMirrorHorizontal(final boolean mirrorHorizontal) {
        mLooperThread.runOnLooperThread(() -> super.setMirrorHorizontal(mirrorHorizontal));
    }

    @Override
    public void setMirrorVertical(final boolean mirrorVertical) {
        mLooperThread.runOnLooperThread(() -> super.setMirrorVertical(mirrorVertical));
    }

    @Override
    public void setObjectOption(final int intKey, final Object object) {
        mLooperThread.runOnLooperThread(() -> super.setObjectOption(intKey, object));
    }

    @Override
    public void setPlayAPIVersion(final int version, final String apiKeyVersion) {
        mLooperThread.runOnLooperThread(() -> super.setPlayAPIVersion(version, apiKeyVersion));
    }

    @Override
    public void setPlayAuthToken(final String playToken) {
        mLooperThread.runOnLooperThread(() -> super.setPlayAuthToken(playToken));
    }

    @Override
    public void setPlayItem(TTVideoEnginePlayItem playItem) {
        // A null play item is ignored on the caller's thread instead of being queued.
        if (playItem == null) {
            return;
        }
        mLooperThread.runOnLooperThread(() -> super.setPlayItem(playItem));
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        if (params != null) {
            TTVideoEngineLog.d("TTVideoEngine", "setPlaybackParams:" + params + ", speed:" + params.getSpeed() + ", pitch:" + params.getPitch());
        }
        // mPlaybackParams holds the new params before the queued _doSetPlaybackParams applies them
        // on the engine looper.
        mPlaybackParams = params;
        mLooperThread.runOnLooperThread(() -> _doSetPlaybackParams(params));
    }

    @Override
    public void setPlayerSurface(Surface surface, final int view_set_state, int waitForExecute) {
        // When the looper is on, waitForExecute 1 sends message 56 and waits at most the
        // configured timeout, and any other value posts it and returns. view_set_state travels in
        // arg1 and reaches _doSetPlayerSurface unchanged.
        if(this.mLooperThread.checkEngineLooperThread(false)) {
            if (waitForExecute == 1) {
                mLooperThread.sendEngineMessage(56,
                        getConfigInt(950, mSendEngineMsgTimeout),
                        view_set_state, 0, surface);
            } else {
                mLooperThread.postEngineMessage(56,
                        view_set_state, 0, surface);
            }
        } else {
            _doSetPlayerSurface(surface, view_set_state);
        }
    }

    @Override
    public void setPreloaderItem(final TTAVPreloaderItem preloaderItem) {
        mLooperThread.runOnLooperThread(() -> super.setPreloaderItem(preloaderItem));
    }

    @Override
    public void setRotation(final int rotation) {
        mLooperThread.runOnLooperThread(() -> super.setRotation(rotation));
    }

    @Override
    public void setStringOption(final int intKey, final String stringValue) {
        mLooperThread.runOnLooperThread(() -> super.setStringOption(intKey, stringValue));
    }

    @Override
    public void setSubDesInfoModel(final SubDesInfoModelProvider subDesInfoModelProvider) {
        // The assignment itself is queued, so it takes effect only after calls already waiting on
        // the engine looper.
        mLooperThread.runOnLooperThread(() -> mSubDesInfoModel = subDesInfoModelProvider);
    }

    @Override
    public void setSurface(final Surface surface) {
        mLooperThread.runOnLooperThread(() -> super.setSurface(surface));
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder, final boolean async) {
        mLooperThread.runOnLooperThread(() -> super.setSurfaceHolder(holder, async));
    }

    @Override
    public void setSurfaceHolderSync(SurfaceHolder holder) {
        // As in _setSurfaceSync, a null holder records the time and a timed-out non-null holder
        // sets mSetValidSurfaceTimeout. Message 55 carries arg1 0, so the handler calls
        // doSetSurfaceHolder with false, like the inline call.
        if (holder == null) {
            this.mLastSetSurfaceNullTime = System.currentTimeMillis();
        }
        if(this.mLooperThread.checkEngineLooperThread(false)) {
            boolean res = mLooperThread.sendEngineMessage(55,
                    getConfigInt(950, mSendEngineMsgTimeout),
                    0, 0, holder);
            if (!res && holder != null) {
                mSetValidSurfaceTimeout = 1;
            }
        }else{
            doSetSurfaceHolder(holder, false);
        }
    }

    @Override
    public void setTestSpeedEnable(final int testNetSpeed, final TestNetSpeedListener testNetSpeedListener) {
        // The fields are set on the caller's thread before the base method is queued.
        mTestNetSpeed = testNetSpeed;
        mTestNetSpeedListener = testNetSpeedListener;
        mLooperThread.runOnLooperThread(() -> super.setTestSpeedEnable(testNetSpeed, testNetSpeedListener));
    }

    @Override
    public void setTraitObject(final int key, final TraitObject traitObject) {
        mLooperThread.runOnLooperThread(() -> super.setTraitObject(key, traitObject));
    }

    @Override
    public void setUnSupportSampleRates(final int[] unSupportSampleRateList) {
        // Only the in-house player takes this list; for other players the call is dropped without
        // queuing.
        if (!isInHousePlayer()) {
            return;
        }
        mLooperThread.runOnLooperThread(() -> super.setUnSupportSampleRates(unSupportSampleRateList));
    }

    @Override
    public void setVideoID(final String videoId) {
        mLooperThread.runOnLooperThread(() -> super.setVideoID(videoId));
    }

    @Override
    public void setVideoModel(final IVideoModel videoModel) {
        // A null model is ignored on the caller's thread instead of being queued.
        if (videoModel == null) {
            return;
        }
        mLooperThread.runOnLooperThread(() -> super.setVideoModel(videoModel));
    }

    @Override
    public void setVolume(final float left, final float right) {
        mLooperThread.runOnLooperThread(() -> super.setVolume(left, right));
    }

    @Override
    public void start() {
        mLooperThread.runOnLooperThread(() -> super.start());
    }

    @Override
    public void stop() {
        mLooperThread.runOnLooperThread(() -> super.stop());
    }

    @Override
    public boolean supportByteVC1Playback() {
        // Both codec checks block with no timeout and read 1 or 0 from the shared Parcel; the
        // handler calls the matching do method directly.
        if(mLooperThread.checkEngineLooperThread(true)) {
            this.mLooperThread.sendEngineMessage(156, -1);
            this.mLooperThread.mEngineMsgRetValue.setDataPosition(0);
            return this.mLooperThread.mEngineMsgRetValue.readInt() == 1;
        }else{
            return doSupportByteVC1Playback();
        }
    }

    @Override
    public boolean supportByteVC2Playback() {
        if(mLooperThread.checkEngineLooperThread(true)) {
            this.mLooperThread.sendEngineMessage(157, -1);
            this.mLooperThread.mEngineMsgRetValue.setDataPosition(0);
            return this.mLooperThread.mEngineMsgRetValue.readInt() == 1;
        }else{
            return doSupportByteVC2Playback();
        }
    }

    @Override
    public void setDataSource(final IMediaDataSource iMediaDataSource) {
        mLooperThread.runOnLooperThread(() -> super.setDataSource(iMediaDataSource));
    }

    @Override
    public void setDirectURL(final String url, final String key) {
        mLooperThread.runOnLooperThread(() -> super.setDirectURL(url, key));
    }

    @Override
    public void setDirectUrlUseDataLoader(final DirectUrlItem urlItem) {
        // urlItem's getters run on the engine looper when the lambda runs, not at the time of the
        // call.
        mLooperThread.runOnLooperThread(() ->
                setDirectUrlUseDataLoader(urlItem.allUrls(), urlItem.fileKey(), urlItem.vid(), urlItem.cdnExpiredTime())
        );
    }

    @Override
    public void setPlayAuthToken(final String playToken, final int version) {
        mLooperThread.runOnLooperThread(() -> super.setPlayAuthToken(playToken, version));
    }

    /**
     * Owns the engine-side handler thread and the callback-looper handler. Asynchronous work is
     * posted. Synchronous work pairs a message with a Condition on the matching lock and waits for
     * the handler to signal it. Answers come back through one shared Parcel per side, so a caller
     * reads it right after its send returns.
     */
    public static class TTVideoEngineLooperThread2 {
        private static final String TAG = "TTVideoEngineLooperThread";

        /**
         * Keys of the map put in msg.obj. PARAM_COND is present only for synchronous sends, whose
         * handler signals it when done.
         */
        private static final String PARAM_COND = "msgCond";
        private static final String PARAM_OBJ = "paramObj";
        private static final String PARAM_OBJ1 = "paramObj1";
        private static final String PARAM_OBJ2 = "paramObj2";

        /**
         * The only key setIntValue recognizes.
         */
        public static final int INJECT_MSG_THREAD_NOTALLOW_DESTROY = 0;

        /**
         * Strong reference used for the mState checks before posting; both handlers hold the
         * engine only weakly.
         */
        private TTVideoEngineAsyncImpl mEngine;

        /**
         * Created in start, so null means the looper was never started. It guards the read of
         * mEngineMsgHandler in checkEngineLooperThread, the mCondList updates, and the conditions
         * of synchronous engine messages.
         */
        private Lock mEngineMsgLock;

        /**
         * Null before start and after closeEngineLooperThread. While it is null, posts and sends
         * are dropped and the forwarding checks run work inline.
         */
        private Handler mEngineMsgHandler = null;

        private Handler mMainLooperHandler = null;
        /**
         * True while sendMainLooperMessage waits for the callback looper;
         * checkEngineLooperThread(true) returns false during that time.
         */
        private boolean mIsHandlingMainMsg = false; // 是否正在主线程处理主线程的消息

        /**
         * mInjectedMsgThread marks a HandlerThread passed in by the caller. Together with
         * mInjectedMsgNotAllowDestroy it keeps that looper running on close.
         */
        boolean mInjectedMsgThread = false;
        boolean mInjectedMsgNotAllowDestroy = false;

        /**
         * One Parcel for all engine-message answers, reused across calls: the handler rewinds and
         * writes, then the sender rewinds and reads.
         */
        Parcel mEngineMsgRetValue;

        /**
         * Answer Parcel for synchronous callback-looper messages, used the same way as
         * mEngineMsgRetValue.
         */
        Parcel mMainMsgRetValue;

        /**
         * Conditions of synchronous sends that are currently waiting, kept so
         * closeEngineLooperThread can wake them all.
         */
        private List<Condition> mCondList;

        private HandlerThread mMessageThread;

        private Lock mMainMsgLock;

        /**
         * Only stores the engine; no thread, lock or handler exists until start.
         */
        TTVideoEngineLooperThread2(TTVideoEngineAsyncImpl engine) {
            this.mEngine = engine;
        }

        /**
         * Handles engine-looper messages by id. Ids that return a value rewind mEngineMsgRetValue
         * and write into it before the waiting sender is signalled.
         */
        private class MessageHandler extends BPEATransmitHandler {
            /**
             * The engine is held weakly, so this handler does not keep it reachable; if it is
             * gone, the message is dropped with a warning.
             */
            private WeakReference<TTVideoEngineAsyncImpl> mEngineRef = null;

            public MessageHandler(TTVideoEngineAsyncImpl engine) {
                this.mEngineRef = new WeakReference<>(engine);
            }

            public MessageHandler(TTVideoEngineAsyncImpl engine, Looper looper) {
                super(looper);
                this.mEngineRef = new WeakReference<>(engine);
            }

            @Override
            public void handleMessage(Message msg) {
                TTVideoEngineAsyncImpl engine = this.mEngineRef.get();
                if(engine == null){
                    TTVideoEngineLog.w(TAG, "engine is null, return.");
                    return;
                }

                Condition condition = null;
                Object paramObj = null;
                // msg.obj is read through HandlerHook.getMessageObj as the parameter map built by
                // the send and post helpers; PARAM_OBJ1 and PARAM_OBJ2 are not read here.
                if(HandlerHook.getMessageObj(msg.obj) != null) {
                    Map paramObjMap = (Map) HandlerHook.getMessageObj(msg.obj);
                    if (paramObjMap.containsKey(PARAM_COND)) {
                        condition = (Condition) paramObjMap.get(PARAM_COND);
                    }
                    if (paramObjMap.containsKey(PARAM_OBJ)) {
                        paramObj = paramObjMap.get(PARAM_OBJ);
                    }
                }
                switch (msg.what) {
                    case 24: {
                        engine._doHeartBeatThings();
                        break;
                    }
                    case 151: {
                        // Writes the raw position; doGetCurrentPlaybackTime reads it only when the
                        // send returned true.
                        int curPos = engine._doGetCurrentPlaybackTime();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(curPos);
                        break;
                    }
                    case 55: {
                        // arg1 1 asks for an async holder set; setSurfaceHolderSync always sends
                        // 0.
                        engine.doSetSurfaceHolder((SurfaceHolder) paramObj, msg.arg1 == 1);
                        break;
                    }
                    case 54: {
                        engine._doSetSurface((Surface) paramObj);
                        break;
                    }
                    case 56: {
                        // arg1 carries view_set_state from setPlayerSurface.
                        engine._doSetPlayerSurface((Surface) paramObj, msg.arg1);
                        break;
                    }
                    case 154: {
                        // Calls the public getPlayErrorInfo, which takes the base path because
                        // this runs on the engine looper; a null result is written as a null
                        // string value.
                        JSONObject errorInfo = engine.getPlayErrorInfo();
                        String errorInfoStr = null;
                        if (errorInfo != null) {
                            errorInfoStr = errorInfo.toString();
                        }
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeValue(errorInfoStr);
                        break;
                    }
                    case 155: {
                        // Answers with doIsMute directly, writing 1 for muted and 0 otherwise.
                        boolean isMute = engine.doIsMute();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(isMute ? 1 : 0);
                        break;
                    }
                    case 156: {
                        boolean isSupport = engine.doSupportByteVC1Playback();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(isSupport ? 1 : 0);
                        break;
                    }
                    case 157: {
                        boolean isSupport = engine.doSupportByteVC2Playback();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(isSupport ? 1 : 0);
                        break;
                    }
                    default:
                        // Unknown ids are logged but still reach notifyMsgComplete, so a
                        // synchronous sender is released.
                        TTVideoEngineLog.w(TAG, "unknown message: " + msg.what);
                }
                // Signals the sender's condition, if any, under mEngineMsgLock; posted messages
                // carry no condition and skip this.
                notifyMsgComplete(mEngineMsgLock, condition);
            }
        }

        /**
         * Wraps an obtained but unsent Message so postDelayed can deliver it later by calling
         * handleMessage directly. Because it is a callback and not a queued message, hasMessages
         * and removeMessages for its id do not see it, while removeCallbacksAndMessages(null)
         * does.
         */
        private class RunnableMsgHandler implements Runnable {
            WeakReference<Handler> msgHandler;
            Message msg;

            RunnableMsgHandler(Handler handler, Message message) {
                msgHandler = new WeakReference<>(handler);
                msg = message;
            }

            @Override
            public void run() {
                // Returns quietly if no handler was given or the handler has been collected.
                if(this.msgHandler == null){
                    return;
                }
                Handler handler = this.msgHandler.get();
                if(handler == null) {
                    return;
                }
                handler.handleMessage(msg);
            }
        }

        /**
         * Runs on the callback looper. Ids 406, 415 and 422 drop events whose trace id no longer
         * matches the engine, and 411 writes the listener's result for the blocked sender.
         */
        private class MyMainLooperHandler extends BPEATransmitHandler {
            private WeakReference<TTVideoEngineAsyncImpl> mEngineRef = null;

            public MyMainLooperHandler(TTVideoEngineAsyncImpl engine, @NonNull Looper mainLooper) {
                super(mainLooper);
                this.mEngineRef = new WeakReference<>(engine);
            }

            @Override
            public void handleMessage(Message msg) {
                TTVideoEngineAsyncImpl engine = this.mEngineRef.get();
                if(engine == null){
                    TTVideoEngineLog.w(TAG, "engine is null, return.");
                    return;
                }

                Condition condition = null;
                Object paramObj = null;
                if(HandlerHook.getMessageObj(msg.obj) != null) {
                    Map paramObjMap = (Map) HandlerHook.getMessageObj(msg.obj);
                    if (paramObjMap.containsKey(PARAM_COND)) {
                        condition = (Condition) paramObjMap.get(PARAM_COND);
                    }
                    if (paramObjMap.containsKey(PARAM_OBJ)) {
                        paramObj = paramObjMap.get(PARAM_OBJ);
                    }
                }
                switch (msg.what) {
                    case 411: {
                        VideoModel videoModel = (VideoModel)paramObj;
                        // The result is written only when a listener exists;
                        // checkAndNotifyFetchedVideoInfo reads the Parcel right after this handler
                        // signals.
                        if(engine.mVideoInfoListener != null) {
                            boolean result = engine.mVideoInfoListener.onFetchedVideoInfo(videoModel);
                            mMainMsgRetValue.setDataPosition(0);
                            mMainMsgRetValue
                                    .writeInt(result ? 1 : 0);
                        }
                        break;
                    }
                    case 406: {
                        // Non-String payloads are ignored; the trace ids are compared by value
                        // with equals.
                        if (!(paramObj instanceof String)) {
                            break;
                        }
                        String tracdId = (String) paramObj;
                        if(!tracdId.equals(engine.mPlaybackInfo.mTraceId)){
                            TTVideoEngineLog.w(TAG, "MSG_NOTIFY_RENDER_START engine:" + engine
                                    + ", traceId not same, should be:" + tracdId + ", now:" + engine.mPlaybackInfo.mTraceId);
                            break;
                        }
                        engine.mListenerCompact.onRenderStart(engine.mEngineWrapper);
                        break;
                    }
                    case 415: {
                        if (!(paramObj instanceof Map)) {
                            break;
                        }
                        // The map is the one built in notifyBufferStart; the unboxing cast needs
                        // bufferStartAction to be present. msg.arg1 and msg.arg2 carry bufid and
                        // bufferProfile.
                        Map map = (Map) paramObj;
                        int bufferStartAction = (int) map.get("bufferStartAction");
                        String traceId = (String)map.get("traceid");
                        if(traceId != engine.mPlaybackInfo.mTraceId){
                            TTVideoEngineLog.w(TAG, "MSG_NOTIFY_BUFFER_START engine:" + engine
                                    + ", traceId not same, should be:" + traceId + ", now:" + engine.mPlaybackInfo.mTraceId);
                            break;
                        }
                        engine.mListenerCompact.onBufferStart(msg.arg1, msg.arg2, bufferStartAction);
                        break;
                    }
                    case 412: {
                        VideoEngineInfos videoEngineInfos = (VideoEngineInfos) paramObj;
                        // The 412 payload is passed on only if a listener is set at delivery time.
                        if(engine.mVideoEngineInfoListener != null) {
                            engine.mVideoEngineInfoListener.onVideoEngineInfos(videoEngineInfos);
                        }
                        break;
                    }
                    case 422: {
                        if (!(paramObj instanceof String)) {
                            break;
                        }
                        final String tracdId = (String)paramObj;
                        // The same trace-id check as 406, guarding the second-frame callback.
                        if(!tracdId.equals(engine.mPlaybackInfo.mTraceId)){
                            TTVideoEngineLog.w(TAG, "MSG_NOTIFY_VIDEO_SECOND_FRAME engine:" + engine
                                    + ", traceId not same, should be:" + tracdId + ", now:" + engine.mPlaybackInfo.mTraceId);
                            break;
                        }
                        engine.mListenerCompact.onVideoSecondFrame(engine.mEngineWrapper);
                        break;
                    }
                    default:
                        TTVideoEngineLog.w(TAG, "unknown message: " + msg.what);
                }
                // Releases a sendMainLooperMessage caller; asynchronous posts carry no condition.
                notifyMsgComplete(mMainMsgLock, condition);
            }
        }

        /**
         * Returns true only when work must be handed to the engine looper: it has been started,
         * its handler still exists, and the current thread's looper is a different one. For
         * example, a UI-thread call with the looper running gives true. The same call from inside
         * a handler on the engine thread gives false and runs inline, so it does not wait on its
         * own queue.
         */
        boolean checkEngineLooperThread(boolean isCheckMainMsg) {
            // With isCheckMainMsg, a query made while sendMainLooperMessage is blocked returns
            // false and runs inline, instead of waiting on an engine thread that may itself be the
            // blocked sender.
            if(mIsHandlingMainMsg && isCheckMainMsg){
                TTVideoEngineLog.i(TAG, "mIsHandlingMainMsg return false, thread:" + Thread.currentThread());
                return false;
            }
            if(this.mEngineMsgLock != null) {
                // The lock makes this read of mEngineMsgHandler agree with
                // closeEngineLooperThread, which nulls the field under the same lock.
                this.mEngineMsgLock.lock();
                if(this.mEngineMsgHandler != null && Looper.myLooper() != this.mEngineMsgHandler.getLooper()) {
                    this.mEngineMsgLock.unlock();
                    return true;
                }
                this.mEngineMsgLock.unlock();
            }
            return false;
        }

        boolean checkSendMainLooper() {
            // engine 消息线程未启动或已关闭时不切换线程
            if(this.mEngineMsgHandler == null) {
                return false;
            }
            // 回调 looper 所在线程已退出时不再向其发送消息
            if ((this.mMainLooperHandler != null) && (this.mMainLooperHandler.getLooper() != null) && (this.mMainLooperHandler.getLooper().getThread() != null)) {
                if(!this.mMainLooperHandler.getLooper().getThread().isAlive()) {
                    TTVideoEngineLog.w(TAG, "main looper thread is not alive, return false");
                    return false;
                }
            }
            // A thread without a looper is treated as the main looper. For example, with callbacks
            // on the main looper, a call from a plain worker thread gets false and runs the
            // callback inline on that worker, while a call from the engine looper gets true and is
            // posted.
            Looper myLooper;
            if(Looper.myLooper() != null){
                myLooper = Looper.myLooper();
            }else{
                myLooper = Looper.getMainLooper();
            }

            if (this.mMainLooperHandler != null && this.mMainLooperHandler.getLooper() != myLooper) {
                return true;
            }
            // Logged only when the caller is already on the callback looper, so no post is needed.
            if(this.mMainLooperHandler != null) {
                TTVideoEngineLog.d(TAG, "mainHandler looper:" + this.mMainLooperHandler.getLooper());
            }
            return false;
        }

        void closeEngineLooperThread(){
            TTVideoEngineLog.d(TAG, " closeEngineLooperThread, " + "handlerThread:" + mMessageThread + " ---TTVideoEnginePool");
            // Does nothing when start never ran, because mEngineMsgLock is then null.
            if(this.mEngineMsgLock != null) {
                this.mEngineMsgLock.lock();
                // Waiters are woken while the lock is held, so they resume only after this method
                // unlocks, and by then the handler is null. Their handled flag stays true unless
                // they timed out with the message still queued.
                if (mCondList != null && !mCondList.isEmpty()) {
                    int i = 0;
                    while (i < mCondList.size()) {
                        mCondList.get(i).signalAll();
                        i++;
                    }
                    mCondList.clear();
                }
                if (mEngineMsgHandler != null) {
                    // All pending messages and posted runnables, including a delayed heartbeat,
                    // are removed before the looper quits.
                    mEngineMsgHandler.removeCallbacksAndMessages(null);
                    Looper looper = mEngineMsgHandler.getLooper();
                    // The looper is kept alive only for an injected thread whose owner set
                    // handler_thread_not_allow_destroy; a self-created thread always quits.
                    if(!mInjectedMsgThread || !mInjectedMsgNotAllowDestroy) {
                        looper.quit();
                    }
                    // With the handler cleared, later posts are dropped, sends return false,
                    // forwarding runs inline, and isStarted returns false.
                    mEngineMsgHandler = null;
                }
                mEngineMsgLock.unlock();
            }
        }

        public boolean isStarted(){
            // Reads the field without taking the lock.
            return this.mEngineMsgHandler != null;
        }

        void notifyMsgComplete(Lock lock, Condition condition) {
            if(condition != null) {
                // Condition requires holding the lock to signal. Because each sender holds the
                // same lock from before sending until await releases it, the signal cannot come
                // before the sender waits.
                lock.lock();
                condition.signal();
                lock.unlock();
            }
        }

        void postEngineMessage(final int handlerMsgId){
            // The overloads fill missing arguments with 0 and null and end in the six-argument
            // post or the delayed post.
            postEngineMessage(handlerMsgId, 0, 0, null);
        }

        void postEngineMessageDelay(final int handlerMsgId, final int delayTime){
            postEngineMessageDelay(handlerMsgId, 0,0,null,null, delayTime);
        }

        void postEngineMessage(final int handlerMsgId, final int arg1){
            postEngineMessage(handlerMsgId, arg1, 0, null);
        }

        void postEngineMessage(final int handlerMsgId, final int arg1, final int arg2){
            postEngineMessage(handlerMsgId, arg1, arg2, null);
        }

        void postEngineMessage(final int handlerMsgId, final int arg1, final int arg2, final Object paramObj) {
            postEngineMessage(handlerMsgId, arg1, arg2, paramObj, null);
        }

        void postEngineMessage(final int handlerMsgId, final int arg1, final int arg2, final Object paramObj, final Object paramObj1) {
            postEngineMessage(handlerMsgId, arg1, arg2, paramObj, paramObj1, null);
        }

        void postEngineMessageDelay(final int handlerMsgId, final int arg1, final int arg2, final Object paramObj, final Object paramObj1, int delayTime) {
            // Delayed posts, used by the heartbeat, are dropped when mPlaybackInfo.mState is 5 or
            // the handler is null.
            if(mEngine.mPlaybackInfo.mState == 5){
                return;
            }
            if(mEngineMsgHandler != null) {
                Map paramObjMap = new HashMap<>();
                paramObjMap.put(PARAM_OBJ, paramObj);
                if (paramObj1 != null) {
                    paramObjMap.put(PARAM_OBJ1, paramObj1);
                }

                Message msg = mEngineMsgHandler.obtainMessage(handlerMsgId, arg1, arg2);
                msg.obj = paramObjMap;
                // Delivered through a Runnable rather than sendMessageDelayed; see
                // RunnableMsgHandler.
                mEngineMsgHandler.postDelayed(new RunnableMsgHandler(mEngineMsgHandler, msg), delayTime);
            }
        }

        void postEngineMessage(final int handlerMsgId, final int arg1, final int arg2, final Object paramObj, final Object paramObj1, final Object paramObj2) {
            // Posts return at once and are dropped silently when mState is 5 or the looper is not
            // running, so the caller cannot learn whether they ran.
            if(mEngine.mPlaybackInfo.mState == 5){
                return;
            }
            if(mEngineMsgHandler != null) {
                Map paramObjMap = new HashMap<>();
                // PARAM_OBJ is always put, even as null; the extra objects are put only when
                // non-null.
                paramObjMap.put(PARAM_OBJ, paramObj);
                if (paramObj1 != null) {
                    paramObjMap.put(PARAM_OBJ1, paramObj1);
                }
                if (paramObj2 != null) {
                    paramObjMap.put(PARAM_OBJ2, paramObj2);
                }

                Message msg = mEngineMsgHandler.obtainMessage(handlerMsgId, arg1, arg2);
                msg.obj = paramObjMap;
                msg.sendToTarget();
            }
        }

        void postMainLooperMessage(final int handlerMsgId, final int arg1, final int arg2, final Object paramObj) {
            this.postMainLooperMessage(handlerMsgId, arg1, arg2, paramObj, null);
        }

        void postMainLooperMessage(final int handlerMsgId, final int arg1, final int arg2, final Object paramObj, final Object paramObj1) {
            // Unlike the engine posts, callback-looper posts have no mState check; they go out
            // whenever the callback handler exists.
            if(mMainLooperHandler != null) {
                Map paramObjMap = new HashMap<>();
                paramObjMap.put(PARAM_OBJ, paramObj);
                if(paramObj1 != null) {
                    paramObjMap.put(PARAM_OBJ1, paramObj1);
                }

                Message msg = mMainLooperHandler.obtainMessage(handlerMsgId, arg1, arg2);
                msg.obj = paramObjMap;
                msg.sendToTarget();
            }
        }

        boolean sendEngineMessage(final int handlerMsgId, long waitMillTime){
            // The overloads default the missing arguments to 0 and null, and the chain ends with
            // sendAtFront false.
            return this.sendEngineMessage(handlerMsgId, waitMillTime, 0, 0, null);
        }

        boolean sendEngineMessage(final int handlerMsgId, long waitMillTime, final int arg1) {
            return this.sendEngineMessage(handlerMsgId, waitMillTime, arg1, 0, null);
        }

        boolean sendEngineMessage(final int handlerMsgId, long waitMillTime, final int arg1, final int arg2) {
            return this.sendEngineMessage(handlerMsgId, waitMillTime, arg1, arg2, null);
        }

        /**
         * @param waitMillTime <= 0 代表阻塞等待，其他代表等待的毫秒数
         */
        boolean sendEngineMessage(final int handlerMsgId, long waitMillTime, final int arg1, final int arg2, final Object paramObj) {
            return this.sendEngineMessage(handlerMsgId, waitMillTime, arg1, arg2, paramObj, null);
        }

        /**
         * @param waitMillTime <= 0 代表阻塞等待，其他代表等待的毫秒数
         */
        boolean sendEngineMessage(final int handlerMsgId, long waitMillTime, final int arg1, final int arg2, final Object paramObj, final Object paramObj1) {
            return sendEngineMessage(handlerMsgId, waitMillTime, arg1, arg2, paramObj, paramObj1, false);
        }

        /**
         * @param waitMillTime <= 0 代表阻塞等待，其他代表等待的毫秒数
         * @param sendAtFront 为 true 时将消息插入队列头部
         * @return 消息已被处理（或超时时已不在队列中）返回 true；超时后被移除或引擎已停止返回 false
         */
        boolean sendEngineMessage(final int handlerMsgId, long waitMillTime, final int arg1, final int arg2, final Object paramObj, final Object paramObj1, final boolean sendAtFront) {
            // mState is checked here and again under the lock, because it can change between the
            // two reads.
            if(mEngine.mPlaybackInfo.mState == 5){
                return false;
            }
            boolean result = false;
            // The handler is copied to a local, so a concurrent closeEngineLooperThread that nulls
            // the field cannot cause a null dereference between the check and the use.
            Handler engineMsgHandler = this.mEngineMsgHandler;
            if(engineMsgHandler == null){
                return result;
            }
            if(this.mEngineMsgLock == null) {
                return result;
            }
            Map paramObjMap = new HashMap<>();
            // Each call gets a fresh Condition on mEngineMsgLock, so a signal wakes only this
            // sender.
            Condition condition = mEngineMsgLock.newCondition();
            Message msg = engineMsgHandler.obtainMessage(handlerMsgId, arg1, arg2);
            paramObjMap.put(PARAM_OBJ, paramObj);
            paramObjMap.put(PARAM_COND, condition);
            if (paramObj1 != null) {
                paramObjMap.put(PARAM_OBJ1, paramObj1);
            }
            boolean handled = true;
            try {
                // The lock is taken before the message is sent, so the handler's notifyMsgComplete
                // blocks until this thread is inside await and has released it; otherwise the
                // signal could come first and be lost.
                mEngineMsgLock.lock();
                if(mEngine.mPlaybackInfo.mState == 5){
                    return false;
                }
                // Registering the condition lets closeEngineLooperThread wake this sender.
                mCondList.add(condition);
                msg.obj = paramObjMap;
                if(sendAtFront) {
                    HandlerHook.sendMessageAtFrontOfQueue(engineMsgHandler, msg);
                } else {
                    msg.sendToTarget();
                }
                // For example, waitMillTime -1 waits until the handler or close signals, while
                // waitMillTime 500 returns after about 500 ms even if the handler never runs.
                if (waitMillTime <= 0){
                    condition.await();
                } else if (!condition.await(waitMillTime, TimeUnit.MILLISECONDS)) {
                    // 超时后消息仍在队列中，则移除该消息并视为失败
                    if(engineMsgHandler.hasMessages(handlerMsgId)) {
                        TTVideoEngineLog.i(TAG, "handle message " + handlerMsgId + " timeout " + waitMillTime);
                        engineMsgHandler.removeMessages(handlerMsgId);
                        handled = false;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt leaves handled true, so the call still reports true unless mState
                // is 5.
                e.printStackTrace();
            } finally {
                // A mState of 5 at the end always gives false, even if the handler finished.
                if(mEngine.mPlaybackInfo.mState != 5){
                    result = handled;
                }
                // The condition is removed on every path, including timeout and interrupt, so
                // mCondList holds only current waiters.
                mCondList.remove(condition);
                mEngineMsgLock.unlock();
            }
            return result;
        }


        void runOnLooperThread(Runnable runnable) {
            // Posts to the engine looper when a hop is needed and drops the work while mState is
            // 5. Otherwise it runs the work at once on the current thread, which covers a disabled
            // or closed looper and calls already on the engine looper.
            if(this.checkEngineLooperThread(false)) {
                if(mEngine.mPlaybackInfo.mState == 5){
                    return;
                }
                // Checked again because close may null the handler after checkEngineLooperThread
                // released the lock.
                if(mEngineMsgHandler != null) {
                    mEngineMsgHandler.post(runnable);
                }
            } else {
                runnable.run();
            }
        }

        void runOnMainLooper(Runnable runnable) {
            // The same pattern for callbacks, using checkSendMainLooper; a dropped callback is not
            // run anywhere.
            if(this.checkSendMainLooper()) {
                if(mEngine.mPlaybackInfo.mState == 5){
                    return;
                }
                if(mMainLooperHandler != null) {
                    mMainLooperHandler.post(runnable);
                }
            } else {
                runnable.run();
            }
        }

        void sendMainLooperMessage(final int handlerMsgId, final int arg1, final int arg2, final Object paramObj) {
            // Blocks with no timeout until MyMainLooperHandler signals; when the callback handler
            // is missing, nothing is sent and nothing waits.
            if(mMainLooperHandler != null) {
                Map paramObjMap = new HashMap<>();
                Condition condition = mMainMsgLock.newCondition();
                Message msg = mMainLooperHandler.obtainMessage(handlerMsgId, arg1, arg2);
                paramObjMap.put(PARAM_OBJ, paramObj);
                paramObjMap.put(PARAM_COND, condition);
                try {
                    mMainMsgLock.lock();
                    // Set only while this thread waits; checkEngineLooperThread(true) reads it so
                    // engine queries run inline during the wait.
                    this.mIsHandlingMainMsg = true;
                    msg.obj = paramObjMap;
                    msg.sendToTarget();
                    condition.await();
                    this.mIsHandlingMainMsg = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    mMainMsgLock.unlock();
                }
            }
        }

        public void setIntValue(int key, int value){
            // Key 0 (INJECT_MSG_THREAD_NOTALLOW_DESTROY) sets mInjectedMsgNotAllowDestroy to value
            // != 0; other keys are ignored.
            switch (key) {
                case 0:
                    this.mInjectedMsgNotAllowDestroy = value != 0;
                    break;
                default:
                    break;
            }
        }

        public void start(HandlerThread handlerThread, Looper callbackLooper) {
            TTVideoEngineLog.i(TAG, "start, handlerThread:" + handlerThread);
            TTVideoEngineLog.d(TAG, " start, " + "handlerThread:" + handlerThread + " ---TTVideoEnginePool");
            // The locks, the condition list and the answer Parcels are created here, so every
            // forwarding helper treats the looper as off until start runs.
            this.mEngineMsgLock = new ReentrantLock();
            this.mCondList = new ArrayList<>();
            this.mEngineMsgRetValue = Parcel.obtain();
            if(handlerThread != null) {
                this.mMessageThread = handlerThread;
                // An injected thread is marked so closeEngineLooperThread can decide whether to
                // quit it.
                this.mInjectedMsgThread = true;
            } else{
                this.mMessageThread = new HandlerThread("engineMsgLooper");
            }
            // HandlerThread.getLooper returns null for a thread that has not been started, so an
            // injected thread that is already running is reused as is and is not started twice.
            if(this.mMessageThread.getLooper() == null) {
                this.mMessageThread.start();
            }
            // The engine handler is built on that looper and holds the engine weakly.
            this.mEngineMsgHandler = new MessageHandler(mEngine, this.mMessageThread.getLooper());

            this.mMainMsgLock = new ReentrantLock();
            this.mMainMsgRetValue = Parcel.obtain();
            // Without a given callback looper, callbacks go to the looper of the thread calling
            // start, which is the constructor's thread, or to the main looper if that thread has
            // none.
            if(callbackLooper == null) {
                if(android.os.Looper.myLooper() == null) {
                    callbackLooper = Looper.getMainLooper();
                }else{
                    callbackLooper = android.os.Looper.myLooper();
                }
            }
            // The callback handler also holds the engine weakly, like the engine handler.
            this.mMainLooperHandler = new MyMainLooperHandler(mEngine, callbackLooper);
            TTVideoEngineLog.i(TAG, "enable engine looper thread");
        }
    }
}
