/*
 * Returns the track at the current index or one step to either side, with no wrapping: past either
 * end getOrNull yields null, as does a null playlist.
 */
package app.playback

import player.ApiFactory
import player.AuthHttpClient
import player.ChainType

/**
 * Sequential navigator.
 * Traverses songs in order.
 */
class SequentialNavigator : ApiFactory {
    
    override fun current(playlist: AuthHttpClient?): ChainType? {
        return playlist?.getTracks()?.getOrNull(playlist.getCurrentTrackIndex())
    }
    
    override fun next(playlist: AuthHttpClient?): ChainType? {
        return playlist?.getTracks()?.getOrNull(playlist.getCurrentTrackIndex() + 1)
    }
    
    override fun previous(playlist: AuthHttpClient?): ChainType? {
        return playlist?.getTracks()?.getOrNull(playlist.getCurrentTrackIndex() - 1)
    }
}
