// Stand-in for the player kit's control view: plays, toggles, mutes and resets the player that the hooks belong to.
package na1;

import app.player.api.VideoPlayer;
import app.player.bridge.SimPlayer;
import ya1.PlayerHooks;

public final class PlayerControlsImpl implements VideoPlayer.PlayerControl {
    private final SimPlayer player;

    public PlayerControlsImpl(PlayerHooks hooks) {
        this.player = hooks == null ? null : hooks.getPlayer();
    }

    @Override
    public void play() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void toggle() {
        if (player == null) {
            return;
        }
        VideoPlayer.PlayerState state = player.getStateInfo();
        if (state != null && state.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    public void mute() {
        if (player != null) {
            player.setMute(true);
        }
    }

    @Override
    public void unmute() {
        if (player != null) {
            player.setMute(false);
        }
    }

    @Override
    public void reset() {
        if (player != null) {
            player.stop();
        }
    }
}
