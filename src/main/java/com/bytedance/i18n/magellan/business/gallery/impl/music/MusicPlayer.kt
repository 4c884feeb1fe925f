/*
 * Declares what the music card drives on a player: position, duration and the current track,
 * seeking by percent or by start time, pause, close and release, and registering
 * MusicPlayerListener callbacks.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.music

import app.music.player.MusicBean
import app.music.player.PlaybackState

interface MusicPlayer {
    val position: Long

    val duration: Long
    val currentMusic: MusicBean?
    fun prepare()
    fun pause()
    fun close()
    fun seekToProgress(progress: Float)
    fun seekToPosition(initialStartTimeMs: Int)
    val playbackState: PlaybackState
    fun release(forceRelease: Boolean = false)
    fun addListener(callback: MusicPlayerListener)
    fun removeListener(callback: MusicPlayerListener)
}
