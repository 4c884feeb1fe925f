// Stand-in for the player kit's player callbacks (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a play session's events reported to the controller's listener under the source's key.
package app.player.bridge;

import player.config.FailInfo;
import player.config.PlayInfo;
import player.config.RenderInfo;
import player2.PlayerController;

/**
 * A player's callbacks: what its play session tells, reported to its controller's listener under
 * the key of the source set. Nothing is reported once the player has no controller.
 */
public class PlayerCallbacks {
    /** The experiment flags that a player's session runs with (MediaPlayerApi.getPlayerExperiment). */
    public interface ExperimentInfo {
    }

    /** The sim kit's listener of a player's session (MediaPlayerApi.setSimKitListener). */
    public interface PlayerEventListener {
    }

    private volatile PlayerController controller;
    private volatile String key;

    void setController(PlayerController controller) {
        this.controller = controller;
    }

    void setKey(String key) {
        this.key = key;
    }

    private app.player.api.PlayerEventListener listener() {
        PlayerController current = controller;
        return current == null ? null : current.getListener();
    }

    public void onRenderFirstFrame() {
        app.player.api.PlayerEventListener listener = listener();
        if (listener != null) {
            listener.onRenderFirstFrame(key, new RenderInfo());
        }
    }

    public void onProgress(long position, long duration) {
        app.player.api.PlayerEventListener listener = listener();
        if (listener != null) {
            listener.onPlayProgressChange(key, position, duration);
        }
    }

    /** The source played to its end for the count-th time. */
    public void onCompleted(int count) {
        app.player.api.PlayerEventListener listener = listener();
        if (listener != null) {
            listener.onPlayCompleted(key, count);
        }
    }

    public void onFailed(int code) {
        app.player.api.PlayerEventListener listener = listener();
        if (listener != null) {
            FailInfo info = new FailInfo();
            info.errorCode = code;
            listener.onPlayFailed(key, info, new PlayInfo());
        }
    }

    public void onPlaying() {
        app.player.api.PlayerEventListener listener = listener();
        if (listener != null) {
            listener.onPlaying(key, new PlayInfo());
        }
    }

    public void onPaused() {
        app.player.api.PlayerEventListener listener = listener();
        if (listener != null) {
            listener.onPlayPause(key);
        }
    }
}
