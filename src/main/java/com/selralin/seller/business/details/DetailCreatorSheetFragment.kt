/*
 * Shows a creator's details in a bottom sheet: avatar, name, follower and like counts, a list of
 * videos, and two clickable views. newSheet wraps a fragment built from a CreatorVideo in a
 * MuxSheet. The layout is inflated in onCreateView, and onViewCreated registers a show-tracking
 * event before binding the views from the creator field. Follower, like and video views are shown
 * when their data is present and made invisible otherwise. Video clicks go to
 * HashtagDetailViewModel, which opens the player.
 */
package com.selralin.seller.business.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagDetailCreatorFragmentBinding
import com.bytedance.router.SmartRouter as Router
import com.alvabex.lib.track.TrackParams
import app.image3.ImageOptions
import app.image3.loadWithOptions
import resources.ImageResources
import numberformat.NumberFormatter
import com.facebook.drawee.generic.RoundingParams
import seller.data.livestream.CreatorVideo
import seller.data.livestream.Video
import tasks.AsyncTaskRunner
import analytics.events.onShowEvent
import analytics.events.trackViewClick

/**
 * All views read from creator, which is fixed at construction; because the parameter has a
 * default, Kotlin also gives the class a no-argument constructor.
 */
class DetailCreatorSheetFragment(
    val creator: CreatorVideo = CreatorVideo(),
) : AbsAssemFragment() {
    companion object {
        /**
         * The fragment is kept in a local so the outside-touch listener below can call its
         * openSheet.
         */
        fun newSheet(creator: CreatorVideo): MuxSheet {
            val fragment = DetailCreatorSheetFragment(creator)
            // The sheet can be hidden or cancelled by the user, so swiping it down or touching
            // outside it dismisses it.
            return MuxSheet.Builder()
                .setContentFragment(fragment)
                .setVariant(2)
                .setCompactNavBar(false)
                .setHideable(true)
                .setCancelable(true)
                .setOnOutsideTouchListener { fragment.openSheet() }
                .build()
        }
    }

    private fun openSheet() {
        MuxSheet.newSheet(this)
    }

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: VideoCenterHashtagDetailCreatorFragmentBinding

    /**
     * Used only by onVideoClicked.
     */
    private val viewModel by assemViewModel<HashtagDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a restore from saved state calls openSheet; a first creation does not.
        if (savedInstanceState != null) {
            openSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = VideoCenterHashtagDetailCreatorFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Needs binding, so it must follow onCreateView; addModuleParam supplies the module_name
        // value for this event.
        binding.root.onShowEvent("module", ::addModuleParam)
        bindContent()
    }

    private fun bindContent() {
        binding.avatarImage.loadWithOptions(
            ImageOptions.build {
                urls = creator.creatorInfo?.avatar?.urlList
                // Placeholder and failure image share one resource, so the loading and failed
                // states look the same.
                placeholder = ImageResources.placeholderRes
                failureImage = ImageResources.placeholderRes
                roundParams = RoundingParams.asCircle()
            },
        )
        binding.nameText.text = creator.creatorInfo?.name
        with(AsyncTaskRunner) {
            ifNotNull(creator.creatorInfo?.followerCnt) {
                showFollowers(it)
            }.otherwise {
                hideFollowers()
            }
            ifNotNull(creator.creatorInfo?.likeCnt) {
                showLikes(it)
            }.otherwise {
                hideLikes()
            }
            ifNotEmpty(creator.videos) {
                showVideos(it)
            }.otherwise {
                hideVideoList()
            }
        }
        // The click is tracked before routing, so it is logged even when creatorInfo or
        // appIntroPageUrl is null and nothing opens.
        binding.actionButton.setOnClickListener(
            object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    // A null view returns before any tracking or navigation.
                    v ?: return
                    trackViewClick(binding.root, "view_on_tiktok")
                    creator.creatorInfo?.appIntroPageUrl?.let { url ->
                        Router.buildRoute(context, url).open()
                    }
                }
            },
        )
        binding.verifiedIcon.setOnClickListener(
            object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    openSheet()
                }
            },
        )
    }

    private fun showFollowers(string: String) {
        binding.followersText.show()
        // The text shown is followerCnt read again from creatorInfo and formatted by
        // NumberFormatter.
        binding.followersText.text = NumberFormatter.format(creator.creatorInfo?.followerCnt)
    }

    private fun showLikes(string: String) {
        binding.likesText.show()
        // Likewise, likeCnt is formatted from creatorInfo.
        binding.likesText.text = NumberFormatter.format(creator.creatorInfo?.likeCnt)
    }

    private fun hideFollowers() {
        binding.followersText.setInvisible()
    }

    private fun hideLikes() {
        binding.likesText.setInvisible()
    }

    private fun showVideos(it: List<Video>) {
        binding.videoList.show()
        // Passes null first, then the videos, then a list callback and a click callback that
        // forwards the list and the clicked video to onVideoClicked.
        binding.videoList.configure(
            null,
            it,
            { ignoreVideoList(it) },
            { videos, video -> onVideoClicked(videos, video) },
        )
    }

    private fun ignoreVideoList(it: List<Video>) { }

    private fun onVideoClicked(
        videos: List<Video>,
        video: Video?,
    ) {
        // If the fragment is not attached to an activity, the click does nothing.
        activity?.let {
            viewModel.openVideoPlayer(it, videos, video!!)
        }
    }

    private fun hideVideoList() {
        binding.videoList.setInvisible()
    }

    /**
     * Adds a fixed module_name to the params of the show event registered in onViewCreated.
     */
    private fun addModuleParam(params: TrackParams) {
        params.put(
            "module_name",
            "svc_hashtags_inspiration_list_hashtags_detail_creator_details",
        )
    }
}
