package com.selralin.seller.business.details

import analytics.trackClick
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import player.MusicBean
import player.MusicPlayerManager
import player.PlaybackState
import tasks.AsyncTaskRunner
import app.toast.MuxToast

/**
 * Shared with the activity: reads its view model state, enter params and binding, and launches
 * playback in its lifecycle scope.
 */
class PlayPauseClickListener(debounceInterval: Long, private val thiz: SongDetailActivity) : DebouncedClickListener(debounceInterval = debounceInterval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        val songDetail = thiz.vm.currentState.data()?.sound ?: return
        val params = thiz.enterParams

        // Without a music URL there is nothing to play, so the click does nothing and shows no
        // toast.
        if (params.musicUrl == null) return
        val player = MusicPlayerManager
        // Matches by song id, so a different song, or no current music, falls through to a fresh
        // load and play.
        if (player.currentMusic != null && player.currentMusic?.id == songDetail.songId) {
            // this song is already loaded in the player, so only toggle playback
            if (player.playbackState == PlaybackState.PLAYBACK_STATE_PLAYING) {
                thiz.binding.root.trackClick("stop")
                player.pause()
            } else {
                thiz.binding.root.trackClick("play")
                player.resume()
            }
            return
        }

        val musicUrl = thiz.enterParams.musicUrl
        val request = musicUrl?.let {
            // The bean is built from the song detail captured at click time; missing id, title and
            // author become empty strings.
            AsyncTaskRunner.execute(it) { url: String ->
                val bean = MusicBean(
                        id = songDetail.songId ?: "",
                        audioUrl = Uri.parse(url),
                        name = songDetail.songTitle ?: "",
                        singer = songDetail.songAuthor ?: "",
                        coverUrl = songDetail.coverUri
                )
                player.play(bean, thiz.lifecycleScope)
                thiz.binding.root.trackClick("play")
            }
        }
        // A null request from the runner is reported to the user as a generic error toast.
        if (request == null) {
            MuxToast.show("Unknown Error")
        }
    }
}
