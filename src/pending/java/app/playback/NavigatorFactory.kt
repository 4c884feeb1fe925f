package app.playback

import player.ApiFactory
import app.musicplayer.ConfigHolder

/**
 * Navigator factory.
 * Creates the navigator for the given play mode.
 */
object NavigatorFactory {
    
    /**
     * Creates the navigator.
     *
     * @param playMode Playback mode
     * @return Navigation interface implementation
     */
    fun createNavigator(playMode: ConfigHolder): ApiFactory = when (playMode) {
        // Only SINGLE_LOOP and LIST_LOOP get dedicated navigators; every other mode falls back to
        // sequential traversal.
        ConfigHolder.SINGLE_LOOP -> SingleLoopNavigator()
        ConfigHolder.LIST_LOOP -> ListLoopNavigator()
        else -> SequentialNavigator()
    }
}
