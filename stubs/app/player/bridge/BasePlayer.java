// Stand-in for the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold): the base of the kit's players, over an engine session (MediaPlayerApi), whose play session plays the controller's source and reports to its listener.
package app.player.bridge;

import android.content.Context;

import app.player.api.MediaSourceInfo;
import app.player.api.PlayerConfig;
import app.player.api.VideoPlayer;
import app.player.api.VideoUrlInfo;

import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;

import java.util.List;

import player2.PlayerController;
import ya1.PlayerHooks;

/**
 * The base of the kit's players: a player over an engine's session (MediaPlayerApi), made for a
 * holder. Its play session (the helper that a subclass creates) plays the source that its
 * controller sets, and its callbacks report to the controller's listener.
 */
public abstract class BasePlayer implements PlayerBase {
    protected final MediaPlayerApi engine;
    protected final PlayerHolder holder;
    protected final PlayerCallbacks callbacks = new PlayerCallbacks();
    private final PlayerHooks hooks = new PlayerHooks(this);
    private final SessionHelperBase session;
    private Context context;

    public BasePlayer(MediaPlayerApi engine, PlayerHolder p) {
        this.engine = engine;
        this.holder = p;
        this.session = createSessionHelper();
    }

    public abstract SessionHelperBase createSessionHelper();

    @Override
    public void setController(PlayerController controller) {
        callbacks.setController(controller);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public PlayerHooks getHooks() {
        return hooks;
    }

    @Override
    public void setSource(String key, PlayerConfig source) {
        session.setSource(key);
    }

    /** Opens the request's first url, the sorted ones before the plain ones. */
    @Override
    public void open(MediaSourceInfo request) {
        List<VideoUrlInfo> urls = request.getSortedUrls() != null ? request.getSortedUrls() : request.getPlayUrls();
        String url = null;
        if (urls != null && !urls.isEmpty() && urls.get(0).getUrls() != null && !urls.get(0).getUrls().isEmpty()) {
            url = urls.get(0).getUrls().get(0);
        }
        session.open(url);
    }

    @Override
    public void start() {
        session.start();
    }

    @Override
    public void pause() {
        session.pause();
    }

    @Override
    public void stop() {
        session.stop();
    }

    @Override
    public void release() {
        session.release();
    }

    @Override
    public void setLooping(boolean looping) {
        session.setLooping(looping);
    }

    @Override
    public void setVolume(float progress) {
        session.seekTo(progress);
    }

    @Override
    public void setMute(boolean muted) {
        engine.setMute(muted);
    }

    @Override
    public VideoPlayer.PlayerState getStateInfo() {
        boolean playing = session.isPlaying();
        boolean stopped = session.isStopped();
        boolean paused = session.isPaused();
        return new VideoPlayer.PlayerState() {
            @Override
            public boolean isPlaying() {
                return playing;
            }

            @Override
            public boolean isStopped() {
                return stopped;
            }

            @Override
            public boolean isPaused() {
                return paused;
            }
        };
    }

    @Override
    public VideoPlayer.PlayerDisplayInfo getVideoInfo() {
        boolean mute = engine.isMute();
        long position = engine.getCurrentPosition();
        long duration = engine.getDuration();
        return new VideoPlayer.PlayerDisplayInfo() {
            @Override
            public boolean isMute() {
                return mute;
            }

            @Override
            public long getCurrentPosition() {
                return position;
            }

            @Override
            public long getDuration() {
                return duration;
            }

            @Override
            public int getWidth() {
                return 0;
            }

            @Override
            public int getHeight() {
                return 0;
            }
        };
    }
}
