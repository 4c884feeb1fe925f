// Stand-in for the player kit's second renderer: the plain renderer that also posts each new source on the player's event bus.
package bb1;

import ab1.EventBus;
import ab1.SourceChangedEvent;
import app.player.api.MediaSourceInfo;
import app.player.bridge.SimPlayer;
import ka1.PlayerParams;
import player2.PlayerController;
import za1.RendererImpl;

public final class RenderV2 extends RendererImpl {
    private final EventBus eventBus;

    public RenderV2(PlayerParams params, SimPlayer player, PlayerController controller, EventBus eventBus) {
        super(params, player, controller);
        this.eventBus = eventBus;
    }

    @Override
    public void render(MediaSourceInfo request) {
        super.render(request);
        if (eventBus != null && request != null) {
            eventBus.post(new SourceChangedEvent(request.getVideoModel()));
        }
    }
}
