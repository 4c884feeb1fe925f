/*
 * Picks the concrete player for the delegate's player type. It looks up that type's play config
 * and, when the unified-engine experiment is on, sets an integer option on TTVideoEngine. It then
 * returns an AlternatePlayer or a SimPlayer, each built around a fresh PlayerSession.
 */
package player.sim;

import com.ss.android.ugc.aweme.video.config.ConfigHolder;
import com.ss.ttvideoengine.TTVideoEngine;

import app.prefs.AbTestConfig;

import app.player.bridge.PlayerBase;
import app.player.bridge.PlayerHolder;
import app.player.bridge.PlayerWrapperBase;

import player.session.PlayConfig;
import player.session.PlayerSession;

public class PlayerCreator extends PlayerWrapperBase {
    public PlayerCreator(PlayerHolder p) {
        super(p);
    }

    public PlayerBase createPlayer() {
        PlayConfig config = ConfigHolder.getInstance().getDepend().getPlayConfig(delegate.getPlayerType());
        if (ConfigHolder.getInstance().getPlayerExperiment().isUnifiedEngineEnabled()) {
            // The option is set on the TTVideoEngine class, not on an instance, and before either
            // player is constructed.
            TTVideoEngine.setIntValue(737, 1);
        }
        if (AbTestConfig.useAlternatePlayer()) {
            return new AlternatePlayer(new PlayerSession(config), delegate);
        } else {
            return new SimPlayer(new PlayerSession(config), delegate);
        }
    }
}
