/*
 * Binds one creator entry in a list: avatar, name and formatted follower and like counts. Tapping
 * the content area opens a bottom sheet for that creator through the hosting activity's fragment
 * manager. Tapping one of the creator's videos asks the activity-scoped view model to open the
 * player with the full video list. onCreateView must run before onBind because onBind reads the
 * lateinit binding that onCreateView assigns.
 */
package com.selralin.seller.business.details

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagListCreatorCellBinding
import com.bytedance.ies.powerlist.PowerCell
import numberformat.NumberFormatter
import livestream.detail.CreatorVideoCell
import icons.IconResIds
import app.image3.ImageOptions
import app.image3.loadWithOptions
import rounding.defaultRoundingParams
import seller.data.livestream.CreatorVideo
import seller.data.livestream.Video
import app.agreement.AgreementTextProvider
import analytics.events.trackViewClick
import com.bytedance.assem.arch.viewModel.VMScope

class DetailCreatorListCell : PowerCell<CreatorVideoCell>() {
    private lateinit var binding: VideoCenterHashtagListCreatorCellBinding

    /**
     * Requested at activity scope, so the instance is tied to the hosting activity rather than to
     * this cell.
     */
    private val vm: HashtagDetailViewModel by assemViewModel(scope = VMScope.Activity)

    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun onBind(vo: CreatorVideoCell) {
        // Resolved once per bind; it stays null when no AppCompatActivity sits in the context
        // chain, and then tapping the content area opens no sheet.
        val activity = itemView.context.findActivity()

        binding.avatarImage.loadWithOptions(
            ImageOptions.Builder().apply {
                urls(vo.creatorVideo?.creatorInfo?.avatar?.urlList)
                placeholder(IconResIds.placeholder)
                failureImage(IconResIds.placeholder)
                roundingParams(defaultRoundingParams())
            }.build()
        )
        binding.titleText.text = vo.creatorVideo?.creatorInfo?.name
        // Each count label is the formatted number, one space, then the localized label text, so a
        // follower count and its label read as a single string.
        binding.descText.text = "${NumberFormatter.format(vo.creatorVideo?.creatorInfo?.followerCnt)} " + AgreementTextProvider.followersLabel()
        binding.countText.text = "${NumberFormatter.format(vo.creatorVideo?.creatorInfo?.likeCnt)} " + AgreementTextProvider.likesLabel()

        binding.contentLayout.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    trackViewClick(binding.root, "creator_detail")

                    activity?.let {
                        // When creatorVideo is null, an empty CreatorVideo is passed so the sheet
                        // still opens.
                        DetailCreatorSheetFragment.newSheet(vo.creatorVideo ?: CreatorVideo())
                            .show(it.supportFragmentManager, "DetailCreatorSheetFragment")
                    }
                }
            }
        })

        // This binding requires creatorVideo to be non-null, and its videos become the horizontal
        // list handed to configure.
        binding.creatorVideoList.configure(
            null,
            vo.creatorVideo!!.videos,
            { },
            { videoList, video ->
                onCreatorVideoClicked(binding, videoList, video)
            }
        )
    }

    private fun onCreatorVideoClicked(
        binding: VideoCenterHashtagListCreatorCellBinding,
        videoList: List<Video>,
        video: Video?
    ) {
        trackViewClick(this.binding.root, "play_video_creator")
        // Assumes the cell's context is itself a FragmentActivity and that a non-null video was
        // clicked.
        vm.openVideoPlayer(binding.root.context as FragmentActivity, videoList, video!!)
    }

    override fun onCreateView(parent: ViewGroup): View {
        binding = VideoCenterHashtagListCreatorCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }
}

// Walks the ContextWrapper chain up to the hosting AppCompatActivity.
private fun Context.findActivity(): AppCompatActivity? {
    // Unwraps baseContext step by step, returning the first AppCompatActivity; any non-wrapper
    // context ends the search with null.
    var context: Context? = this
    while (context != null) {
        if (context is AppCompatActivity) {
            return context
        } else if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            break
        }
    }
    return null
}
