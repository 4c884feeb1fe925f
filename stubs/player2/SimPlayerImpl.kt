// Stand-in for the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold): the kit's player made from a player's params, a BasePlayer over a play session on the engine stand-in, with the kit's session helper.
package player2

import app.player.bridge.BasePlayer
import app.player.bridge.PlayerHolder
import app.player.bridge.SessionHelperBase
import ka1.PlayerParams
import player.session.PlayConfig
import player.session.PlayerSession
import player.sim.PlayerSessionHelper

/**
 * The kit's player made from a player's params: a BasePlayer over a play session on the video
 * engine, with the kit's session helper (as the kit's player.sim.SimPlayer makes it).
 */
class SimPlayerImpl(params: PlayerParams) :
    BasePlayer(PlayerSession(PlayConfig()), params as? PlayerHolder ?: PlayerHolder(params.key(), false, params.config())) {
    override fun createSessionHelper(): SessionHelperBase = PlayerSessionHelper(engine, this, callbacks)
}
