// Stand-in for the player kit's base of player2.PlayerImpl (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a subscriber on the player's event bus, released by its owner.
package player2

import ab1.EventBus

/**
 * The base of the kit's players: a subscriber on the player's event bus, released by its owner.
 */
abstract class BasePlayer : EventBus.Subscriber {
    @Volatile
    var isReleased = false
        private set

    open fun release() {
        isReleased = true
    }
}
