/*
 * Wraps a MediaPlayerBase behind the Player interface, forwarding playback and listener calls to
 * it and doing nothing when no player is held. Pause and release go either to process modules
 * built from the shared PlayerContext or straight to the player, chosen on each call by
 * AbTestConfig flags. When the reuse settings allow it, release hands this object back to its
 * PlayerPool instead of destroying it. A later update call rebinds the object to a new context and
 * builds a fresh player when the kernel is not reused. A pool must be set through setPool for
 * pooling to happen; with no pool, recycle releases the player.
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
import com.ss.ttvideo.module.PlayerValueCenter;
import com.ss.ttvideo.module.PlayerContext;

import player.Player;

import java.io.IOException;
import java.util.Map;

import core.MediaPlayerBase;
import pause.PauseProcessModule;
import release.ReleaseProcessModule;
import pool.PlayerPool;
import pool.PoolItem;

@Keep
public class TTKPlayerV2 implements Player {

    private static final String TAG = "TTKPlayerV2";

    @NonNull
    private PlayerContext mContext;

    /**
     * Can be null, since a subclass passes null. Each forwarding method checks for null and then
     * does nothing.
     */
    private MediaPlayerBase mMediaPlayer;

    /**
     * Null until setPool is called; while it stays null, recycle ends in doRelease.
     */
    private PlayerPool<Player> mPool;

    private final PauseProcessModule mPauseProcessModule;

    private final ReleaseProcessModule mReleaseProcessModule;

    public TTKPlayerV2(PlayerContext context, MediaPlayerBase mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        mContext = context;
        // The modules receive only the context, not the player, so the player has to be placed in
        // the context before they are built.
        mContext.mMediaPlayer = mediaPlayer;
        mPauseProcessModule = new PauseProcessModule(mContext);
        mReleaseProcessModule = new ReleaseProcessModule(mContext);
    }

    /**
     * When either process-module flag is on, the release module does the work from the context;
     * otherwise the held player is released directly.
     */
    private void doRelease() {
        CompatHelper.logPlain(TAG, "doRelease, " + this);
        if (AbTestConfig.isProcessModuleEnabled() || AbTestConfig.isProcessModuleExperimentEnabled()) {
            mReleaseProcessModule.release();
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }
    }

    /**
     * Creates a new player from the Android Context inside the PlayerContext. Only update calls
     * this, when kernel reuse is off.
     */
    private MediaPlayerBase initMediaPlayer(PlayerContext context) {
        return new MediaPlayerWrapper.Builder().setContext(context.getContext())
                .build();
    }

    /**
     * The pause and release modules are recycled with the player only when pluginReuseMode is 1;
     * any other mode leaves them untouched.
     */
    private void recyclePlugins() {
        if (AbTestConfig.getReuseConfig().pluginReuseMode == 1) {
            CompatHelper.logPlain(TAG, "recyclePlugins, " + this);
            mPauseProcessModule.recycle();
            mReleaseProcessModule.recycle();
        }
    }

    public MediaPlayerBase getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Example: enableVodReuse is on, the context is live, and live and mix reuse are off, so the
     * result is false and release destroys the player instead of pooling it.
     */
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
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }
    }

    @Override
    public void prepare() {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsync();
        }
    }

    /**
     * If a pool exists and can recycle, the player is reset when the kernel is reused and released
     * otherwise. The object is then offered to the pool, and if there is no pool or the offer is
     * refused, the player is released. The result is true whenever it returns.
     */
    public boolean recycle() {
        CompatHelper.logPlain(TAG, "recycle, " + this);
        if (mPool != null && mPool.canRecycle()) {
            if (AbTestConfig.getReuseConfig().enableKernalReuse) {
                CompatHelper.logPlain(TAG, "kernel Reuse, mediaPlayer reset: " + this);
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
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
        // A recyclable object goes through recycle and then module recycling; any other object
        // releases its player at once.
        if (isRecyclable()) {
            recycle();
            recyclePlugins();
        } else {
            doRelease();
        }
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public void setDataSource(Context context, Uri uri)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSource(context, uri);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSource(context, uri, headers);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnSARChangedListener(MediaPlayer.onSARChangedListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnSARChangedListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setPool(@Nullable PlayerPool<? extends PoolItem> pool) {
        // Unchecked cast that stores the pool as a pool of Player, so that recycle can offer this
        // object to it.
        this.mPool = (PlayerPool<Player>) pool;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Rebinds a pooled object to a new context. With kernel reuse the reset player is kept;
     * otherwise a new player is built, matching recycle, which releases the player when kernel
     * reuse is off. In both cases the context and both modules are then pointed at the current
     * player and value center.
     */
    @Override
    public void update(@NonNull PlayerContext context, @Nullable PlayerValueCenter valueCenter) {
        mContext = context;
        if (!AbTestConfig.getReuseConfig().enableKernalReuse) {
            mMediaPlayer = initMediaPlayer(context);
        }
        mContext.mMediaPlayer = mMediaPlayer;
        mPauseProcessModule.update(mContext, valueCenter);
        mReleaseProcessModule.update(mContext, valueCenter);
    }
}
