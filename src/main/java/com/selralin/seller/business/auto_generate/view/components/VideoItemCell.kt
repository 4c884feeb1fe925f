/*
 * Renders one VideoItem as a tappable preview card in a PowerCell list. createView inflates the
 * binding and stores the parent's context, so it has to run before bindData, which reads both.
 * bindData fills the duration label, the cover image and an optional type tag, then installs a
 * debounced click handler. On click, the handler sends an analytics event and opens
 * AutoGenerateVideoPreviewActivity with the item's identifiers and a "challenge_id" extra taken
 * from the host activity's intent. pageScope and fragmentScope look up tracking scopes from the
 * cell's view.
 */
package com.selralin.seller.business.auto_generate.view.components

import trackcore.ScopeHolder
import trackcore.TrackUtils
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hideIfShown
import com.bytedance.i18n.android.magellan.mux.tools.showIfHidden
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGeneratePreviewVideoCardBinding
import com.bytedance.ies.powerlist.PowerCell
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.auto_generate.view.activities.AutoGenerateVideoPreviewActivity
import uires.NavIcons
import app.image3.ImageOptions
import app.image3.loadWithOptions
import analytics.events.onButtonClickEvent
import mt.AssemTrackingHost
import app.video.VideoItem
import java.util.concurrent.TimeUnit

class VideoItemCell : PowerCell<VideoItem>(), AssemTrackingHost {

    /**
     * Both lateinit fields are set only in createView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _context: Context
    lateinit var binding: AutoGeneratePreviewVideoCardBinding

    /**
     * Shows hours only when the length reaches an hour, e.g. 3725 gives h=1, m=62%60=2, s=5, so
     * "01:02:05", while 125 gives "02:05".
     */
    private fun formatDuration(seconds: Long): String {
        val h = TimeUnit.SECONDS.toHours(seconds)
        val m = TimeUnit.SECONDS.toMinutes(seconds) % 60
        // toSeconds on a SECONDS unit returns the input unchanged, so this is just seconds % 60.
        val s = TimeUnit.SECONDS.toSeconds(seconds) % 60
        return if (h > 0) String.format("%02d:%02d:%02d", h, m, s)
        else String.format("%02d:%02d", m, s)
    }

    override fun createView(parent: ViewGroup): View {
        _context = parent.context
        binding = AutoGeneratePreviewVideoCardBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun bindData(item: VideoItem) {
        super.bindData(item)

        // The title view shows the formatted duration, not a text title.
        binding.title.setText(formatDuration(item.duration))
        binding.videoCard.loadWithOptions(
            ImageOptions.Builder().apply {
                placeholder(NavIcons.placeholder)
                failureImage(NavIcons.placeholder)
                autoPlay(true)
                urls(listOf(item.cover))
            }.build()
        )

        val type = item.genVideoTypeDesc
        // Both branches set visibility because cells are reused, so a tag left by an earlier item
        // would otherwise stay visible.
        if (type.isNullOrEmpty()) {
            binding.tvVideoTag.hideIfShown()
        } else {
            binding.tvVideoTag.text = type
            binding.tvVideoTag.showIfHidden()
        }

        // A new listener is set on every bind, so it captures the current item; taps within 300 ms
        // of the last one are dropped.
        binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // A null view skips both the tracking event and the navigation.
                if (v != null) {
                    onButtonClickEvent(
                        this@VideoItemCell,
                        "enter_detail_page",
                        "c2519.d4506",
                        PageFinder.via(itemView)
                    ) {
                        put("module_name", "svc_video_make_content_auto_gen_generating_result_page")
                    }
                    // The last argument is null when the host intent has no extras or no
                    // "challenge_id" string.
                    AutoGenerateVideoPreviewActivity.startActivity(
                        _context, item.id, item.productId, item.productName, item.autoGenTaskId, item.cover,
                        (_context as Activity?)?.intent?.extras?.getString("challenge_id")
                    )
                }
            }
        })
    }

    fun pageScope(): ScopeHolder? {
        return TrackUtils.fromContext(itemView.context)
    }

    fun fragmentScope(): ScopeHolder? {
        return TrackUtils.fromView(itemView)
    }

    /**
     * Adds nothing of its own and only passes the call to the parent.
     */
    override fun fillTrackParams(track: TrackParams) {
        super.fillTrackParams(track)
    }
}
