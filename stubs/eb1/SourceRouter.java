// Stand-in for the player kit's source router: the route from a player's controller to its stats collector (no source is re-routed here).
package eb1;

import app.player.bridge.SimPlayer;
import db1.StatsCollector;

public final class SourceRouter {
    public SourceRouter(SimPlayer player, StatsCollector collector) {
    }
}
