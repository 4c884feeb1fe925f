/*
 * Binds one OfficialVerifyState row of a songs rank list. i0 inflates the view binding, and f0
 * fills the title, author, cover, tag and rank change from vo.sound and installs two click
 * handlers. A cover tap toggles playback through the shared MusicPlayerManager, while a tap on the
 * row reads the rank request from SongsTabViewModel and opens song detail. f0 must run after i0,
 * because binding is lateinit and would throw if read earlier.
 */
package com.selralin.seller.business.entry

import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.songs.databinding.VideoCenterSongsTabSongsListCellBinding
import com.bytedance.ies.powerlist.PowerCell
import songsdata.OfficialVerifyState
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import com.bytedance.assem.arch.viewModel.assemViewModel
import `is`.ChainTypeIcons
import `is`.RankTextColors
import viewext.trackClick
import seller.SellerApiClient
import app.codes.RankDiffType
import tasks.AsyncTaskRunner
import dimension.DimensionUtils
import app.music.player.MusicBean
import app.music.player.MusicPlayerController as MusicPlayerManager
import app.music.player.PlaybackState
import app.agreement.AgreementTextProvider

class SongsListCell: PowerCell<OfficialVerifyState>() {

    /**
     * Set only in i0 and reused by every later f0 call on this cell.
     */
    private lateinit var binding: VideoCenterSongsTabSongsListCellBinding

    private fun setPlayIcon(titleTv: MuxIconView) {
        titleTv.setIconRes(ChainTypeIcons.play)
    }

    private fun setPauseIcon(titleTv: MuxIconView) {
        titleTv.setIconRes(ChainTypeIcons.pause)
    }

    private val vm: SongsTabViewModel by assemViewModel()

    override fun i0(parent: ViewGroup): View {
        binding = VideoCenterSongsTabSongsListCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }
    override fun f0(vo: OfficialVerifyState) {
        // Each f0 call replaces the previous listener, so the handler always uses the vo from the
        // latest bind; the 300 ms debounce drops repeated taps.
        binding.songCover.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return

                binding.root.trackClick("play")

                val currentMusic = MusicPlayerManager.currentMusic
                // A different song id starts the new track. The same id toggles instead: playing
                // goes to pause(), and any other playback state goes to prepare().
                if(currentMusic?.musicId != vo.sound.songId) {
                    // 播放新的音乐
                    MusicPlayerManager.play(
                        MusicBean(
                            musicId = vo.sound.songId ?: "",
                            uri = Uri.parse(vo.sound.musicUrl),
                            musicName = vo.sound.songTitle ?: "",
                            musicAuthor = vo.sound.songAuthor ?: "",
                            musicCover = vo.sound.coverUri ?: ""
                        ), lifecycleScope)
                }
                else {
                    if(MusicPlayerManager.playbackState == PlaybackState.PLAYBACK_STATE_PLAYING) {
                        MusicPlayerManager.pause()
                    }
                    else {
                        MusicPlayerManager.prepare()
                    }
                }
            }
        })

        // The icon comes from vo.isPlaying, not from the player, so a tap changes it only when a
        // new vo is bound.
        if(vo.isPlaying) {
            setPauseIcon(binding.playBt)
        } else {
            setPlayIcon(binding.playBt)
        }

        binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return
                binding.root.trackClick("more_info")
                // The request is read at click time, so the period passed on is the one the view
                // model holds when the row is tapped.
                val request: SellerApiClient.GetSoundRankListRequest = vm.currentState.request

                AsyncTaskRunner.execute(vo.sound.clipId) {
                    // The cast throws ClassCastException unless the row's context is a
                    // FragmentActivity.
                    vm.openSongDetail(binding.root.context as FragmentActivity, it, request.rankListPeriod, vo.sound.musicUrl)
                }
            }
        })

        binding.songTitle.text = vo.sound.songTitle ?: ""
        binding.songAuthor.text = vo.sound.songAuthor ?: ""
        // The tag shows whenever ifCml is non-null, whatever its value.
        binding.songTag.isVisible = vo.sound.ifCml != null
        binding.songSubtitle.text = vo.sound.publishCnt ?: ""
        val coverOptions = ImageOptions.Builder()
        // A null coverUri gives a null URL list rather than a list holding a null.
        coverOptions.setUrls(vo.sound.coverUri?.let { listOf(it) })
        // applyDimension turns 4 dp into pixels with the system density, for example 8 px at
        // density 2.0. DimensionUtils.toPixels then processes that value, and the result becomes
        // the Float corner radius.
        coverOptions.setRoundParams(RoundingParams.fromCornersRadius(
            DimensionUtils.toPixels(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
            ).toFloat()
        ))
        binding.songCover.loadWithOptions(coverOptions.build())

        binding.rankDiffText.text = vo.sound.rankDiff ?: ""
        // Both views are made visible again on every bind, so a view hidden by an earlier bind of
        // this cell does not stay hidden. Only RANK_KEEP, NEW_ON_BOARD and unmatched types hide
        // either view.
        binding.rankDiffText.isVisible = true
        binding.rankDiffIcon.isVisible = true
        when (vo.sound.rankDiffType) {
            RankDiffType.RANK_UP -> {
                binding.rankDiffIcon.setIconRes(ChainTypeIcons.rankUp)
                binding.rankDiffText.setTextColorRes(RankTextColors.up)
            }

            RankDiffType.RANK_DOWN -> {
                binding.rankDiffIcon.setIconRes(ChainTypeIcons.rankDown)
                binding.rankDiffText.setTextColorRes(RankTextColors.down)
            }

            RankDiffType.RANK_KEEP -> {
                binding.rankDiffText.isVisible = false
                binding.rankDiffIcon.isVisible = false
            }

            RankDiffType.NEW_ON_BOARD -> {
                // The label replaces the rankDiff text set above, and the text stays visible.
                binding.rankDiffText.text = AgreementTextProvider.newOnBoardLabel()
                binding.rankDiffText.setTextColorRes(RankTextColors.newOnBoard)
                binding.rankDiffIcon.isVisible = false
            }

            else -> {
                binding.rankDiffText.isVisible = false
                binding.rankDiffIcon.isVisible = false
            }
        }
    }
}
