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
