/*
 * Starts or toggles playback of the song shown on the detail screen after a debounced tap. It
 * takes the loaded song from the activity's view model and the URL from the activity's enter
 * params, and stops early if either is missing. If the shared player already holds this song, it
 * only pauses or resumes. Otherwise it builds a MusicBean and plays it through AsyncTaskRunner,
 * bound to the activity's lifecycle scope.
 */
package com.selralin.seller.business.details

import viewext.trackClick
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import app.music.player.MusicBean
import app.music.player.MusicPlayerController as MusicPlayerManager
import app.music.player.PlaybackState
import tasks.AsyncTaskRunner
import app.toast.MuxToast

class PlayPauseClickListener(debounceInterval: Long, private val thiz: SongDetailActivity) : DebouncedClickListener(delayInterval = debounceInterval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        val songDetail = thiz.vm.currentState.data()?.sound ?: return
        val params = thiz.enterParams

        if (params.musicUrl == null) return
        val player = MusicPlayerManager
        // Songs are matched by id alone, so when the player holds a different song the code falls
        // through to a fresh play.
        if (player.currentMusic != null && player.currentMusic?.musicId == songDetail.songId) {
            // this song is already loaded in the player, so only toggle playback
            if (player.playbackState == PlaybackState.PLAYBACK_STATE_PLAYING) {
                thiz.binding.root.trackClick("stop")
                player.pause()
            } else {
                thiz.binding.root.trackClick("play")
                player.prepare()
            }
            return
        }

        val musicUrl = thiz.enterParams.musicUrl
        val request = musicUrl?.let {
            // Null id, title and author become empty strings in the bean, while the cover is
            // passed through as it is.
            AsyncTaskRunner.execute(it) { url: String ->
                val bean = MusicBean(
                        musicId = songDetail.songId ?: "",
                        uri = Uri.parse(url),
                        musicName = songDetail.songTitle ?: "",
                        musicAuthor = songDetail.songAuthor ?: "",
                        musicCover = songDetail.coverUri
                )
                player.play(bean, thiz.lifecycleScope)
                thiz.binding.root.trackClick("play")
            }
        }
        // When the runner gives back no request, the user only sees a generic toast.
        if (request == null) {
            MuxToast.show("Unknown Error")
        }
    }
}
