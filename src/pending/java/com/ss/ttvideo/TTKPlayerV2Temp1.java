/*
 * Extends TTKPlayerV2 with a PlayerValueCenter that holds the current player, so every call looks
 * up the player through getMediaPlayer instead of a field. The class registers itself with the
 * value center as the internal player. From the context and value center it builds its own pause
 * and release modules, plus a prepare-start module when that flag is on at construction. Start and
 * prepare go through the prepare-start module when its flag is on and straight to the player
 * otherwise; pause, release and pooling follow the same rules as the base class. initMediaPlayer
 * creates a player and stores it in the value center, its own field and the context.
 */
package com.ss.ttvideo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideo.module.DefaultMediaPlayer;
import com.ss.ttvideo.module.PlayerContext;
import com.ss.ttvideo.module.PlayerValueCenter;

import player.Player;

import java.io.IOException;
import java.util.Map;

import core.InternalPlayer;
import core.MediaPlayerBase;
import core.ReportLog;

import prepare.PlayParam;
import prepare.PrepareParam;
import prepare.PrepareStartProcessModule;

import pause.PauseProcessModule;
import release.ReleaseProcessModule;
import pool.PlayerPool;
import pool.PoolItem;

@Keep
public class TTKPlayerV2Temp1 extends TTKPlayerV2 implements InternalPlayer {

    private static final String TAG = "TTKMainPlayer";

    /**
     * These fields shadow the base class fields of the same names; the methods here read these
     * copies, not the base ones.
     */
    private PlayerContext mContext;
    private PlayerValueCenter mValueCenter;
    /**
     * Written only by initMediaPlayer; reads of the player go through getMediaPlayer and the value
     * center.
     */
    @Deprecated
    private MediaPlayerBase mMediaPlayer;
    private PlayerPool<Player> mPool;
    private final PauseProcessModule mPauseProcessModule;
    private final ReleaseProcessModule mReleaseProcessModule;
    /**
     * Null unless isPrepareStartModuleEnabled was true when the constructor ran.
     */
    private PrepareStartProcessModule mPrepareStartProcessModule;

    public TTKPlayerV2Temp1(PlayerContext context) {
        // Delegates to the two-argument constructor, using a DefaultMediaPlayer as the value
        // center.
        this(context, new DefaultMediaPlayer(context.getContext()));
    }

    public TTKPlayerV2Temp1(PlayerContext context, PlayerValueCenter valueCenter) {
        // The base gets null as its player, so the base constructor also sets the context's player
        // to null; the player is reached through the value center instead.
        super(context, null);
        mContext = context;
        mValueCenter = valueCenter;
        // Registration lets the value center reach this object; update repeats it whenever it
        // receives a new value center.
        mValueCenter.setInternalPlayer(this);
        mPauseProcessModule = new PauseProcessModule(mContext, mValueCenter);
        mReleaseProcessModule = new ReleaseProcessModule(mContext, mValueCenter);
        if (AbTestConfig.isPrepareStartModuleEnabled()) {
            mPrepareStartProcessModule = new PrepareStartProcessModule(mContext, mValueCenter);
        }
    }

    /**
     * Makes the same choice as the base: the release module when either process-module flag is on,
     * otherwise the player currently held by the value center.
     */
    private void doRelease() {
        CompatHelper.logPlain(TAG, "doRelease, " + this);

        if (AbTestConfig.isProcessModuleEnabled() || AbTestConfig.isProcessModuleExperimentEnabled()) {
            mReleaseProcessModule.release();
        } else {
            if (getMediaPlayer() != null) {
                getMediaPlayer().release();
            }
        }
    }

    private void recyclePlugins() {
        if (AbTestConfig.getReuseConfig().pluginReuseMode == 1) {
            CompatHelper.logPlain(TAG, "recyclePlugins, " + this);
            mPauseProcessModule.recycle();
            mReleaseProcessModule.recycle();
        }
    }

    /**
     * Every forwarding method here calls this, so replacing the player in the value center
     * redirects all of them without changing this object.
     */
    @Override
    public MediaPlayerBase getMediaPlayer() {
        return mValueCenter.getMediaPlayer();
    }

    /**
     * Returns an empty ReportLog when the prepare-start module wasn't created; otherwise the
     * module fills it according to flag.
     */
    public ReportLog getReportLog(int flag) {
        ReportLog repLog = new ReportLog();
        if (mPrepareStartProcessModule != null) {
            mPrepareStartProcessModule.fillReportLog(flag, repLog);
        }
        return repLog;
    }

    /**
     * Stores the new player in three places: the value center, which every call here reads; this
     * class's field; and the context the modules use.
     */
    public MediaPlayerBase initMediaPlayer() {
        MediaPlayerBase mediaPlayer = new MediaPlayerWrapper.Builder()
                .setContext(mContext.getContext())
                .build();

        mValueCenter.setMediaPlayer(mediaPlayer);
        mMediaPlayer = mediaPlayer;
        mContext.mMediaPlayer = mMediaPlayer;
        return mediaPlayer;
    }

    @Override
    public boolean isRecyclable() {
        return (AbTestConfig.getReuseConfig().enableVodReuse && mContext.isVod())
                || (AbTestConfig.getReuseConfig().enableLiveReuse && mContext.isLive())
                || AbTestConfig.getReuseConfig().enableMixReuse;
    }

    @Override
    public void pause() {
        if (AbTestConfig.isProcessModuleEnabled() || AbTestConfig.isProcessModuleExperimentEnabled()) {
            mPauseProcessModule.pause();
        } else {
            if (getMediaPlayer() != null) {
                getMediaPlayer().pause();
            }
        }
    }

    /**
     * The flag is read on each call; start passes a null param here.
     */
    public void play(PlayParam param) {
        if (AbTestConfig.isPrepareStartModuleEnabled()) {
            mPrepareStartProcessModule.play(param);
        } else {
            if (getMediaPlayer() != null) {
                getMediaPlayer().start();
            }
        }
    }

    @Override
    public void prepare() {
        // Parameterless prepare passes null, so it takes the same prepare-start flag check as the
        // parameterized form.
        prepare(null);
    }

    public void prepare(PrepareParam param) {
        if (AbTestConfig.isPrepareStartModuleEnabled()) {
            mPrepareStartProcessModule.prepare(param);
        } else {
            if (getMediaPlayer() != null) {
                getMediaPlayer().prepareAsync();
            }
        }
    }

    /**
     * Follows the same order as the base recycle, but acts on the value center's player and this
     * class's own pool field. The result is true whenever it returns.
     */
    @Override
    public boolean recycle() {
        CompatHelper.logPlain(TAG, "recycle, " + this);
        if (mPool != null && mPool.canRecycle()) {
            if (AbTestConfig.getReuseConfig().enableKernalReuse) {
                CompatHelper.logPlain(TAG, "kernel Reuse, mediaPlayer reset: " + this);
                if (getMediaPlayer() != null) {
                    getMediaPlayer().reset();
                }
            } else {
                CompatHelper.logPlain(TAG, "kernel not Reuse, release it: " + this);
                doRelease();
            }
        }
        if (mPool == null || !mPool.offer(this)) {
            doRelease();
        }
        return true;
    }

    @Override
    public void release() {
        CompatHelper.logPlain(TAG, "release, " + this);
        // Recyclable objects are reset or released, offered to the pool and then have their
        // modules recycled; others release their player immediately.
        if (isRecyclable()) {
            recycle();
            recyclePlugins();
        } else {
            doRelease();
        }
    }

    @Override
    public void reset() {
        if (getMediaPlayer() != null) {
            getMediaPlayer().reset();
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setDataSource(context, uri);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setDataSource(context, uri, headers);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnSARChangedListener(MediaPlayer.onSARChangedListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnSARChangedListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setPool(@Nullable PlayerPool<? extends PoolItem> pool) {
        // Stored in this class's own pool field, which recycle here reads, not in the base class
        // field.
        this.mPool = (PlayerPool<Player>) pool;
    }

    @Override
    public void setSurface(Surface surface) {
        if (getMediaPlayer() != null) {
            getMediaPlayer().setSurface(surface);
        }
    }

    @Override
    public void start() {
        // Routes through play, so start also uses the prepare-start module when that flag is on.
        play(null);
    }

    @Override
    public void stop() {
        if (getMediaPlayer() != null) {
            getMediaPlayer().stop();
        }
    }

    @Override
    public void update(@NonNull PlayerContext context, @Nullable PlayerValueCenter valueCenter) {
        // The context is replaced on each call, but the current value center is kept when the
        // argument is null. The modules still receive the argument exactly as passed, including
        // null. Unlike the base update, no player is built here, because the value center supplies
        // it.
        mContext = context;
        if (valueCenter != null) {
            mValueCenter = valueCenter;
            mValueCenter.setInternalPlayer(this);
        }
        mPauseProcessModule.update(mContext, valueCenter);
        mReleaseProcessModule.update(mContext, valueCenter);
        if (mPrepareStartProcessModule != null) {
            mPrepareStartProcessModule.update(mContext, valueCenter);
        }
    }

}
