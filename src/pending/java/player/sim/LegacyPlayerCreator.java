/*
 * Player creator that keeps secondFlag in its base class and builds each Player through
 * PlayerFactory, always with the dummy-binder argument set to false.
 */
package player.sim;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.video.BasePlayerCreator;
import com.ss.android.ugc.playerkit.model.PlayerCreateConfig;

public class LegacyPlayerCreator extends BasePlayerCreator {

    public LegacyPlayerCreator(boolean secondFlag) {
        super(secondFlag);
    }

    @Override
    public Player createPlayer(PlayerCreateConfig.PlayerOptions playerOptions) {
        return PlayerFactory.createPlayer(playerOptions, false, secondFlag);
    }

}
