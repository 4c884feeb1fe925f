// Stand-in for the player kit's renderer (no renderer is rebuilt here): prepare starts the player, render has the player open the request's video; nothing is drawn, it keeps the host and the request.
package za1;

import app.player.api.MediaSourceInfo;
import app.player.api.PlayerViewHost;
import app.player.bridge.SimPlayer;
import ka1.PlayerParams;
import player2.PlayerController;

public class RendererImpl implements Renderer {
    protected final SimPlayer player;
    private PlayerViewHost host;
    private MediaSourceInfo request;

    public RendererImpl(PlayerParams params, SimPlayer player, PlayerController controller) {
        this.player = player;
    }

    @Override
    public void prepare() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void attachHost(PlayerViewHost host) {
        this.host = host;
    }

    @Override
    public void render(MediaSourceInfo request) {
        this.request = request;
        if (player != null && request != null) {
            player.open(request);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
        request = null;
    }

    @Override
    public void release() {
        host = null;
        request = null;
    }
}
