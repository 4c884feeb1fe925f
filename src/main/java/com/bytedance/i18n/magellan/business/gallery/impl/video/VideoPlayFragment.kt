package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.events.TrackUtils
import app.player.model.VideoSize
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import fullscreen.PlayerParams
import video.player.PlayerController
import video.player.PlayerParams as PlayerTrackInfo

/**
 * One page of the video viewer (ViewPagerAssem): plays its "videoBean" argument in a player view,
 * whose action bar follows the "showDownload", "hideBottomActionBar" and "fullMargin" arguments.
 */
class VideoPlayFragment : Fragment() {

    val video: MediaBean.Video?
        get() = arguments?.getParcelable("videoBean")

    private var playerView: MuxPlayerView? = null
    private var controller: PlayerController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val playerView = MuxPlayerView(inflater.context, null)
        val controller = PlayerController(video, playerView, PlayerTrackInfo("normal_video", args.getString("from"))) { eventName, params ->
            TrackUtils.sendEvent(this, eventName) { params?.invoke(this) }
        }
        playerView.params = PlayerParams()
            .withPlayer(controller)
            .withVideoLength(((video?.durationMs ?: 0L) / 1000).toInt())
            .withVideoSize(VideoSize(video?.width ?: 0, video?.height ?: 0))
            .withAutoPlay(true)
        if (args.getBoolean("showDownload")) {
            playerView.showDownload()
        }
        if (args.getBoolean("hideBottomActionBar")) {
            playerView.hideActionBar()
        }
        playerView.setActionBar(args.getBoolean("fullMargin"))
        this.playerView = playerView
        this.controller = controller
        return playerView
    }

    override fun onResume() {
        super.onResume()
        playerView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        playerView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller?.release()
        controller = null
        playerView = null
    }
}
