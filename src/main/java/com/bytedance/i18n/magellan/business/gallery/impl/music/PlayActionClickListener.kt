/*
 * Toggles the card's player from its play control. While the player reports PLAYING it logs "stop"
 * and pauses. In any other state it logs "play" and calls seekTo(0), which prepares a paused track
 * without seeking. Nothing happens with a null view or no player.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.music

import android.view.View
import analytics.events.trackViewClick
import app.music.player.PlaybackState
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class PlayActionClickListener(delayInterval: Long, private val cardView: MusicPlayerCardView):
    DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        view ?: return
        cardView.player?.run {
            if (this.playbackState == PlaybackState.PLAYBACK_STATE_PLAYING) {
                trackViewClick(cardView.binding.root, "stop")
                cardView.pausePlayer()
            } else {
                trackViewClick(cardView.binding.root, "play")
                cardView.seekTo(0)
            }
        }
    }
}
