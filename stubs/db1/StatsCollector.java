// Stand-in for the player kit's playback stats collector (playback monitoring is not rebuilt here): takes a player's events and reports none.
package db1;

import app.player.api.MediaSourceInfo;
import app.player.api.PlayerConfig;
import app.player.api.PlayerViewHost;
import app.player.bridge.SimPlayer;
import player2.PlayerController;

public final class StatsCollector {
    public StatsCollector(SimPlayer player) {
    }

    public void prepare() {
    }

    public void play(MediaSourceInfo request) {
    }

    public void attachHost(PlayerViewHost host) {
    }

    public void onSourceChanged(PlayerConfig source) {
    }

    public void attachController(PlayerController controller) {
    }

    public void release() {
    }
}
