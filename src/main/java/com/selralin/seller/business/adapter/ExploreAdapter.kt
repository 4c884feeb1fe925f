/*
 * Lists sell-way introductions as image cards, each showing a video cover with rounded corners and
 * opening a video player when tapped. onCreateViewHolder inflates an item, tags it with the
 * hosting fragment, and wraps it in an inner ImageViewHolder; onBindViewHolder picks the
 * introduction and lets the holder load the cover and set a fresh click listener. The holder is
 * inner so its click handler can use the adapter's context to launch VideoPlayActivity.
 */
package com.selralin.seller.business.adapter

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayActivity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelExploreImageItemBinding
import dimension.DimensionUtils
import app.fragment.lookup.findFragment
import com.facebook.drawee.generic.RoundingParams
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.resources4.LayoutIds
import app.res.ResourceIds
import org.json.JSONObject
import seller.data.SellWayIntroduction
import app.check.ViewPagerTagKey
import analytics.events.TrackUtils

class ExploreAdapter constructor(
    private val context: Context,
    private val introductions: List<SellWayIntroduction>
) :
    RecyclerView.Adapter<ExploreAdapter.ImageViewHolder>() {

    override fun getItemCount() = introductions.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // getItemCount equals the list size, so positions map to themselves: with three items,
        // position 2 gives 2 % 3 = 2.
        val actualPosition = position % introductions.size
        val introduction = introductions[actualPosition]
        holder.bindIntroduction(introduction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return parent.createImageViewHolder(viewType)
    }

    // Tags the new item view with the fragment that hosts this list
    private fun ViewGroup.createImageViewHolder(viewType: Int): ImageViewHolder {
        // If findFragment throws, the error is printed and the holder is returned without the
        // fragment tag.
        val holder = inflateViewHolder(this, viewType)
        try {
            holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(this))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return holder
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params while leaving attachment to RecyclerView.
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.melviRelExploreImageItem, parent, false)
        return ImageViewHolder(view)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder and reused each time the holder is rebound.
         */
        private val binding = MelviRelExploreImageItemBinding.bind(itemView)

        fun bindIntroduction(sellWayIntroduction: SellWayIntroduction) {
            binding.image.loadWithOptions(
                ImageOptions.ImageOptionsBuilder()
                    .apply {
                        // The list always has exactly one entry; a missing video info or cover
                        // gives an empty string, and the placeholder doubles as the failure image.
                        urls = listOf(sellWayIntroduction.videoInfo?.getAppCover() ?: "")
                        // 8 dip is converted with the system display metrics, not the context's:
                        // at density 2.75 it becomes 22.0 px before DimensionUtils.round and the
                        // Float conversion.
                        roundParams =
                            RoundingParams.fromCornersRadius(
                                DimensionUtils.round(
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        8f,
                                        Resources.getSystem().displayMetrics
                                    )
                                ).toFloat()
                            )
                        placeholder = ResourceIds.imagePlaceholder
                        failureImage = ResourceIds.imagePlaceholder
                    }
                    .build()
            )
            // A new listener is set on every bind, replacing the old one so a recycled view opens
            // the introduction it now shows.
            itemView.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    // Items without video info ignore taps and track nothing.
                    val videoInfo = sellWayIntroduction.videoInfo ?: return
                    // Missing fields fall back to defaults: 0 for width, height, size and
                    // duration, "video/mp4" for the format; mediaId is always 0 and the size is
                    // widened to Long.
                    val mediaBean = MediaBean.Video(
                        mediaId = 0L,
                        uri = Uri.parse(videoInfo.getUrl()),
                        width = videoInfo.getWidth() ?: 0,
                        height = videoInfo.getHeight() ?: 0,
                        mineType = videoInfo.getFormat() ?: "video/mp4",
                        size = videoInfo.getSize()?.toLong() ?: 0L,
                        durationMs = videoInfo.getDuration() ?: 0L,
                        videoCover = videoInfo.getCover()
                    )
                    // A missing start button gives empty action text and an empty link to the
                    // player.
                    val ctaAction = sellWayIntroduction.startButton?.text ?: ""
                    val ctaActionUrl = sellWayIntroduction.startButton?.link ?: ""
                    // Fixed tracking context passed to the player as a JSON string.
                    val logParams = JSONObject().apply {
                        put("prev_page_name", "sell_on_tt_main_page")
                        put("tab_name", "ways_to_sell")
                    }.toString()
                    VideoPlayActivity.launch(
                        context,
                        arrayListOf(mediaBean),
                        actionText = ctaAction,
                        actionSchema = ctaActionUrl,
                        from = "growth",
                        trackParams = logParams
                    )
                    // The click is tracked only after the player launch call returns.
                    TrackUtils.trackClick(itemView, "video")
                }
            })
        }
    }
}
