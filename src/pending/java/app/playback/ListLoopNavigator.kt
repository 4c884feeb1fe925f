/*
 * Picks the current, next or previous track from the playlist, wrapping past either end. A null
 * playlist, or an index that is still out of range, yields null.
 */
package app.playback

import player.ApiFactory
import player.AuthHttpClient
import player.ChainType

/**
 * List loop navigator.
 * Traverses to the start of the list when reaching the end.
 */
class ListLoopNavigator : ApiFactory {
    
    override fun current(playlist: AuthHttpClient?): ChainType? {
        return playlist?.getTracks()?.getOrNull(playlist.getCurrentTrackIndex())
    }
    
    override fun next(playlist: AuthHttpClient?): ChainType? {
        if (playlist == null) {
            return null
        }
        // With 3 tracks at index 2, 3 > 2, so next wraps to 0; an empty list gives getOrNull(0),
        // which is null.
        val nextIndex = if (playlist.getCurrentTrackIndex() + 1 > playlist.getTracks().lastIndex) 0 else playlist.getCurrentTrackIndex() + 1
        return playlist.getTracks().getOrNull(nextIndex)
    }
    
    override fun previous(playlist: AuthHttpClient?): ChainType? {
        if (playlist == null) {
            return null
        }
        // At index 0 the previous track wraps to lastIndex.
        val prevIndex = if (playlist.getCurrentTrackIndex() - 1 < 0) playlist.getTracks().lastIndex else playlist.getCurrentTrackIndex() - 1
        return playlist.getTracks().getOrNull(prevIndex)
    }
}
