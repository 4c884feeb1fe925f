/*
 * Shows one video template as a list card and opens a player screen when the card is tapped. The
 * list calls i0 to inflate the binding, then f0 to fill in the usage count, the rounded cover and
 * a debounced click listener, so f0 must follow i0. On a click, ClickListener logs the event and
 * then picks one of two player activities by TemplateConfig.isExperimentalGroup. Either way it
 * passes the template id and a Video that buildVideoFromCell builds from the TemplateBrief.
 */
package com.selralin.seller.view

import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterWelroVelCardBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.setting.TemplateConfig
import templateitem.TemplateItem
import analytics.events.TrackUtils
import resources.ImageResources
import seller.data.livestream.TemplateBrief
import seller.data.livestream.Video
import text.util.longOrDefault
import video.stats.CountFormatter
import com.facebook.drawee.generic.RoundingParams
import com.selralin.seller.view.NewVideoPlayerTemplateActivity.Companion.putWelroVelParams
import com.selralin.seller.view.VideoPlayerTemplateActivity.Companion.putVideoArgs

class WelroVelItemCell : PowerCell<TemplateItem>() {

    /**
     * Set in i0 and read by f0 and ClickListener, so neither may run before i0.
     */
    lateinit var binding: VideoCenterWelroVelCardBinding

    override fun i0(parent: ViewGroup): View {
        binding = VideoCenterWelroVelCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun f0(item: TemplateItem) {
        super.f0(item)
        binding.textView.text = CountFormatter.formatCount(item.templateBrief.usageAmount?.toLong().longOrDefault())
        // The 4 dp radius is converted with the system display metrics, so at density 2.0 it
        // becomes 8 pixels; the placeholder also serves as the failure image.
        binding.templateCard.loadWithOptions(ImageOptions.ImageOptionsBuilder().setPlaceholder(ImageResources.placeholder).setFailureImage(ImageResources.placeholder).setUrls(listOf(item.templateBrief.coverUrl ?: "")).setRoundParams(RoundingParams.fromCornersRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))).build())
        // Each bind replaces the listener, so a reused card opens the item it was last bound to;
        // 300 is the interval handed to DebouncedClickListener.
        binding.root.setOnClickListener(ClickListener(300L, this, item))
    }

    class ClickListener(interval: Long, private val cell: WelroVelItemCell, private val item: TemplateItem) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            TrackUtils.trackClickWithBtm(
                cell.binding.root,
                "detail",
                "c7746.d1557",
                PageFinder.via(cell.itemView)
            )
            // Tracking runs before this check, so a click is logged even when nothing is started.
            val context = cell.binding.root.context ?: return

            // Comparing with true sends a null flag, like false, to the
            // VideoPlayerTemplateActivity branch.
            if (TemplateConfig.isExperimentalGroup == true) {
                val intent = Intent(context, NewVideoPlayerTemplateActivity::class.java)
                // A missing template id becomes an empty string in both branches.
                val templateId = item.templateBrief.templateId ?: ""
                val video = buildVideoFromCell(cell, item.templateBrief)
                // The experimental screen gets the same VideoPlayArgs as its default template,
                // plus a data fetcher key.
                val longVideoTemplateEnterParams = WelroVelEnterParams(
                    dataFetcherKey = "template_data_fetcher",
                    defaultTemplate = VideoPlayArgs(
                        isTemplateDetail = true,
                        templateId = templateId,
                        video = video
                    )
                )
                intent.putWelroVelParams(
                    longVideoTemplateEnterParams
                )
                context.startActivity(intent)
            } else {
                val intent = Intent(context, VideoPlayerTemplateActivity::class.java)
                val templateId = item.templateBrief.templateId ?: ""
                val video = buildVideoFromCell(cell, item.templateBrief)
                intent.putVideoArgs(
                    VideoPlayArgs(
                        isTemplateDetail = true,
                        templateId = templateId,
                        video = video
                    )
                )
                context.startActivity(intent)
            }
        }
    }

    companion object {
        // Builds a minimal Video from the template's cover, video url and duration
        private fun buildVideoFromCell(cell: WelroVelItemCell, templateBrief: TemplateBrief): Video {
            // A null duration stays null instead of becoming text.
            return Video(
                coverUrl = templateBrief.coverUrl,
                playUrl = templateBrief.videoUrl,
                durationSec = templateBrief.duration?.toString()
            )
        }
    }
}
