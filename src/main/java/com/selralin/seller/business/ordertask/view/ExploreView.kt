/*
 * Shows a scrolling panel with a horizontal, snapping carousel of sell-way introductions, a row of
 * dot indicators under it, and the tags, title, description and action button of the card that is
 * centred. setSellListData is the entry point: it stores the data, fills the header texts, refills
 * the list the adapter reads, rebuilds the dots and shows card 0. When a scroll comes to rest, the
 * scroll listener finds the snapped card's position and passes it to showIntroduction. That method
 * highlights the matching dot and redraws the detail area from sellListData. While the list
 * scrolls, each visible card is scaled and faded by its distance from the centre.
 */
package com.selralin.seller.business.ordertask.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.m_2
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelExploreViewBinding
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.adapter.ExploreAdapter
import common.Tag
import app.resources4.LayoutIds
import app.res.ResourceIds
import app.ids4.ViewIds
import dimension.DimensionUtils
import orbu.state.PromotionChannelType
import app.richtext.RichTextRenderer
import seller.data.GetWaysToSellListData
import seller.data.SellWayIntroduction
import tasks.AsyncTaskRunner as TaskRunner
import analytics.events.trackViewClick
import analytics.events.TrackUtils
import com.selralin.seller.business.commom.SpaceItemDecoration
import ui.touch.ColorResolver

class ExploreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedScrollView(context, attrs, defStyleAttr) {

    private var binding: MelviRelExploreViewBinding
    /**
     * The adapter holds this same list instance, so it is only changed in place (clear and addAll)
     * and the adapter is then notified.
     */
    private val items = mutableListOf<SellWayIntroduction>()
    private var adapter: ExploreAdapter
    /**
     * Six dp is converted with the system display metrics and rounded to whole pixels, so it is 18
     * px at density 3.
     */
    private val dotSize = DimensionUtils.roundToPx(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            Resources.getSystem().displayMetrics
        )
    )
    private val dotSpacing = DimensionUtils.roundToPx(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            Resources.getSystem().displayMetrics
        )
    )
    /**
     * Positions passed to showIntroduction index this data's sellWayIntroductions. These match
     * items only because setSellListData copies them in the same order.
     */
    private var sellListData: GetWaysToSellListData? = null
    private var snapHelper: LinearSnapHelper? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.melviRelExploreView, this, true)
        binding = MelviRelExploreViewBinding.bind(this)
        // The adapter must exist before setupRecyclerView runs, because that method attaches it
        // and then calls setSellListData(null), which only stores null.
        adapter = ExploreAdapter(context, items)
        setupRecyclerView()
    }

    /**
     * Clears the FlowLayout, then inflates one exploreTag item per tag through bindItems. A colour
     * is applied only when ColorResolver returns a value, so an unparsable colour leaves the tag's
     * default.
     */
    private fun renderTags(items: List<Tag>, view: com.bytedance.i18n.android.magellan.mux.widget.FlowLayout) {
        view.removeAllViews()

        view.bindItems(
            items = items,
            contextCreator = {
                inflate(context, LayoutIds.exploreTagItem, null)
            }
        ) { itemView, tag, index ->
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Every tag except the first gets an 8 dp left gap, so the row starts flush while
                // tags stay apart.
                if (index != 0) {
                    leftMargin = DimensionUtils.roundToPx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                }
                topMargin = DimensionUtils.roundToPx(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        Resources.getSystem().displayMetrics
                    )
                )
            }.let { itemView.layoutParams = it }
            // The safe call means an item without the exploreTag view keeps its margins but shows
            // no text.
            itemView.findViewById<MuxTag>(ViewIds.exploreTag)?.apply {
                text = tag.text
                ColorResolver.parseColor(tag.textColor, itemView.context)?.let {
                    setTagTextColor(it)
                }
                ColorResolver.parseColor(tag.backgroundColor, itemView.context)?.let {
                    setTagBackgroundColor(it)
                }
                setMuxFont(62)
            }
        }
    }

    /**
     * Builds one dot per item. Each dot gets half the spacing on each side, so neighbours end up
     * dotSpacing apart (2 dp + 2 dp = 4 dp).
     */
    private fun renderIndicators(items: List<SellWayIntroduction>) {
        binding.layout.run {
            val childCount = items.size
            removeAllViews()

            for (i in 0 until childCount) {
                val dot = View(context)
                dot.setBackgroundResource(ResourceIds.indicatorNormal)
                val paramsLeft = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    leftMargin = dotSpacing / 2
                    rightMargin = dotSpacing / 2
                }
                addView(dot, paramsLeft)
            }
            // Skipped for an empty list, where getChildAt(0) would return null. Otherwise the
            // first dot is marked selected to match the showIntroduction(0) call that follows.
            if (childCount > 0) {
                getChildAt(0).setBackgroundResource(ResourceIds.indicatorSelected)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // The edge spacing is half of what is left after subtracting 264 dp from m_2.f's value.
        // For example, 1080 minus 792 px (264 dp at density 3) gives 288, so the spacing is 144.
        val spacing = ((m_2.f(this.context) - DimensionUtils.roundToPx(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                264f,
                Resources.getSystem().displayMetrics
            )
        )) / 2f).toInt()
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(spacing))
        // The snap helper settles the card nearest the centre into the middle after each fling.
        snapHelper = LinearSnapHelper()
        snapHelper!!.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView:  RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    snapHelper?.attachToRecyclerView(recyclerView)
                    val centerView =
                        snapHelper?.findSnapView(recyclerView.layoutManager as LinearLayoutManager)
                    // When no view is snapped, NO_POSITION (-1) is passed on. No dot index equals
                    // -1, so every dot is cleared, and getOrNull returns null, so the details are
                    // left as they were.
                    val pos = if (centerView == null) {
                        RecyclerView.NO_POSITION
                    } else {
                        (recyclerView.layoutManager as LinearLayoutManager).getPosition(
                            centerView
                        )
                    }
                    showIntroduction(pos)
                }
            }

            override fun onScrolled(recyclerView:  RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scale falls linearly from 1.0 at the centre to 0.75 at a distance of half the
                // width or more. Alpha follows the scale as 0.4 × scale + 0.6.
                val center = recyclerView.width / 2f
                val minScale = 0.75f
                val maxScale = 1.0f
                val scaleRange = maxScale - minScale

                // scale and fade each item by its distance from the center
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManager.childCount
                for (i in 0 until childCount) {
                    val child = layoutManager.getChildAt(i) ?: continue
                    val itemCenter = (child.left + child.right) / 2f
                    val distance = kotlin.math.abs(center - itemCenter)
                    // Worked example: with a width of 1080 the centre is 540. A card centred at
                    // 270 is 270 away, so dScale is 0.5 × 0.25 = 0.125. That gives a scale of
                    // 0.875 and an alpha of 0.95.
                    val dScale = (distance / center * scaleRange)
                    // min caps the shrink at scaleRange, so cards far off-centre stop at scale
                    // 0.75 and alpha 0.9.
                    val currentScale = maxScale - kotlin.math.min(scaleRange, dScale)
                    child.scaleX = currentScale
                    child.scaleY = currentScale
                    child.alpha = 0.4f * currentScale + 0.6f
                }
            }
        })
        // With null nothing is rendered; this only sets sellListData to null.
        setSellListData(null)
    }

    private fun showIntroduction(pos: Int) {
        // The dots are updated before the lookup, so an out-of-range position still clears every
        // highlight.
        updateIndicators(pos)
        val introduction = sellListData?.sellWayIntroductions?.getOrNull(pos) ?: return

        // render tags
        val tags = introduction.tags
        renderTags(tags, binding.flowLayout)

        // video title
        introduction.title?.let { text ->
            TaskRunner.runTask(text) { richText ->
                binding.titleView2.visibility = View.VISIBLE
                RichTextRenderer.setRichText(binding.titleView2, richText)
            }
        } ?: run {
            binding.titleView2.visibility = View.GONE
        }

        // video content
        introduction.desc?.let { text ->
            TaskRunner.runTask(text) { richText ->
                binding.footerView.visibility = View.VISIBLE
                RichTextRenderer.setRichText(binding.footerView, richText)
            }
        } ?: run {
            binding.footerView.visibility = View.GONE
        }

        // cta
        introduction.startButton?.let { startButton ->
            TaskRunner.runTask(startButton) { btn ->
                binding.button.run {
                    visibility = View.VISIBLE
                    setText(btn.text)
                    // A null disable flag counts as false, so the button stays enabled.
                    isEnabled = !(btn.disable ?: false)
                    // The debounced listener filters rapid repeat taps, using the interval it is
                    // given (300).
                    setOnClickListener(object : DebouncedClickListener(300) {
                        override fun onDebouncedClick(v: View?) {
                            v?.let {
                                // Opens the button's link through SmartRouter, then records a
                                // "cta" click event for this view.
                                SmartRouter.buildRoute(this@ExploreView.context, btn.link).open()
                                trackViewClick(this@ExploreView, "cta")
                            }

                        }
                    })
                }
            }
        } ?: run {
            binding.button.visibility = View.GONE
        }
        // A Live type maps to "live" and Affiliate to "affiliate". Any other type, null included,
        // maps to "video".
        this.apply {
            TrackUtils.setTrackParams(this) { params ->
                params.put("module_name", when(introduction.sellWayType) {
                    PromotionChannelType.Live -> "live"
                    PromotionChannelType.Affiliate -> "affiliate"
                    else -> "video"
                })
            }
            // A "module" show event fires on each showIntroduction call that gets past the lookup.
            // That is once per data set and once per settled scroll that lands on a valid card.
            TrackUtils.trackPageShow(this, "module")
        }
    }

    /**
     * Only the dot whose index equals pos is selected. The rest are reset to normal, which also
     * clears any earlier selection.
     */
    private fun updateIndicators(pos: Int) {
        binding.layout.run {
            val childCount = this.childCount
            for (i in 0 until childCount) {
                if (i == pos) {
                    getChildAt(i).setBackgroundResource(ResourceIds.indicatorSelected)
                } else {
                    getChildAt(i).setBackgroundResource(ResourceIds.indicatorNormal)
                }
            }
        }
    }

    /**
     * Null data only replaces sellListData and leaves the views showing what they showed before.
     * Non-null data rebuilds the whole panel and shows card 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSellListData(data: GetWaysToSellListData?) {
        sellListData = data

        data?.let {
            data.title?.let { text ->
                TaskRunner.runTask(text) { richText ->
                    binding.titleView.visibility = View.VISIBLE
                    RichTextRenderer.setRichText(binding.titleView, richText)
                }
            } ?: run {
                // Like the card details, a missing header title or description is hidden right
                // away. A present one is shown once its rich text is ready.
                binding.titleView.visibility = View.GONE
            }
            data.desc?.let { text ->
                TaskRunner.runTask(text) { richText ->
                    binding.descriptionView.visibility = View.VISIBLE
                    RichTextRenderer.setRichText(binding.descriptionView, richText)
                }
            } ?: run {
                binding.descriptionView.visibility = View.GONE
            }
            items.clear()
            // A null sellWayIntroductions leaves the list empty.
            items.addAll(data.sellWayIntroductions.orEmpty())
            // The whole list is replaced, so a full rebind is used instead of per-item change
            // notices.
            adapter.notifyDataSetChanged()
            renderIndicators(items)
            // The indicators must be rebuilt first, because showIntroduction highlights a dot by
            // its index in binding.layout.
            showIntroduction(0)
        }
    }
}
