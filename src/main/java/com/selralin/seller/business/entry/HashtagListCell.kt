/*
 * Binds one hashtag ranking row from a HashtagListItem. It inflates the row layout and fills the
 * name, industry, formatted post and view counts, headline and rank-change styling. It also
 * attaches two debounced click handlers. A row click logs a tracking event and asks the hosting
 * fragment's HashTabViewModel to open the hashtag detail. The trend icon, visible only for
 * seven-day trend predictions, shows a HashtagTrendUpSheetFragment. onCreateView must run before
 * onBindData, because binding is only assigned there.
 */
package com.selralin.seller.business.entry

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.agreement.AgreementTextProvider
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterTabHashtagListCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.details.HashtagTrendUpSheetFragment
import hashtagstate.HashtagListItem
import numberformat.NumberFormatter
import app.codes.PrevalencePredict
import app.codes.RankDiffType
import rankstyle.RankColors
import rankstyle.RankIcons
import viewext.trackClick
import tracker.trackClick
import com.bytedance.assem.arch.viewModel.assemViewModel

class HashtagListCell : PowerCell<HashtagListItem>() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: VideoCenterTabHashtagListCellBinding

    // The view model of the fragment that hosts the list, shared with the tab.
    private val vm: HashTabViewModel by assemViewModel()

    override fun onCreateView(parent: ViewGroup): View {
        binding = VideoCenterTabHashtagListCellBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return binding.root
    }

    override fun onBindData(vo: HashtagListItem) {
        // The listener is replaced on every bind, so the closure always captures the item
        // currently bound to this recycled cell; repeat clicks inside the debounce window of 300
        // are dropped.
        binding.root.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return
                binding.root.trackClick("more_info","c9505.d2830", PageFinder.via(itemView))
                // The request is read at click time, not bind time, so the rank period passed on
                // reflects the view model's state when the user taps.
                val request = vm.currentState.request
                // With a null hashtag name the click is still tracked, but no detail is opened.
                vo.info.hashtagName?.let {
                    vm.openHashtagDetail(binding.root.context as FragmentActivity, it, vo.industryKeys,request.rankListPeriod)
            }
        }
        })

        binding.trendIcon.apply {
            // Recomputed on each bind, so a recycled cell never keeps the icon from a previous
            // trending item.
            isVisible = vo.info.prevalencePredict == PrevalencePredict.TREND_IN_SEVEN_DAYS
            setOnClickListener(object : DebouncedClickListener(300) {
                override fun onDebouncedClick(view: View?) {
                    if (view == null) return
                    binding.root.trackClick("trend_icon")
                    // Walk up the context wrappers to find the hosting activity.
                    var context: Context? = itemView.context
                    var activity: FragmentActivity? = null
                    // Unwraps ContextWrapper layers until an AppCompatActivity is found. It stops
                    // early at a context that is not a wrapper, or when a base context is null,
                    // leaving activity null.
                    while (context != null) {
                        if (context is AppCompatActivity) {
                            activity = context
                            break
                        }
                        if (context !is ContextWrapper) {
                            break
                        }
                        context = context.baseContext
                    }
                    // If no activity was found, the tap is tracked but no sheet is shown.
                    activity?.let {
                        HashtagTrendUpSheetFragment.createSheet().show(it.supportFragmentManager, "HashtagTrendUpSheetFragment")
                    }
                }
            })
        }

        // A null name still renders as "#".
        binding.hashtagName.text = "#" + vo.info.hashtagName.orEmpty()
        binding.industryName.text = vo.info.industryInfo?.getText().orEmpty()
        binding.postCount.text = NumberFormatter.format(vo.info.publishCnt)
        binding.viewCount.text = NumberFormatter.format(vo.info.videoViews)
        binding.headline.text = vo.info.headline

        // Set before the switch so the up and down branches show it; NEW_ON_BOARD overwrites it
        // with a label.
        binding.rankDiff.text = vo.info.rankDiff

        // Every branch sets the visibility of both rankDiff and rankIcon, so a recycled row never
        // shows rank styling left over from an earlier item.
        when (vo.info.rankDiffType) {
            RankDiffType.RANK_UP -> {
                binding.rankIcon.apply {
                    setIconRes(RankIcons.rankUp)
                }
                binding.rankDiff.apply {
                    setTextColorRes(RankColors.rankUp)
                    isVisible = true
                }
                binding.rankIcon.isVisible = true
            }
            RankDiffType.RANK_DOWN -> {
                binding.rankIcon.apply {
                    setIconRes(RankIcons.rankDown)
                }
                binding.rankDiff.apply {
                    setTextColorRes(RankColors.rankDown)
                    isVisible = true
                }
                binding.rankIcon.isVisible = true
            }
            RankDiffType.RANK_KEEP -> {
                binding.rankDiff.isVisible = false
                binding.rankIcon.isVisible = false
            }
            // New entries show a text label in place of a rank difference, with no arrow icon.
            RankDiffType.NEW_ON_BOARD -> {
                binding.rankDiff.apply {
                    text = AgreementTextProvider.newOnBoardLabel()
                    setTextColorRes(RankColors.newOnBoard)
                    isVisible = true
                }
                binding.rankIcon.isVisible = false
            }
            else -> {
                binding.rankDiff.isVisible = false
                binding.rankIcon.isVisible = false
            }
        }

    }

}
