/*
 * Holds the queue's playlist and play mode, and asks a strategy object built for the mode for the
 * next, previous and current items. Setting the playlist, the current item or the mode reports the
 * change to the listener passed in. setPlaylist works out the current item from the playlist's
 * currentIndex and then goes through setCurrentItem.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue

import f40.PlayModeStrategyFactory
import x30.PlayMode
import x30.Playlist
import x30.ResourceTask
import x30.SendMsgException
import x30.TooltipBundle

class AudioQueueImpl(private val listener: TooltipBundle) {
    companion object {
        private val defaultPlayMode: PlayMode = PlayMode.SEQUENCE
        /**
         * One SEQUENCE strategy built once and shared by every instance until setPlayMode replaces
         * it.
         */
        private val defaultStrategy = PlayModeStrategyFactory.create(defaultPlayMode)
    }

    private var playlist: Playlist? = null
    private var playMode: PlayMode = defaultPlayMode
    private var strategy: SendMsgException? = defaultStrategy

    /**
     * Each has* check runs the full strategy lookup on every call.
     */
    fun hasNextItem() = getNextItem() != null
    fun hasPrevItem() = getPrevItem() != null
    fun hasCurrentItem() = getCurrentItem() != null

    fun getNextItem() = strategy?.next(playlist)
    fun getPrevItem() = strategy?.previous(playlist)
    fun getPlayMode() = playMode
    fun getCurrentItem() = strategy?.current(playlist)

    fun reset() {
        playlist = null
        // With strategy null, every lookup returns null and every has* check is false until
        // setPlayMode builds a new strategy; playMode keeps its last value.
        strategy = null
    }

    fun setCurrentItem(item: ResourceTask?) {
        // Points the playlist at the item with the same id, or -1 if none matches
        playlist?.apply {
            currentIndex = items?.indexOfFirst { it.id == item?.id } ?: -1
        }
        // The listener is told even when there is no playlist to update.
        listener.onCurrentItemChanged(item)
    }

    fun setPlayMode(playMode: PlayMode) {
        this.playMode = playMode
        strategy = PlayModeStrategyFactory.create(playMode)
        listener.onPlayModeChanged(playMode)
    }

    fun setPlaylist(playlist: Playlist?) {
        this.playlist = playlist
        listener.onPlaylistChanged(this.playlist)
        // getOrNull gives null for an out-of-range index, so currentIndex 3 on two items yields
        // null, and setCurrentItem then sets currentIndex to -1.
        val currentItem = if (playlist == null) null else playlist?.items?.getOrNull(playlist.currentIndex)
        setCurrentItem(currentItem)
    }
}
