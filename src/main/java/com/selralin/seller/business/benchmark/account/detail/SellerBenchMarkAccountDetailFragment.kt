/*
 * Shows one benchmark account in a sheet: the creator's avatar, name, first category, counts with
 * their increases, and a video list, all read once from the accountInfo given to the constructor.
 * The activity-scoped view model handles favoriting, video playback and opening the account
 * elsewhere. The fragment sends favorite toggles to the view model and redraws the favorite icon
 * only from the favoriteData results it subscribes to. onViewCreated binds the data, then
 * subscribes, then wires the clicks, so the icon shows the account's own state before any result
 * arrives.
 */
package com.selralin.seller.business.benchmark.account.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import seller.benchmark.IndexedBenchmarkAccount
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.resolveColor
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import clickutil.setOnDebounceClickListener
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding.VideoCenterBenchmarkAccountDetailFragmentBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.alvabex.lib.track.TrackParams
import seller.benchmark.SellerBenchmarkTabState
import com.bytedance.assem.arch.viewModel.VMScope
import com.selralin.seller.business.benchmark.account.entry.SellerBenchMarkAccountViewModel
import app.resources3.ColorTokens
import ds.IconTokens
import icons.IconResIds
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import app.albedor.PageTrackable
import analytics.events.trackClick
import numberformat.NumberFormatter
import seller.data.livestream.BenchmarkAccountInfo
import tasks.AsyncTaskRunner
import app.agreement.IncreaseTextHelper

class SellerBenchMarkAccountDetailFragment(
    val accountInfo: BenchmarkAccountInfo,
) : AbsAssemFragment(), PageTrackable {

    private lateinit var binding: VideoCenterBenchmarkAccountDetailFragmentBinding
    /**
     * Last confirmed favorite state. It is seeded from accountInfo in bindCreatorInfo and
     * afterwards changes only in the onSuccess handler of observeViewModel.
     */
    private var isFavorite = false
    /**
     * Activity scope shares this view model and its favoriteData with other fragments in the same
     * activity, so a result may belong to a different account; onSuccess checks for that.
     */
    private val vm: SellerBenchMarkAccountViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * The framework recreates fragments through a no-argument constructor, and this one gets an
     * empty BenchmarkAccountInfo instead of the real data.
     */
    constructor() : this(BenchmarkAccountInfo())

    override fun getPopupId() = 
        "svc_account_inspiration"
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("popup_name", "svc_account_inspiration_popup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore, accountInfo is the empty default from the no-argument constructor, so the
        // sheet is dismissed instead of showing blank data.
        if (savedInstanceState != null) MuxSheet.dismissSheetFor(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoCenterBenchmarkAccountDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCreatorInfo()
        observeViewModel()
        bindClickListeners()
    }

    private fun bindCreatorInfo() {
        // A null isFavorite counts as not favorite.
        isFavorite = accountInfo.isFavorite ?: false
        val creator = accountInfo.creator

        binding.avatar.loadWithOptions(ImageOptions.Builder().apply {
            // Only the first avatar URL is used. When there is none, an empty string is passed,
            // and the placeholder also serves as the failure image.
            setUrls(listOf(creator?.avatar?.urlList?.firstOrNull().orEmpty()))
            placeholder = IconResIds.avatarPlaceholder
            failureImage = IconResIds.avatarPlaceholder
            roundParams = RoundingParams.asCircle()
        }.build())
        binding.name.text = creator?.name
        // Only the first category is shown; an empty list leaves the text empty.
        val creatorTag = accountInfo.categoryList.firstOrNull()
        binding.category.text = creatorTag?.categoryName.orEmpty()
        binding.followerCount.text = NumberFormatter.format(creator?.followerCnt)
        // Each count row works the same way: with an increase value, the container is shown with
        // formatted increase text, and a null format result becomes an empty string; without one,
        // the container is made invisible. Likes, videos and shoppable videos repeat this.
        AsyncTaskRunner.ifNotEmpty(creator?.incFollowerCnt) {
            binding.followerIncreaseContainer.show()
            binding.followerIncrease.text =
                IncreaseTextHelper.buildIncreaseText(context, NumberFormatter.format(it) ?: "")
        }.orElse { binding.followerIncreaseContainer.setInvisible() }

        binding.likesCount.text = NumberFormatter.format(creator?.likeCnt)
        AsyncTaskRunner.ifNotEmpty(creator?.incLikeCnt) {
            binding.likesIncreaseContainer.show()
            binding.likesIncrease.text =
                IncreaseTextHelper.buildIncreaseText(context, NumberFormatter.format(it) ?: "")
        }.orElse { binding.likesIncreaseContainer.setInvisible() }

        binding.videosCount.text = NumberFormatter.format(creator?.videoCnt)
        AsyncTaskRunner.ifNotEmpty(creator?.incVideoCnt) {
            binding.videosIncreaseContainer.show()
            binding.videosIncrease.text =
                IncreaseTextHelper.buildIncreaseText(context, NumberFormatter.format(it) ?: "")
        }.orElse { binding.videosIncreaseContainer.setInvisible() }

        binding.shoppableVideosCount.text = NumberFormatter.format(creator?.ecVideoCnt)
        AsyncTaskRunner.ifNotEmpty(creator?.incEcVideoCnt) {
            binding.shoppableVideosIncreaseContainer.show()
            binding.shoppableVideosIncrease.text =
                IncreaseTextHelper.buildIncreaseText(context, NumberFormatter.format(it) ?: "")
        }.orElse { binding.shoppableVideosIncreaseContainer.setInvisible() }

        AsyncTaskRunner.ifNotEmpty(accountInfo.videos) {
            binding.videoView.show()
            // The item callback opens the player on the tapped video within the list. It does
            // nothing once the fragment has no activity.
            binding.videoView.configure("", accountInfo.videos, {}, { list, video ->
                val activity = activity
                if (activity != null) {
                    vm.openVideoPlayer(activity, list, video!!)
                }
            })
        }.orElse { binding.videoView.hide() }

        // Draws the seeded state so the icon is correct before the first favoriteData result.
        updateFavoriteIcon(isFavorite)
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Loading shows
        // while a request runs and is dismissed on both error and success. On error, isFavorite
        // and the icon keep their previous state.
        vm.asyncSubscribe(
            SellerBenchmarkTabState::favoriteData,
            viewLifecycleOwner,
            onError = {
                dismissLoadingSafely()
            },
            onLoading = {
                showLoading(true)
            },
            onSuccess = { result: IndexedBenchmarkAccount? ->
                dismissLoadingSafely()
                if (result != null && accountInfo.creator?.name == result.benchmarkAccountInfo.creator?.name) {
                    // Results are matched by creator name only, so any account with the same
                    // creator name takes this result.
                    isFavorite = result.benchmarkAccountInfo.isFavorite ?: false
                    updateFavoriteIcon(isFavorite)
                }
            }
        )
    }

    private fun bindClickListeners() {
        // Each button uses a 300 ms debounce, so rapid repeated taps are not all handled.
        binding.back.setOnDebounceClickListener(300L) { closeSheet() }
        binding.collect.setOnDebounceClickListener(300L) {
            // The opposite state is sent and the icon is not flipped here. isFavorite and the icon
            // change only when onSuccess delivers a matching result, so isFavorite below still
            // holds the state before the toggle and the event names the action taken.
            vm.updateFavorite(!isFavorite, accountInfo.creator?.name.orEmpty())
            trackClick(this, if (!isFavorite) "create_task_store" else "delete_task_store")
        }
        binding.viewOnTiktok.setOnDebounceClickListener(300L) {
            // Skipped when the fragment is detached from its activity.
            activity?.let { vm.viewOnTiktok(it, accountInfo) }
        }
    }

    private fun closeSheet() {
        // Shared by the back button and outside touches from createSheet, so both dismiss the
        // sheet and send the same "close" event.
        MuxSheet.dismissSheetFor(this)
        trackClick(this, "close")
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            // Without a context, the tint falls back to 0.
            binding.collect.setTintColor(context?.resolveColor(ColorTokens.activeTint) ?: 0)
            binding.collect.setIconRes(IconTokens.activeIcon)
        } else {
            binding.collect.setTintColor(context?.resolveColor(ColorTokens.inactiveTint) ?: 0)
            binding.collect.setIconRes(IconTokens.inactiveIcon)
        }
    }

    companion object {
        /**
         * Builds the sheet with cancel and hide turned off. Outside touches are routed to
         * closeSheet, so that path is the one that dismisses the sheet and tracks the event.
         */
        fun createSheet(accountInfo: BenchmarkAccountInfo): MuxSheet {
            val fragment = SellerBenchMarkAccountDetailFragment(accountInfo)
            return MuxSheet.Builder()
                .setContentFragment(fragment)
                .setVariant(2)
                .setCompactNavBar(false)
                .setHideable(false)
                .setCancelable(false)
                .setOnOutsideTouchListener { fragment.closeSheet() }
                .build()
        }
    }
}
