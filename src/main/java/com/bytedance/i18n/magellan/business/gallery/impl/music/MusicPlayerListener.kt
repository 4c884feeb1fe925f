/*
 * Callbacks registered through MusicPlayer.addListener. Every method except onPlaybackStateChanged
 * has an empty default, so an implementer overrides only what it uses.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.music

import app.music.player.MusicBean
import app.music.player.PlaybackState

interface MusicPlayerListener {
    fun onDurationChanged() {}
    fun onMusicBound(music: MusicBean) {}
    fun onError(error: Error?) {}
    fun onPlayerReset() {}

    fun onMusicRemoved(musicId: String?) {}
    fun onPlaybackStateChanged(playbackState: PlaybackState, musicId: String?)
}
