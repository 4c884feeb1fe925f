/*
 * Binds a list of inspiration sections, each showing a horizontal video row and a guide overlay
 * with a get-started button. For each section, bind builds the inner row's layout manager,
 * spacing, exposure tracker and child adapter, renders the titles, and wires up the button. It
 * also installs a scroll listener that shows the overlay once the last watched item, at most index
 * 4, is fully visible. The holder's overlayShown and pendingShowOverlay flags are shared by that
 * listener, both animate methods and the close and overlay click listeners. Binding also sets
 * tracking parameters named after the section's sell way and reports a module show.
 */
package com.selralin.seller.business.adapter

import analytics.events.TrackUtils
import analytics.events.onShowEvent
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.lookup.findFragment
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.commom.SpaceItemDecoration
import com.selralin.seller.business.commom.utils.ExposureTracker
import dimension.DimensionUtils
import app.resources4.LayoutIds
import app.resources.ViewIds
import orbu.state.PromotionChannelType as SellWayType
import app.richtext.RichTextRenderer
import seller.data.InspirationList
import app.check.ViewPagerTagKey
import a21.TrackParamsSource

class InspiredParentAdapter(private val context: Context, private val dataList: List<InspirationList>) : RecyclerView.Adapter<InspiredParentAdapter.ViewHolder>() {
    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of dataList is not bound, so the holder keeps whatever it showed
        // before.
        if (position <= dataList.size - 1) {
            holder.bind(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = buildViewHolder(parent, viewType)
        // Any failure while looking up the fragment is printed and ignored, so the holder is still
        // returned, just without the fragment tag.
        try {
            holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return holder
    }

    /**
     * Every view lookup runs at construction through requireViewById, so a layout missing any of
     * these ids throws here rather than later in bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), TrackParamsSource {
        private val sectionTitle: MuxTextView = itemView.requireViewById(ViewIds.section_title)
        private val videoRecycler = itemView.requireViewById<RecyclerView>(ViewIds.video_recycler)
        private val overlayLayout = itemView.requireViewById<View>(ViewIds.overlay_layout)
        private val overlayTitle = itemView.requireViewById<MuxTextView>(ViewIds.overlay_title)
        private val overlayButton = itemView.requireViewById<MuxButton>(ViewIds.overlay_button)
        private val overlayArrow = itemView.requireViewById<View>(ViewIds.overlay_arrow)
        private val overlayClose = itemView.requireViewById<View>(ViewIds.overlay_close)
        /**
         * Set when the watched item becomes fully visible during a scroll with positive dx. The
         * overlay then waits until the row settles to idle.
         */
        private var pendingShowOverlay = false
        /**
         * True from the start of a show animation until the start of a hide. Both animate methods
         * check it so neither runs twice in a row.
         */
        private var overlayShown = false
        /**
         * Kept so the next bind can remove this listener before adding its replacement.
         */
        private var scrollListener: RecyclerView.OnScrollListener? = null

        /**
         * The item decoration is added once and the previous scroll listener is replaced, so a
         * holder bound more than once does not stack either.
         */
        fun bind(data: InspirationList) {
            // A fresh layout manager is made on every bind. The scroll listener captures this same
            // instance to find the watched item's view.
            val layoutManager = LinearLayoutManager(this@InspiredParentAdapter.context, RecyclerView.HORIZONTAL, false)
            videoRecycler.layoutManager = layoutManager
            // Converts 12dp with the system display metrics, for example 36px at density 3.0.
            val spacingPx = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
            if (videoRecycler.itemDecorationCount == 0) {
                videoRecycler.addItemDecoration(SpaceItemDecoration(spacingPx))
            }
            // The tracker is built on this inner row and handed to the child adapter. A new one is
            // made on each bind.
            val tracker = ExposureTracker(videoRecycler)
            val inspiredChildAdapter = InspiredChildAdapter(this@InspiredParentAdapter.context, data.videoInfos, tracker)
            videoRecycler.adapter = inspiredChildAdapter

            // A null title leaves whatever text the reused view already shows.
            data.title?.let { RichTextRenderer.render(sectionTitle, it) }

            data.placeHolderItem?.title?.let { RichTextRenderer.render(overlayTitle, it) }

            overlayButton.setMuxFont(62)

            data.placeHolderItem?.button?.let { event ->
                event.button?.apply {
                    overlayButton.setText(text)
                    // disable is nullable, and only an explicit true disables the button; null or
                    // false leaves it enabled.
                    overlayButton.isEnabled = disable != true
                    // Inside apply, this is the Button data, not the holder, which is why the
                    // holder is passed as this@ViewHolder.
                    overlayButton.setOnClickListener(GetStartedClickListener(300, overlayButton, this, this@ViewHolder))
                }
            }

            scrollListener?.let { videoRecycler.removeOnScrollListener(it) }
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)
                    // Completes a deferred show. Once the scroll that revealed the watched item
                    // comes to rest, the overlay animates in and the pending flag is cleared.
                    if (!this@ViewHolder.overlayShown && this@ViewHolder.pendingShowOverlay && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        this@ViewHolder.animateShowOverlay()
                        this@ViewHolder.pendingShowOverlay = false
                    }
                }

                // The overlay is shown once the last item (at most the fifth) is fully visible.
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    // With 3 child items the watched position is 2, and with 10 items it is 4.
                    // With 0 items it is -1, and since no view is laid out there, nothing happens.
                    val lastVisiblePosition = if (inspiredChildAdapter.itemCount <= 4) {
                        inspiredChildAdapter.itemCount - 1
                    } else {
                        4
                    }
                    // Null while that position is not laid out, for example when it is off-screen,
                    // so no check is made.
                    val lastVisibleView = layoutManager.findViewByPosition(lastVisiblePosition)
                    lastVisibleView?.let {
                        if (isFullyVisible(it)) {
                            // A positive dx defers the show until the scroll goes idle. A dx of 0,
                            // as reported after a layout pass, shows it at once. A negative dx
                            // does nothing.
                            if (dx > 0) {
                                this@ViewHolder.pendingShowOverlay = true
                            } else if (dx == 0) {
                                this@ViewHolder.animateShowOverlay()
                            }
                        }
                    }
                }
            }.also { videoRecycler.addOnScrollListener(it) }

            // The scroll back toward position 0 runs after being posted to the row. It moves with
            // negative dx, so it never sets pendingShowOverlay.
            HandlerHook.viewPost(videoRecycler) { scrollToStart() }
            // Both listeners hold this holder, so closing and reopening act on the same
            // overlayShown flag.
            overlayClose.setOnClickListener(OverlayCloseListener(300, this))
            overlayLayout.setOnClickListener(OverlayLayoutClickListener(300, this))

            TrackUtils.setTrackParams(itemView.rootView) { putModuleName(data, it) }
            TrackUtils.trackPageShow(itemView.rootView, "module")
        }

        private fun putModuleName(data: InspirationList, params: TrackParams) {
            // Live and Affiliate get their own section names; any other sell way type reports
            // video_section.
            params.put("module_name", when (data.sellWayType) {
                SellWayType.Live -> "live_section"
                SellWayType.Affiliate -> "affiliate_section"
                else -> "video_section"
            })
        }

        /**
         * getLocalVisibleRect fills rect with the part of the view that is not clipped, so equal
         * width and height mean nothing is cut off. A 200px-wide item showing only 150px fails the
         * check.
         */
        private fun isFullyVisible(view: View): Boolean {
            val rect = Rect()
            view.getLocalVisibleRect(rect)
            return rect.width() == view.width && rect.height() == view.height
        }

        private fun scrollToStart() {
            videoRecycler.smoothScrollToPosition(0)
        }

        /**
         * overlayShown is set right after start(), not when the animation ends, so a second call
         * during the 300ms run is ignored.
         */
        fun animateShowOverlay() {
            if (!overlayShown) {
                // The slide's end value is a translationX of 0. Its starting offset comes from the
                // start listener below.
                val slideAnim = ObjectAnimator.ofFloat(overlayLayout, "translationX", 0f).apply {
                    duration = 300
                }
                val textFadeIn = ObjectAnimator.ofFloat(overlayTitle, "alpha", 0f, 1f).apply {
                    duration = 300
                }
                val buttonFadeIn = ObjectAnimator.ofFloat(overlayButton, "alpha", 0f, 1f).apply {
                    duration = 300
                }
                val arrowFadeOut = ObjectAnimator.ofFloat(overlayArrow, "alpha", 1f, 0f).apply {
                    duration = 300
                }
                // All four animations run together, each lasting 300ms.
                val animatorSet = AnimatorSet().apply {
                    playTogether(slideAnim, textFadeIn, buttonFadeIn, arrowFadeOut)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Removes the arrow from layout once its fade-out finishes.
                            overlayArrow.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                        // Resets every starting value so the show looks the same whether the
                        // overlay was half-hidden or never shown. It places the overlay 78dp to
                        // the right (234px at density 3.0), makes the text and button transparent,
                        // and leaves the arrow opaque.
                        override fun onAnimationStart(animation: Animator) {
                            overlayLayout.translationX = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics)
                            overlayTitle.alpha = 0f
                            overlayButton.alpha = 0f
                            overlayArrow.alpha = 1f
                            overlayTitle.visibility = View.VISIBLE
                            overlayButton.visibility = View.VISIBLE
                            overlayArrow.visibility = View.VISIBLE
                        }
                    })
                }
                animatorSet.start()
                overlayShown = true
                // A show event goes out on each reveal, with module_name set to guide_mask by
                // trackGuideMask.
                itemView.rootView.onShowEvent("module") { trackGuideMask(this) }
            }
        }

        /**
         * Mirrors the show. When overlayShown is true, it slides the overlay out to 78dp and fades
         * the text and button out while the arrow fades back in.
         */
        fun animateHideOverlay() {
            if (overlayShown) {
                val slideAnim = ObjectAnimator.ofFloat(overlayLayout, "translationX", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        78f, Resources.getSystem().displayMetrics)).apply {
                    duration = 300
                }
                val textFadeOut = ObjectAnimator.ofFloat(overlayTitle, "alpha", 1f, 0f).apply {
                    duration = 300
                }
                val buttonFadeOut = ObjectAnimator.ofFloat(overlayButton, "alpha", 1f, 0f).apply {
                    duration = 300
                }
                val arrowFadeIn = ObjectAnimator.ofFloat(overlayArrow, "alpha", 0f, 1f).apply {
                    duration = 300
                }
                val animatorSet = AnimatorSet().apply {
                    playTogether(slideAnim, textFadeOut, buttonFadeOut, arrowFadeIn)

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Text and button become GONE after fading. The next show's start
                            // listener makes them VISIBLE again.
                            overlayTitle.visibility = View.GONE
                            overlayButton.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    })

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {
                            // Starts from a zero offset (0dp converts to 0px), with the text and
                            // button opaque and the arrow visible but transparent.
                            overlayLayout.translationX = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)
                            overlayTitle.alpha = 1f
                            overlayButton.alpha = 1f
                            overlayArrow.alpha = 0f
                            overlayArrow.visibility = View.VISIBLE
                        }
                    })
                }

                animatorSet.start()
                // Cleared right after start(), so tapping the overlay during the hide can begin a
                // show immediately.
                overlayShown = false
            }
        }

        private fun trackGuideMask(params: TrackParams) {
            params.put("module_name", "guide_mask")
        }

        override fun fillTrackParams(params: TrackParams) {
        }
    }

    fun buildViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching to parent, because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.inspired_parent_item, parent, false)
        return ViewHolder(view)
    }
}
