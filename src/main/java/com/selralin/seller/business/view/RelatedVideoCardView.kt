/*
 * Shows a titled card of videos with a filter icon that switches the list between the related
 * videos and the shoppable subset. bindVideos sets the filter back to off and hands relatedVideos
 * to the video list. It also attaches a new ShoppableFilterClickListener that holds both lists,
 * then shows either the list or the empty state. Each later click flips shoppableFilterOn on this
 * view, swaps the icon and pushes the chosen list into the same video list, falling back to
 * showEmptyState when that list is empty.
 */
package com.selralin.seller.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterCommonRelatedVideoCardBinding
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import icons.IconResIds
import app.livestream.cell.OverlayData
import seller.data.livestream.Video
import app.agreement.AgreementTextProvider
import analytics.events.TrackUtils
import tasks.AsyncTaskRunner

class RelatedVideoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as the parent, and every member below reaches its child views
     * through it.
     */
    private val binding =
        VideoCenterCommonRelatedVideoCardBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Lives on the view so the click listener can flip it; bindVideos sets it back to off with the
     * unfiltered list. Starts off, so the first click switches to the shoppable list.
     */
    private var shoppableFilterOn = false

    /**
     * Resets the title, filter state and icon and replaces the click listener on every call, so a
     * reused card starts again from the unfiltered related list.
     */
    fun bindVideos(
        cardName: String,
        relatedVideos: List<Video>,
        shoppableVideos: List<Video>,
        onVideoCardClick: (videos: List<Video>, currentVideo: Video) -> Unit,
        overlayData: OverlayData?,
        moduleName: String
    ) {
        TrackUtils.trackPageShow(
            binding.root,
            "module"
        ) {
            put("module_name", moduleName)
        }

        binding.titleView.text = cardName
        shoppableFilterOn = false
        binding.iconView.setShoppableOffIcon()

        // A new listener is made for each bind and captures this call's two lists, so filter
        // clicks use these lists and not an earlier bind's.
        binding.iconView.setOnClickListener(
            ShoppableFilterClickListener(
                binding = binding,
                cardView = this,
                shoppableVideos = shoppableVideos,
                relatedVideos = relatedVideos
            )
        )

        // The list shown first is always relatedVideos; the shoppable list appears only after a
        // filter click.
        binding.videoList.configure(
            null,
            relatedVideos,
            {},
            onVideoCardClick,
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Sent from each onScrolled callback rather than once per gesture.
                    TrackUtils.trackClick(binding.root, "slide_scroll")
                }
            },
            overlayData
        )

        // Decided from relatedVideos alone because the filter was just reset to off. For example,
        // an empty related list with three shoppable videos still shows the empty state until the
        // icon is clicked.
        if (relatedVideos.isEmpty()) {
            binding.videoList.isVisible = false
            showEmptyState()
        } else {
            binding.stateView.hide()
            binding.videoList.isVisible = true
        }
    }

    private fun MuxIconView.setShoppableOnIcon() {
        this.setIconRes(IconResIds.filterOnIcon)
    }

    private fun MuxIconView.setShoppableOffIcon() {
        this.setIconRes(IconResIds.filterOffIcon)
    }

    /**
     * A nested, not inner, class, yet it can write the card's private shoppableFilterOn because
     * Kotlin lets nested classes reach the enclosing class's private members.
     */
    class ShoppableFilterClickListener(
        delay: Long = 300,
        private val binding: VideoCenterCommonRelatedVideoCardBinding,
        private val cardView: RelatedVideoCardView,
        private val shoppableVideos: List<Video>,
        private val relatedVideos: List<Video>
    ) : DebouncedClickListener(delay) {

        override fun onDebouncedClick(it: View?) {
            if (it == null) return

            TrackUtils.trackClick(binding.root, "shoppable_video_filter")

            binding.stateView.showDefaultState()
            // The flip comes before the branch, so the branch reads the new state: off to on shows
            // shoppableVideos, and the next click, on to off, shows relatedVideos again.
            cardView.shoppableFilterOn = !cardView.shoppableFilterOn
            // Shows the selected list when it has items, otherwise the empty state
            if (cardView.shoppableFilterOn) {
                // with(cardView) supplies the receiver needed to call the card's private member
                // extension from this nested class.
                with(cardView) { binding.iconView.setShoppableOnIcon() }

                AsyncTaskRunner.ifNotEmpty(shoppableVideos) {
                    binding.videoList.isVisible = true
                    binding.videoList.setVideos(shoppableVideos)
                }.otherwise {
                    binding.videoList.isVisible = false
                    cardView.showEmptyState()
                }
            } else {
                with(cardView) { binding.iconView.setShoppableOffIcon() }

                AsyncTaskRunner.ifNotEmpty(relatedVideos) {
                    binding.videoList.isVisible = true
                    binding.videoList.setVideos(relatedVideos)
                }.otherwise {
                    binding.videoList.isVisible = false
                    cardView.showEmptyState()
                }
            }
        }
    }

    /**
     * Resets the state view, then sets the empty icon and the text AgreementTextProvider gives for
     * this view's context; both callers here ignore the returned view.
     */
    private fun showEmptyState(): MuxStateView {
        return binding.stateView.apply {
            reset()
            setStateIcon(IconResIds.emptyStateIcon)
            setStateContent(AgreementTextProvider.emptyText(context))
        }
    }
}
