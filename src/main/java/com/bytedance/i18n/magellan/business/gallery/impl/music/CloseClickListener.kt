/*
 * Handles the music card's close control: for a non-null view it logs a "close" click on the
 * card's root view, then closes the card's player if one is set.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.music

import android.view.View
import analytics.events.trackViewClick
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class CloseClickListener(delayInterval: Long, private val cardView: MusicPlayerCardView):
    DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        view ?: return
        trackViewClick(cardView.binding.root, "close")
        cardView.player?.close()
    }
}
