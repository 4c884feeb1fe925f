// Stand-in for the player kit's session helper base (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a player's play session on its engine (state, prepare, play, pause, seek, release; the engine's events to the player's callbacks).
package app.player.bridge;

import android.os.Bundle;

import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;
import com.ss.android.ugc.aweme.player.sdk.api.PlaybackCallback;

import player.session.PlayerSession;

/**
 * A player's play session on its engine: it keeps the playback state of the source set, prepares
 * the source on the engine, plays, pauses, seeks and releases it, and hands what the engine tells
 * on to the player's callbacks.
 */
public class SessionHelperBase implements PlaybackCallback {
    private enum State { IDLE, PREPARED, PLAYING, PAUSED, STOPPED, RELEASED }

    protected final MediaPlayerApi engine;
    protected final BasePlayer player;
    protected final PlayerCallbacks callback;
    private volatile State state = State.IDLE;
    private boolean looping;
    private int playCount;

    public SessionHelperBase(MediaPlayerApi engine, BasePlayer p, PlayerCallbacks callback) {
        this.engine = engine;
        this.player = p;
        this.callback = callback;
        engine.setPlayerCallback(this);
    }

    void setSource(String key) {
        if (state == State.RELEASED) {
            return;
        }
        callback.setKey(key);
        engine.setPlayerTag(key);
        state = State.PREPARED;
    }

    /** Prepares the url for the source set; without a source there is nothing to open. */
    void open(String url) {
        if (state == State.IDLE || state == State.RELEASED) {
            return;
        }
        playCount = 0;
        engine.setDataSource(url);
        engine.prepareAsync();
    }

    /** Plays the source set, or resumes it. */
    void start() {
        if (state == State.IDLE || state == State.RELEASED || state == State.PLAYING) {
            return;
        }
        state = State.PLAYING;
        engine.start();
        callback.onPlaying();
    }

    void pause() {
        if (state != State.PLAYING) {
            return;
        }
        state = State.PAUSED;
        engine.pause();
        callback.onPaused();
    }

    void stop() {
        if (state != State.IDLE && state != State.RELEASED) {
            state = State.STOPPED;
        }
        engine.stop();
    }

    void release() {
        state = State.RELEASED;
        callback.setController(null);
        engine.release();
    }

    void setLooping(boolean looping) {
        this.looping = looping;
        engine.setLooping(looping);
    }

    /** Seeks to that point of the source, a percentage of its length. */
    void seekTo(float progress) {
        Bundle bundle = new Bundle();
        bundle.putInt(PlayerSession.KEY_POSITION, (int) (progress * 0.01 * engine.getDuration()));
        engine.sendCommand(PlayerSession.COMMAND_SEEK, bundle);
    }

    boolean isPlaying() {
        return state == State.PLAYING;
    }

    boolean isPaused() {
        return state == State.PAUSED;
    }

    boolean isStopped() {
        return state == State.STOPPED;
    }

    @Override
    public void onRenderFirstFrame() {
        callback.onRenderFirstFrame();
    }

    @Override
    public void onProgress(long position, long duration) {
        callback.onProgress(position, duration);
    }

    @Override
    public void onCompletion() {
        if (!looping && state == State.PLAYING) {
            state = State.STOPPED;
        }
        callback.onCompleted(++playCount);
    }

    @Override
    public void onError(int code, String description) {
        callback.onFailed(code);
    }
}
