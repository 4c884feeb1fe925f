/*
 * Builds one titled section of a search result list on a PowerChunk, made of a header with the
 * title, the item rows, and a footer that runs an action set by the caller. onCreate creates both
 * views. Until it runs, setBottomVisible and setResults only change the item list, because their
 * safe calls on the null views do nothing. setResults shows the header only when there are items
 * and then passes the list to the chunk state. The footer stays hidden until
 * setBottomVisible(true) is called.
 */
package com.selralin.seller.business.chatting.search_net.chunk

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.ColorUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.ies.powerlist.PowerChunk
import diff.DiffableItem
import app.res.ColorRes2
import app.resources4.LayoutIds
import app.res.ResourceIds
import ui.touch.TouchBackgroundListener

open class SearchResultChunk(private val titleRes : Int) : PowerChunk() {

    private var headerView : View? = null

    private var bottomView : View? = null

    /**
     * Set through setBottomClick and read by BottomClickListener, so a tap before any action is
     * set does nothing.
     */
    private var bottomClick: (() -> Unit)? = null


    fun setBottomVisible(enable: Boolean) {
        bottomView?.visibility = if(enable) View.VISIBLE else View.GONE
    }

    override fun onCreate() {
        headerView = LayoutInflater.from(context).inflate(LayoutIds.searchResultHeader,null)
        headerView?.findViewById<MuxTextView>(ResourceIds.headerTitle)?.text = context?.resources?.getString(titleRes)
        addHeader(headerView)
        // The header is hidden right after it is added, so an empty section shows no title until
        // setResults gets items.
        headerView?.visibility = View.GONE

        bottomView = LayoutInflater.from(context).inflate(LayoutIds.searchResultBottom,null)
        bottomView?.visibility = View.GONE

        // Without a context, the background falls back to white and the press overlay to
        // transparent.
        val white = context?.let { MuxResourceUtils.resolveColor(it, ColorRes2.bottomBackground) } ?: Color.WHITE
        val release = context?.let { MuxResourceUtils.resolveColor(it, ColorRes2.pressOverlay)} ?: Color.TRANSPARENT
        // about 10% alpha
        val press = ColorUtils.setAlphaComponent(release, 26)
        bottomView?.setOnTouchListener(TouchBackgroundListener(press, normalColor = white))
        addFooter(bottomView)
        // 300L is the delay passed to DebouncedClickListener.
        bottomView?.setOnClickListener(BottomClickListener(300L, this))
    }

    fun setBottomClick(bottomClick: () -> Unit) {
        this.bottomClick = bottomClick
    }

    fun setResults(data: List<DiffableItem>) {
        if(data.isEmpty()) {
            headerView?.visibility = View.GONE
        } else {
            headerView?.visibility = View.VISIBLE
        }
        chunkState().submitItems(data)
    }

    /**
     * Keeps the chunk and reads its bottomClick on every click, so an action set after onCreate
     * still runs.
     */
    class BottomClickListener(delay: Long, customerChunk: SearchResultChunk) : DebouncedClickListener(delay) {

        private val chunk = customerChunk
        override fun onDebouncedClick(v: View?) {
            if ( v != null) {
                chunk.bottomClick?.invoke()
            }
        }


    }

}
