// Stand-in for the player kit's state view: a player's state, or idle (none of playing, paused, stopped) when the player gave none.
package na1;

import app.player.api.VideoPlayer;

public final class StateInfoImpl implements VideoPlayer.PlayerState {
    private final VideoPlayer.PlayerState state;

    public StateInfoImpl(VideoPlayer.PlayerState state) {
        this.state = state;
    }

    @Override
    public boolean isPlaying() {
        return state != null && state.isPlaying();
    }

    @Override
    public boolean isStopped() {
        return state != null && state.isStopped();
    }

    @Override
    public boolean isPaused() {
        return state != null && state.isPaused();
    }
}
