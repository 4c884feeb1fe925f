// Stand-in for the player kit's hook list: the debug and metrics hooks added to one player, and that player.
package ya1;

import app.player.bridge.SimPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerHooks {
    private final SimPlayer player;
    private final List<Object> hooks = new CopyOnWriteArrayList<>();

    public PlayerHooks(SimPlayer player) {
        this.player = player;
    }

    public SimPlayer getPlayer() {
        return player;
    }

    public void addDebugHook(DebugHook hook) {
        hooks.add(hook);
    }

    public void addMetricsHook(MetricsHook hook) {
        hooks.add(hook);
    }
}
