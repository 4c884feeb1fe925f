/*
 * Shows one video as a card: the constructor inflates the binding, sets 12 dp margins and a card
 * background, and ties the player view's play, pause and reset to the lifecycle of the first
 * AppCompatActivity found by unwrapping the context. setData does the per-item work. It builds a
 * media description from the cell's video info and keeps or replaces the controller held in
 * playerParams. It then configures the player view, hands the cover URLs to AsyncTaskRunner, calls
 * setUp and activates the controller. Player events go out through bindPlayerEvent, and the root
 * view's track params are filled by fillTrackParams.
 */
package com.selralin.seller.business.ordertask.cellitem

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.registry.ServiceRegistry
import app.section.DataHost
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.common.utility.ContextChecks
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelVideoItemBinding
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.alvabex.lib.track.TrackParams
import dimension.DimensionUtils
import analytics.events.trackEvent
import growth.cell.VideoCellVO as VideoCell
import impression.ImpressionAware
import fullscreen.PlayerParams
import app.player.model.VideoSize
import app.res.ResourceIds
import tasks.AsyncTaskRunner
import analytics.events.TrackUtils
import video.player.PlayerController as ComplaintSource
import video.player.PlayerParams as PlayScene

class VideoCellView(
   private val context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DataHost<VideoCell>, ImpressionAware {
   /**
    * Current player controller; null until the first setData that gets past its early returns, and
    * released only when a different video replaces it.
    */
   private var playerParams: ComplaintSource? = null
   private val binding: MelviRelVideoItemBinding =
      MelviRelVideoItemBinding.inflate(LayoutInflater.from(context), this)

   init {
      layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      val marginDp = 12f
      // 12 dp becomes 36 px at density 3.0, rounded, used on all four sides.
      val marginStart = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, Resources.getSystem().displayMetrics))
      val marginEnd = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, Resources.getSystem().displayMetrics))
      val marginTop = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, Resources.getSystem().displayMetrics))
      val marginBottom = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, Resources.getSystem().displayMetrics))
      applyMargins(marginStart, marginTop, marginEnd, marginBottom)
      clipToOutline = true
      binding.root.background = context.getDrawable(ResourceIds.bgVideoCard)

      // Walk the context wrappers up to the hosting activity
      var currentContext: Context? = context
      // Only an AppCompatActivity ends the walk with a result; if none is found, no lifecycle
      // observer is added and the player is not paused, resumed or reset by the activity.
      var activity: ComponentActivity? = null
      while (currentContext != null) {
         if (currentContext is AppCompatActivity) {
            activity = currentContext
            break
         }
         // A context that is not a ContextWrapper has no baseContext to follow, so the walk stops
         // there with activity still null.
         if (currentContext !is ContextWrapper) {
            break
         }
         currentContext = currentContext.baseContext
      }

      // Tie the player to the activity lifecycle
      activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
         override fun onDestroy(owner: LifecycleOwner) {
            binding.playerView.reset()
         }

         override fun onPause(owner: LifecycleOwner) {
            binding.playerView.pausePlayback()
         }

         override fun onResume(owner: LifecycleOwner) {
            binding.playerView.playPlayback()
         }
      })
   }

   /**
    * With a null callback the event is still sent, just without extra params.
    */
   private fun bindPlayerEvent(playerView: MuxPlayerView, eventName: String, callback: ((TrackParams) -> Unit)?) {
      // The player's event goes out from its view, with the params that the callback adds.
      playerView.trackEvent(eventName) { callback?.invoke(this) }
   }

   private fun bindCoverImages(playerView: MuxPlayerView, urls: List<String>) {
      val coverView = playerView.coverView
      val builder = ImageOptions.Builder()
      builder.setUrls(urls)
      coverView.loadWithOptions(builder.build())
   }

   /**
    * Runs each time the root view's track params are requested, so the values reflect the cell
    * captured in setData at that moment.
    */
   private fun fillTrackParams(cell: VideoCell?, track: TrackParams) {
      val commonData = ServiceRegistry.first(
         IUserService::class.java,
         "com/selralin/seller/business/user/service/IUserService"
      ).getCachedCommonData(false)
      // The seller id is null when no cached common data or seller is available.
      track.put("ec_account_id", commonData?.seller?.sellerId)
      track.put("module_name", cell?.key ?: "")
      track.put("role_type", "seller")
      // Cell-specific params are copied after the three fixed keys, in the map's iteration order.
      cell?.trackParams?.let { params ->
         for ((key, value) in params) {
            track.put(key, value)
         }
      }
   }

   override fun getImpressionId(): String {
      return ""
   }

   override fun setData(data: VideoCell?) {
      // Walk the context wrappers up to the hosting activity
      var currentContext: Context? = context
      var activity: AppCompatActivity? = null
      while (currentContext != null) {
         if (currentContext is AppCompatActivity) {
            activity = currentContext
            break
         }
         if (currentContext !is ContextWrapper) {
            break
         }
         currentContext = currentContext.baseContext
      }
      // Without an activity there is no window or content container for full screen, so binding is
      // skipped and the view keeps whatever it showed before.
      if (activity == null) {
         return
      }
      if (data == null) {
         return
      }

      val playerView = binding.playerView
      // Only the first address is used.
      val videoUrl = data.videoInfo?.videoAddress?.get(0)
      // Missing size or duration fields fall back to 0 and are passed on as is.
      val videoWidth = data.videoInfo?.videoWidth ?: 0
      val videoHeight = data.videoInfo?.videoHeight ?: 0
      val videoDuration = data.videoInfo?.videoDuration ?: 0

      // The player source is reused while the cell's video stays the same; a recycled view bound
      // to another video releases the old player and gets one for the new video.
      val uri = Uri.parse(videoUrl)
      val video = MediaBean.Video(0L, uri, videoWidth, videoHeight, "video/mp4", 0L, videoDuration.toLong())
      // On the first bind playerParams is null, so the comparison is true and the safe-call
      // release does nothing; binding video A then B releases A's controller before B's is built.
      if (playerParams?.videoBean != video) {
         playerParams?.release()
         val scene = PlayScene("normal_video", "growth_sell_on_tt")
         playerParams = ComplaintSource(video, playerView, scene) { eventName, callback ->
            bindPlayerEvent(playerView, eventName, callback)
         }
      }

      // One check drives both autoplay and looping, so they are always on or off together.
      val enabled = ContextChecks.isEnabled(playerView.context)
      // A fresh PlayerParams is built on every bind; the !! depends on the block above having set
      // playerParams at least once.
      playerView.params =
         PlayerParams()
            .withPlayer(playerParams!!)
            .withAutoPlay(enabled)
            .apply { setLooping(enabled) }
            .withVideoSize(VideoSize(videoWidth, videoHeight))
            .withVideoLength(videoDuration)
            .withFullScreenContainerView(activity.findViewById<ViewGroup>(android.R.id.content))
            .withWindow(activity.window)
      AsyncTaskRunner.submit(data.videoCover?.icon?.urlList) { urls ->
         bindCoverImages(playerView, urls)
      }
      // Order matters: params are set before setUp, and the player is made active after setUp.
      playerView.setUp()
      playerParams?.setActive(true)
      // The lambda captures this call's data, so a rebind replaces the params source for the root
      // view.
      TrackUtils.setTrackParams(binding.root) { params ->
         fillTrackParams(data, params)
      }
   }
}
