/*
 * Shows a list of EltaRiaSheetData steps in a RecyclerView, each row with a title, rich-text
 * content and a banner image. Tapping a banner opens a media viewer over every row's first image,
 * starting at the tapped row. Holders are made through onCreateViewHolder, then createHolder, then
 * inflateViewHolder, and each one is tagged with its owning Fragment. Binding casts the holder to
 * ViewHolder and fires a "module" show event unless the ExposureTracker reports the position as
 * already exposed. It then fills the row.
 */
package com.selralin.seller.business.adapter

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.missions.impl.R
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelTaskDetailItemBinding
import com.selralin.seller.business.commom.utils.ExposureTracker
import androidx.fragment.app.findFragment
import gallery.media.MediaViewerLauncher
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.richtext.RichTextRenderer
import app.eltaria.EltaRiaSheetData
import app.registry.ServiceRegistry
import analytics.events.onShowEvent
import analytics.events.TrackUtils
import analytics.events.findPageNodeFromView
import app.check.ViewPagerTagKey

class TaskGuideAdapter(
    private val context: Context?, private val dataList: List<EltaRiaSheetData>,
    private val exposureTracker: ExposureTracker,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the binding of the most recently inflated row only; each holder binds its own row, and
     * this is set before any holder exists.
     */
    private lateinit var binding: MelviRelTaskDetailItemBinding

    override fun getItemCount(): Int = dataList.size

    /**
     * findFragment throws when the parent is not inside a Fragment's view; runCatching prints that
     * error and still returns the holder, just without the tag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType).apply {
            // 在 itemView 上记录所属的 Fragment
            runCatching {
                itemView.setTag(ViewPagerTagKey.fragmentKey, parent.findFragment())
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Overridable hook; whatever it returns must be a ViewHolder, because onBindViewHolder casts
     * to that type and would throw ClassCastException otherwise.
     */
    open fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as ViewHolder, position)
    }

    fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This method only reads the tracker and never marks a position as exposed.
        if (!exposureTracker.isExposed(position)) {
            holder.itemView.onShowEvent("module") {
                // For example, position 2 is reported as "step2".
                this.put("module_name", "step$position")
            }
        }
        holder.bind(dataList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = MelviRelTaskDetailItemBinding.bind(itemView)

        fun bind(data: EltaRiaSheetData) {
            binding.apply {
                subtitle.setText(data.title)

                // Rich text is applied only when content is non-null; the image is loaded only
                // when the URL list is non-null.
                data.content?.let {
                    RichTextRenderer.setRichText(content, it)
                }

                data.image?.icon?.urlList?.let {
                    banner.loadWithOptions(
                        ImageOptions.Builder()
                            .apply { setUrls(it) }
                            .build()
                    )
                }
                // The listener is replaced on every bind so that it captures this row's data; 300L
                // is passed as the debounce interval.
                banner.setOnClickListener(object : DebouncedClickListener(300L) {
                    override fun onDebouncedClick(v: View?) {
                        if (v == null) return
                        // The match uses equals, so if equal items repeat, the index of the first
                        // one is used.
                        val index = dataList.indexOfFirst { it == data }
                        // 向上查找宿主 AppCompatActivity
                        var current: Context? = context
                        // Each step unwraps one ContextWrapper layer; the loop stops at null if no
                        // AppCompatActivity is found, and then the tap does nothing.
                        while (current != null && current !is AppCompatActivity) {
                            current = (current as? ContextWrapper)?.baseContext
                        }
                        (current as? AppCompatActivity)?.let {
                            // Both lists follow dataList index for index, with an empty string for
                            // a missing URL or title, so that index points at the tapped item in
                            // each list.
                            ServiceRegistry
                                .first(
                                    MediaViewerLauncher::class.java,
                                    "com/bytedance/i18n/magellan/business/gallery/service/IImageviewer"
                                )
                                .start(
                                    it, dataList.map { item -> item.image?.icon?.urlList?.getOrNull(0).orEmpty() },
                                    dataList.map { item -> item.title.orEmpty() },
                                    index,
                                    false,
                                    false
                                )
                        }
                    }
                })
            }
        }
    }

    /**
     * The view is inflated with attachToParent false because RecyclerView attaches rows itself.
     * The tracking page node found from the parent, if any, is bound to the row root.
     */
    open fun inflateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.growth_center_task_detail_item, parent, false)
        binding =
            MelviRelTaskDetailItemBinding.bind(view)
        findPageNodeFromView(parent)?.let {
            TrackUtils.bindTrackNode(binding.root, it)
        }
        return ViewHolder(view)
    }
}
