/*
 * Looks up the current track and the tracks one index before and after it, with no wrapping;
 * out-of-range indexes and a null playlist return null.
 */
package app.playback

import player.ApiFactory
import player.AuthHttpClient
import player.ChainType

/**
 * Single song loop navigator.
 */
class SingleLoopNavigator : ApiFactory {
    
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
