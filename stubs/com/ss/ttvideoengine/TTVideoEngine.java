// Stand-in for the video engine under the player kit (nothing is decoded or drawn): takes a source, prepares it by reading its length, runs a playback clock on the main thread while playing, and tells its callback of the prepare, the first frame, the playback state, the position, the end and a source that can't be opened.
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    /** What a source that can't be opened reports. */
    private static final int ERROR_OPEN = -1;
    private static final long TICK_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private VideoEngineCallback callback = new VideoEngineCallback() {
    };
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean mute;
    private int state = PLAYBACK_STATE_STOPPED;
    private long durationMs;
    private long positionMs;
    private long resumedAt;

    public TTVideoEngine(Context context, int type) {
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    /** A new source: a play asked for goes on once it is prepared. */
    public void setDirectURL(String url) {
        boolean wasPlaying = playing;
        release();
        playing = wasPlaying;
        this.url = url;
    }

    /** Prepares the source on the main thread: its length is the one its file tells. */
    public void prepare() {
        String source = url;
        handler.post(() -> {
            long length = 0L;
            if (source != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(source, new HashMap<>());
                    String text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    length = text == null ? 0L : Long.parseLong(text);
                } catch (RuntimeException e) {
                    setState(PLAYBACK_STATE_ERROR);
                    callback.onError(new Error("open", ERROR_OPEN, String.valueOf(e.getMessage())));
                    return;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            durationMs = length;
            prepared = true;
            callback.onPrepared(this);
            callback.onRenderStart(this);
            if (playing) {
                resume();
            }
        });
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = 0L;
        }
        if (prepared) {
            resume();
        }
    }

    public void pause() {
        positionMs = position();
        boolean wasPlaying = playing;
        playing = false;
        handler.removeCallbacks(tick);
        if (wasPlaying && prepared) {
            setState(PLAYBACK_STATE_PAUSED);
        }
    }

    public void stop() {
        positionMs = position();
        playing = false;
        handler.removeCallbacks(tick);
        positionMs = 0L;
        setState(PLAYBACK_STATE_STOPPED);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        durationMs = 0L;
        positionMs = 0L;
        state = PLAYBACK_STATE_STOPPED;
    }

    /** Moves the clock to that time (to the start while the length is unknown). */
    public void seekTo(int msec, SeekCompletionListener listener) {
        boolean wasPlaying = playing && prepared;
        positionMs = durationMs > 0 ? Math.max(0L, Math.min(durationMs, msec)) : 0L;
        handler.removeCallbacks(tick);
        if (wasPlaying) {
            resume();
        }
        if (listener != null) {
            listener.onCompletion(true);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public int getPlaybackState() {
        return state;
    }

    public int getCurrentPlaybackTime() {
        return (int) position();
    }

    public int getDuration() {
        return (int) durationMs;
    }

    private long position() {
        if (!playing || !prepared) {
            return positionMs;
        }
        long position = positionMs + SystemClock.uptimeMillis() - resumedAt;
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            callback.onPlaybackStateChanged(this, state);
        }
    }

    private void resume() {
        resumedAt = SystemClock.uptimeMillis();
        setState(PLAYBACK_STATE_PLAYING);
        schedule();
    }

    /** The clock only runs for a source of known length. */
    private void schedule() {
        if (durationMs > 0) {
            handler.postDelayed(tick, Math.max(1L, Math.min(TICK_MS, durationMs - position())));
        }
    }

    private void tick() {
        long position = position();
        if (position < durationMs) {
            callback.onCurrentPlaybackTimeUpdate(this, (int) position);
            schedule();
            return;
        }
        callback.onCurrentPlaybackTimeUpdate(this, (int) durationMs);
        if (looping) {
            positionMs = 0L;
            resumedAt = SystemClock.uptimeMillis();
            schedule();
        } else {
            positionMs = durationMs;
            playing = false;
            setState(PLAYBACK_STATE_STOPPED);
        }
        callback.onCompletion(this);
    }
}
