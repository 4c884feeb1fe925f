/*
 * Single static entry point that asks the configured dependency to create a raw engine from the
 * options and flags, then wraps that engine as a Player with PlayerAdapter.
 */
package player.sim;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.video.config.ConfigHolder;
import com.ss.android.ugc.playerkit.model.PlayerCreateConfig;

import app.player.adapter.PlayerAdapter;

public class PlayerFactory {
    public static Player createPlayer(PlayerCreateConfig.PlayerOptions playerOptions, boolean dummyBinder, boolean secondFlag) {
        return PlayerAdapter.wrap(ConfigHolder.getInstance().getDepend().createEngine(playerOptions, dummyBinder, secondFlag));
    }
}
