/*
 * Player listener with radar enabled that, for each non-null play request, records a SimRadar key
 * scan and a "Play" event in the video's trace group.
 */
package app.player3

import com.ss.android.ugc.playerkit.radar.SimRadar
import app.player.api.MediaSourceInfo
import app.player.base.PlayerBaseListener

class RadarPlayerListener : PlayerBaseListener() {
    private var groupName: String? = null

    /**
     * Always reports radar as enabled.
     */
    override fun isRadarEnabled(): Boolean {
        return true
    }

    override fun onPlay(playerRequest: MediaSourceInfo?) {
        // The base handling runs before any radar reporting.
        super.onPlay(playerRequest)
        if (playerRequest != null) {
            SimRadar.keyScan("PlayerImpl", "play", playerRequest.title, playerRequest.key)
            SimRadar.traceGroup("VIDEO@" + playerRequest.key).a("Play")
            // Adds a titled "Play" event only when groupName is set.
            groupName?.let {
                SimRadar.traceGroup(it).a("Play:" + playerRequest.title)
            }
        }
    }
}
