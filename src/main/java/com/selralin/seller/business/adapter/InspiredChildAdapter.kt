/*
 * Shows a list of video cards, each with a rounded cover image, an optional view count and a tap
 * that opens the video player. The adapter creates holders and hands each item to ViewHolder.bind,
 * which loads the cover, fills or hides the count and sets the click handler. Click and show
 * events both carry the video id and the same module name. The shared ExposureTracker decides
 * whether a card's show event is reported again.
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
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayActivity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.commom.utils.ExposureTracker
import common.VideoView
import app.image3.ImageOptions
import app.image3.loadWithOptions
import org.json.JSONObject
import app.resources4.LayoutIds
import app.res.ResourceIds
import res.ViewIds
import com.facebook.drawee.generic.RoundingParams
import app.check.ViewPagerTagKey
import app.fragment.lookup.findFragment
import tasks.AsyncTaskRunner
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent

/**
 * Items come from the fixed list passed in, so a position always indexes straight into dataList.
 */
class InspiredChildAdapter(
    private val context: Context,
    private val dataList: List<VideoView>,
    private val exposureTracker: ExposureTracker,
) : RecyclerView.Adapter<InspiredChildAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(LayoutIds.inspiredChildItem, parent, false))
        // Tags the item view with a value taken from its parent.
        try {
            holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
        } catch (e: Throwable) {
            // A failed fragment lookup is only logged, so the holder is still returned, just
            // without the tag.
            e.printStackTrace()
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Child views are looked up once per holder; requireViewById throws if the layout lacks
         * any of these ids.
         */
        private val cover: FrescoImageView = itemView.requireViewById(ViewIds.cover)
        private val viewCount = itemView.requireViewById<MuxTextView>(ViewIds.viewCount)
        private val numIcon = itemView.requireViewById<View>(ViewIds.numIcon)

        fun bind(data: VideoView) {
            cover.loadWithOptions(ImageOptions.build {
                // The 4dp radius is converted with the system display metrics, so on a density of
                // 2.0 the corners round at 8px.
                roundingParams(RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4.0f,
                        Resources.getSystem().displayMetrics
                    )
                ))
                // A missing cover URL becomes an empty string, so the list always holds exactly
                // one entry.
                setUrls(listOf(data.getCover() ?: ""))
                placeholder = ResourceIds.imagePlaceholder
                failureImage = ResourceIds.imagePlaceholder
            })
            // The count text is handed to AsyncTaskRunner, which calls bindCount with it; the
            // views become visible only inside bindCount.
            val request = data.getViewCount()?.text?.let { text ->
                AsyncTaskRunner.run(text) { bindCount(it) }
            }
            // Holders are recycled, so a count shown for an earlier item must be hidden again when
            // this item has no count text.
            if (request == null) {
                viewCount.visibility = View.GONE
                numIcon.visibility = View.GONE
            }

            // Taps closer together than 300 ms are dropped by the debounced listener, which keeps
            // the player from opening twice.
            itemView.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) {
                        return
                    }
                    // The click event is sent before the player is launched.
                    itemView.rootView.onButtonClickEvent("play") {
                        put("video_id", data.getVideoId())
                        put("module_name", "video_card")
                    }
                    // Missing width, height, size or length default to 0, and a missing format to
                    // video/mp4.
                    VideoPlayActivity.launch(
                        context,
                        arrayListOf(
                            MediaBean.Video(
                                0L,
                                uri = Uri.parse(data.getUrl()),
                                width = data.getWidth() ?: 0,
                                height = data.getHeight() ?: 0,
                                mineType = data.getFormat() ?: "video/mp4",
                                size = (data.getSize() ?: 0).toLong(),
                                durationMs = data.getDuration() ?: 0L,
                                videoCover = data.getCover()
                            )
                        ),
                        from = "growth",
                        trackParams = JSONObject().apply {
                            // These values go to the player as a JSON string, not as an object.
                            put("prev_page_name", "sell_on_tt_main_page")
                            put("tab_name", "inspiration")
                        }.toString()
                    )
                }
            })
            // Reports the module show event unless this video was already exposed.
            if (!exposureTracker.isExposed(data.getVideoId().orEmpty())) {
                // A missing video id is checked against the tracker as an empty string.
                itemView.rootView.onShowEvent("module") { trackShowEvent(data, this) }
            }
        }

        private fun bindCount(it: String) {
            viewCount.visibility = View.VISIBLE
            numIcon.visibility = View.VISIBLE
            viewCount.text = it
        }

        /**
         * Writes into the params object that onShowEvent passes in, adding the same two keys the
         * click event uses.
         */
        private fun trackShowEvent(data: VideoView, aimEvent: TrackParams) {
            aimEvent.put("video_id", data.getVideoId())
            aimEvent.put("module_name", "video_card")
        }
    }
}
