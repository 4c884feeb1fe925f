/*
 * Session helper subclass that passes the engine, owning player and callbacks unchanged to
 * SessionHelperBase and adds no behaviour of its own.
 */
package player.sim;

import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;

import app.player.bridge.PlayerCallbacks;
import app.player.bridge.SessionHelperBase;
import app.player.bridge.BasePlayer;

public class PlayerSessionHelper extends SessionHelperBase {
    public PlayerSessionHelper(MediaPlayerApi engine, BasePlayer p, PlayerCallbacks callback) {
        super(engine, p, callback);
    }
}
