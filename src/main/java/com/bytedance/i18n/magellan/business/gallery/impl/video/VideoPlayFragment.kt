/*
 * Builds a player view and its tracking controller when the page's view is created, and keeps both
 * in fields so the later lifecycle steps can reach them. Once the view exists, VideoSizeLoader
 * runs off the main thread with both. Resume and pause are passed on to the player view.
 * Destroying the view releases the controller and drops both references.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.events.TrackUtils
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.player.PlayerController
import video.player.PlayerParams as PlayerTrackInfo

/**
 * One page of the video viewer (ViewPagerAssem): plays its "videoBean" argument in a player view,
 * whose action bar follows the "showDownload", "hideBottomActionBar" and "fullMargin" arguments.
 * The player is set up once VideoSizeLoader has the video's size and length (a local file's own).
 */
class VideoPlayFragment : Fragment() {

    /**
     * Read from the arguments on each access, so it is null when no "videoBean" was passed.
     */
    val video: MediaBean.Video?
        get() = arguments?.getParcelable("videoBean")

    private var playerView: MuxPlayerView? = null
    private var controller: PlayerController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val playerView = MuxPlayerView(inflater.context, null)
        // Tracking events go out with this fragment as their context, and a missing "from"
        // argument passes null.
        val controller = PlayerController(video, playerView, PlayerTrackInfo("normal_video", args.getString("from"))) { eventName, params ->
            TrackUtils.sendEvent(this, eventName) { params?.invoke(this) }
        }
        if (args.getBoolean("showDownload")) {
            playerView.showDownload()
        }
        if (args.getBoolean("hideBottomActionBar")) {
            playerView.hideActionBar()
        }
        playerView.setActionBar(args.getBoolean("fullMargin"))
        this.playerView = playerView
        this.controller = controller
        return FrameLayout(inflater.context).apply { addView(playerView) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields are set in onCreateView and cleared in onDestroyView; without them nothing is
        // loaded.
        val playerView = playerView ?: return
        val controller = controller ?: return
        val container = requireActivity().findViewById<View>(android.R.id.content) ?: view
        // Launched in the view's lifecycle scope, so the load is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = VideoSizeLoader(this, playerView, controller, container))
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
        // Released with the view rather than with the fragment, since onCreateView builds a new
        // player and controller for each view.
        controller?.release()
        controller = null
        playerView = null
    }
}
