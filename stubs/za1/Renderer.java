// Stand-in for the player kit's renderer: draws a player's video into the host view it is attached to.
package za1;

import app.player.api.MediaSourceInfo;
import app.player.api.PlayerViewHost;

public interface Renderer {
    void prepare();

    void attachHost(PlayerViewHost host);

    void render(MediaSourceInfo request);

    void pause();

    void stop();

    void release();
}
