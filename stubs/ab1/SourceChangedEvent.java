// Stand-in for the player kit's source-changed event: the source that a player's renderer moved to.
package ab1;

import app.player.api.PlayerConfig;

public final class SourceChangedEvent implements PlayerEvent {
    private final PlayerConfig source;

    public SourceChangedEvent(PlayerConfig source) {
        this.source = source;
    }

    public PlayerConfig source() {
        return source;
    }
}
