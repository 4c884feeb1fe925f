// Stand-in for the player kit's sim-player service: makes the kit's player for a holder (player2.SimPlayerImpl; no engine decodes here).
package com.ss.android.ugc.aweme.video.simplayer

import app.player.bridge.PlayerHolder
import app.player.bridge.SimPlayer
import java.util.function.Supplier
import player2.SimPlayerImpl

interface ISimPlayerService {
    fun createPlayer(holder: PlayerHolder): SimPlayer

    companion object {
        private val service = object : ISimPlayerService {
            override fun createPlayer(holder: PlayerHolder): SimPlayer = SimPlayerImpl(holder)
        }

        val instance: Supplier<ISimPlayerService> = Supplier { service }
    }
}
