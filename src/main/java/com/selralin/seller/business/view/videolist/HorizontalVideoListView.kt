/*
 * A horizontally scrolling row of video cards with an optional clickable title and an optional
 * overlay panel that slides in and out. configure stores the callbacks and overlay data, submits
 * the cards through setVideos, wires the click listeners and shows or hides the title row and the
 * overlay container. The scroll listener set up in init forwards every scroll event to the
 * caller's listener and, once the fifth card (or the last card of a shorter list) is fully
 * visible, shows the overlay either at once or when scrolling goes idle. showOverlay and
 * hideOverlay animate the panel and keep isOverlayShowing in step with what was last requested.
 */
package com.selralin.seller.business.view.videolist

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.events.ButtonClickTracker
import app.livestream.cell.HorizontalVideoCardCellVO
import app.livestream.cell.OverlayData
import app.livestream.cell.VideoCardView
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterHVideoListBinding
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.ies.powerlist.PowerAdapter
import com.bytedance.router.SmartRouter
import icons.IconResIds
import dimension.DimensionUtils
import seller.data.livestream.Video
import tasks.AsyncTaskRunner

class HorizontalVideoListView constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

	/**
	 * Returned by the card delegate's getSize; stays null until a caller assigns it.
	 */
	var videoCardSize: Size? = null
	var overlay: OverlayData? = null
	/**
	 * Set in onScrolled when the target card becomes fully visible while scrolling right, then
	 * consumed and cleared by the next idle scroll state.
	 */
	var shouldShowOverlay = false
	/**
	 * Set true by showOverlay and false by hideOverlay even when no animation runs, so each method
	 * does nothing when the panel is already in its target state.
	 */
	var isOverlayShowing = false

	/**
	 * Kept so card clicks can pass the whole current list to onVideoCardClick; replaced on every
	 * setVideos call.
	 */
	private var videos = emptyList<Video>()


	private val binding = VideoCenterHVideoListBinding.inflate(LayoutInflater.from(context), this)
	private var onVideoCardClick: ((List<Video>, Video) -> Unit)? = null
	private var onScrollStateChangeListener: RecyclerView.OnScrollListener? = null

	init {
		binding.videoList.registerCell(HorizontalVideoCardCell::class.java)
		binding.videoList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
		// 12dp is converted to pixels with the system display metrics and rounded before being
		// used as the spacing between cards.
		binding.videoList.addItemDecoration(MarginItemDecoration(0, 0, DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)), 0))
		setBackgroundResource(IconResIds.listBackground)
		layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// The delegate is registered on the adapter keyed by its own class; its bindVideo forwards
		// the video together with the current list to onVideoCardClick, and does nothing until
		// configure has set that callback.
		val cardDelegate = object : VideoCardView {
			override fun getSize() = videoCardSize

			override fun bindVideo(video: Video) {
				onVideoCardClick?.invoke(videos, video)
			}
		}
		(binding.videoList.adapter as PowerAdapter).registerDependency(cardDelegate, cardDelegate.javaClass)
		binding.videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				onScrollStateChangeListener?.onScrollStateChanged(recyclerView, newState)
				// A deferred show happens only if an overlay exists, it is not already showing, a
				// show was requested while scrolling right, and the list has come to rest; the
				// flag is cleared so a later idle does not reopen a panel the user closed.
				if (overlay != null && !isOverlayShowing && shouldShowOverlay && newState == RecyclerView.SCROLL_STATE_IDLE) {
					showOverlay()
					shouldShowOverlay = false
				}
			}

			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				onScrollStateChangeListener?.onScrolled(recyclerView, dx, dy)
				// Check whether the fifth item, or the last one in shorter lists, is fully visible
				overlay?.let {
					// With 10 videos the target is position 4 (the fifth card); with 3 videos it
					// is position 2; an empty list gives -1, which matches no child, so nothing
					// happens.
					val lastPartiallyVisiblePosition = if((videos?.size ?: 0) > 4)  4 else (videos?.size ?: 0 ) - 1
					// Null when the target card is not currently laid out, for example before the
					// user has scrolled far enough to reach it.
					val lastPartiallyVisibleItemView = recyclerView.layoutManager?.findViewByPosition(lastPartiallyVisiblePosition)
					if (lastPartiallyVisibleItemView != null && isChildFullyVisible(lastPartiallyVisibleItemView)) {
						// Scrolling left (negative dx) neither shows the overlay nor changes the
						// pending flag.
						if (dx > 0) {
							// Scrolling right: show the overlay once scrolling stops
							shouldShowOverlay = true
						} else if (dx == 0) {
							// Not scrolling horizontally: show the overlay immediately
							showOverlay()
						}
					}
				}
			}
		})
	}

	/**
	 * getLocalVisibleRect fills in the part of the child not clipped by its parents, so equal
	 * sizes mean no part is cut off; a 120px-wide card with 30px past the edge gives a width of 90
	 * and returns false.
	 */
	private fun isChildFullyVisible(child: View): Boolean {
		val rect = Rect()
		child.getLocalVisibleRect(rect)
		return rect.width() == child.width && rect.height() == child.height
	}


	/**
	 * Over 300ms, slides the container 78dp along X, fades the subtitle and action button out and
	 * fades the second icon in; the start listener first resets those views to their shown state,
	 * and the end listener sets the subtitle and button to GONE so they no longer take space.
	 */
	private fun hideOverlay() {
		binding.run {
			if (isOverlayShowing) {
				val containerAnimator = ObjectAnimator.ofFloat(container, "translationX", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics))
				containerAnimator.duration = 300
				val titleAnimator = ObjectAnimator.ofFloat(subtitleText, "alpha", 1f, 0f)
				titleAnimator.duration = 300
				val actionButtonAnimator = ObjectAnimator.ofFloat(actionButton, "alpha", 1f, 0f)
				actionButtonAnimator.duration = 300
				val icon2Animator = ObjectAnimator.ofFloat(secondIcon, "alpha", 0f, 1f)
				icon2Animator.duration = 300
				AnimatorSet().apply {
					playTogether(containerAnimator, titleAnimator, actionButtonAnimator, icon2Animator)
					addListener(object : Animator.AnimatorListener {
						override fun onAnimationStart(animation: Animator) {}
						override fun onAnimationEnd(animation: Animator) {
							binding.subtitleText.visibility = GONE
							binding.actionButton.visibility = GONE
						}
						override fun onAnimationCancel(animation: Animator) {}
						override fun onAnimationRepeat(animation: Animator) {}
					})
					addListener(object : Animator.AnimatorListener {
						override fun onAnimationStart(animation: Animator) {
							binding.container.translationX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)
							binding.subtitleText.alpha = 1f
							binding.actionButton.alpha = 1f
							binding.secondIcon.alpha = 0f
							binding.secondIcon.visibility = VISIBLE
						}
						override fun onAnimationEnd(animation: Animator) {
						}
						override fun onAnimationCancel(animation: Animator) {}
						override fun onAnimationRepeat(animation: Animator) {}
					})

					start()


				}
			}
			// Cleared whether or not an animation was started.
			isOverlayShowing = false
		}
	}

	/**
	 * Mirrors hideOverlay: the start listener places the container 78dp out with the subtitle and
	 * button transparent but visible, then everything animates back to translation 0 and full
	 * alpha while the second icon fades out and is set to GONE at the end.
	 */
	private fun showOverlay() {
		binding.run {
			if (!isOverlayShowing) {
				val containerAnimator = ObjectAnimator.ofFloat(container, "translationX", 0f)
				containerAnimator.duration = 300
				val titleAnimator = ObjectAnimator.ofFloat(subtitleText, "alpha", 0f, 1f)
				titleAnimator.duration = 300
				val actionButtonAnimator = ObjectAnimator.ofFloat(actionButton, "alpha", 0f, 1f)
				actionButtonAnimator.duration = 300
				val icon2Animator = ObjectAnimator.ofFloat(secondIcon, "alpha", 1f, 0f)
				icon2Animator.duration = 300

				AnimatorSet().apply {
					playTogether(containerAnimator, titleAnimator, actionButtonAnimator, icon2Animator)
					addListener(object : Animator.AnimatorListener {
						override fun onAnimationStart(animation: Animator) {}
						override fun onAnimationEnd(animation: Animator) {
							binding.secondIcon.visibility = GONE
						}
						override fun onAnimationCancel(animation: Animator) {}
						override fun onAnimationRepeat(animation: Animator) {}
					})
					addListener(object : Animator.AnimatorListener {
						override fun onAnimationStart(animation: Animator) {
							binding.container.translationX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics)
							binding.subtitleText.alpha = 0f
							binding.actionButton.alpha = 0f
							binding.secondIcon.alpha = 1f
							binding.subtitleText.visibility = VISIBLE
							binding.actionButton.visibility = VISIBLE
							binding.secondIcon.visibility = VISIBLE
						}
						override fun onAnimationEnd(animation: Animator) {
						}
						override fun onAnimationCancel(animation: Animator) {}
						override fun onAnimationRepeat(animation: Animator) {}
					})

					start()
				}
			}

			isOverlayShowing = true
		}
	}

	/**
	 * The action button reports a click event and then opens buttonSchema through the router; the
	 * third icon closes the panel and the second icon reopens it. Every listener is debounced by
	 * 300ms.
	 */
	private fun bindOverlay(titleStr: CharSequence, buttonTxt: CharSequence, buttonSchema: String?) {
		binding.subtitleText.text = titleStr
		binding.actionButton.run {
			setMuxFont(62)
			text = buttonTxt
			setOnClickListener(object : DebouncedClickListener(300L) {
				override fun onDebouncedClick(v: View?) {
					v?.let {
						val pageFinder = PageFinder.via(rootView)
						ButtonClickTracker.reportClick("btm_explore_click", "c7652.d8555", pageFinder)
						SmartRouter.buildRoute(context, buttonSchema).open()
					}
				}
			})
		}
		binding.thirdIcon.setOnClickListener(object :DebouncedClickListener(300L){
			override fun onDebouncedClick(v: View?) {
				v?.let {
					hideOverlay()
				}
			}
		})
		binding.secondIcon.setOnClickListener(object: DebouncedClickListener(300L){
			override fun onDebouncedClick(v: View?) {
				v?.apply {
					showOverlay()
				}
			}
		})
		binding.container.setOnClickListener(object : DebouncedClickListener(300L){
			override fun onDebouncedClick(v: View?) {

			}
		})
	}

	/**
	 * Each video is wrapped in a HorizontalVideoCardCellVO and the whole list is submitted,
	 * replacing the previous cards.
	 */
	fun setVideos(videos: List<Video>) {
		this.videos = videos
		binding.videoList.state.submitList(videos.map { HorizontalVideoCardCellVO(it) })
	}

	/**
	 * @param title: shown together with its icon when present, otherwise both are hidden
	 */
	fun configure(
		title: String?,
		videos: List<Video>,
		onTitleClick: (List<Video>) -> Unit,
		onVideoCardClick: (List<Video>, Video) -> Unit,
		onScrollStateChangeListener: RecyclerView.OnScrollListener? = null,
		overlay: OverlayData? = null
	) {
		// The overlay and callbacks are assigned before setVideos, so the delegate and the scroll
		// listener already see the new values once the new cards are laid out.
		this.overlay = overlay
		this.onVideoCardClick = onVideoCardClick
		this.onScrollStateChangeListener = onScrollStateChangeListener

		setVideos(videos)

		binding.titleText.setOnClickListener(object : DebouncedClickListener(300L) {
			override fun onDebouncedClick(v: View?) {
				// Uses the videos argument of this configure call, not the field, so a later
				// setVideos does not change the list passed to onTitleClick.
				v?.apply { onTitleClick.invoke(videos) }
			}
		})
		binding.firstIcon.setOnClickListener(object : DebouncedClickListener(300L) {
			override fun onDebouncedClick(v: View?) {
				v?.apply { onTitleClick.invoke(videos) }
			}
		})
		// The title text and first icon are always shown or hidden together.
		AsyncTaskRunner.ifNotEmpty(title) {
			binding.titleText.text = it
			binding.titleText.show()
			binding.firstIcon.show()
		}.otherwise {
			binding.titleText.hide()
			binding.firstIcon.hide()
		}
		// Without an overlay the container is hidden and no overlay listeners are bound; the
		// scroll checks are skipped as well because overlay is null.
		AsyncTaskRunner.ifNotNull(overlay) {
			binding.container.visibility = VISIBLE
			bindOverlay(it.title, it.content, it.action)
		}.otherwise {
			binding.container.visibility = GONE
		}
	}
}
