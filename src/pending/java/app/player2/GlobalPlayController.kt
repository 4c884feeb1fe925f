/*
 * Keeps one process-wide current player and routes monitor reads and writes to it. updatePlaying
 * sets the player, and clearPlaying unsets it only if that same player is still current. Every
 * call is logged.
 */
package app.player2

import app.compat.CompatHelper
import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DataMonitorValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue

object GlobalPlayController {
    private var currentPlayer: MediaPlayerApi? = null

    fun clearPlaying(player: MediaPlayerApi) {
        CompatHelper.logInfo("GlobalPlayController", "clearPlaying: $player")
        // The equality check stops a clear from an older player from dropping a newer one that
        // updatePlaying has set.
        if (currentPlayer == player) {
            currentPlayer = null
        }
    }

    fun <T> getInfo(command: DefaultMonitorValue<T>): T {
        CompatHelper.logInfo("GlobalPlayController", "getInfo: $currentPlayer -> $command")

        val videoPlayer = currentPlayer
        if (videoPlayer != null) {
            val option = videoPlayer.getOption(command)
            if (option != null) {
                return option
            }
        }
        // Reached both when no player is set and when the player's getOption returns null.
        return command.getDefResult("curPlayer is null")
    }

    fun <T> setInfo(command: DataMonitorValue<T>?) {
        CompatHelper.logInfo("GlobalPlayController", "setInfo: $currentPlayer -> $command")

        try {
            val videoPlayer = currentPlayer
            // With no player set, the write is skipped without error.
            videoPlayer?.setOption(command)
        } catch (e: Throwable) {
            // do nothing
        }
    }

    fun updatePlaying(player: MediaPlayerApi) {
        CompatHelper.logInfo("GlobalPlayController", "updatePlaying: $player")
        currentPlayer = player
    }
}
