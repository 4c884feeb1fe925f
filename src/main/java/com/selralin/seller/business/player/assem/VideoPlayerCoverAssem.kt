/*
 * Draws the overlay on top of a feed video: category, view and like counts, an optional music line
 * and description, a back button and an optional action button. The action button's label,
 * variant, target route and whether to close afterwards are all read off the hosting
 * AppCompatActivity, which is found by unwrapping the view's context. Both buttons use debounced
 * click listeners. The back button finishes the activity, while the action button does so only
 * when the activity's flag is set.
 */
package com.selralin.seller.business.player.assem

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.assem.arch.extensions.args
import com.bytedance.assem.arch.extensions.findActivity as hostActivity
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins as updateMargins
import com.bytedance.i18n.magellan.business.video_center.player.databinding.VideoCenterVideoPlayerFeedCoverBinding
import com.selralin.seller.business.player.vo.VideoPlayArgs
import mux.text.EllipsizeHelper
import app.resource.misc.PlayerLayoutIds
import app.navigation.actionButton
import app.navigation.actionSchema
import app.navigation.actionVariant
import app.navigation.finishIfActionClick
import router.RouteNavigator
import tasks.AsyncTaskRunner
import video.stats.CountFormatter
import kotlin.math.roundToInt

class VideoPlayerCoverAssem : UISlotAssem() {
  private val playArgs by args<VideoPlayArgs>()

  /**
   * With song title A and author B the line reads A - B; a blank or missing author leaves just the
   * title.
   */
  private fun bindMusicTitle(binding: VideoCenterVideoPlayerFeedCoverBinding, text: String) {
    val soundInfo = playArgs.video.sound
    val author = soundInfo?.songAuthor ?: ""
    if (author.isNotBlank()) {
      binding.music.text = "$text - $author"
    } else {
      binding.music.text = text
    }
    binding.music.show()
  }

  private fun hideMusicTitle(binding: VideoCenterVideoPlayerFeedCoverBinding) {
    binding.music.hide()
  }

  private fun bindContent(binding: VideoCenterVideoPlayerFeedCoverBinding, text: String) {
    // The description is passed with 2 to EllipsizeHelper and then shown; hideContent is the
    // counterpart when there is no text.
    with(EllipsizeHelper) { binding.coverFifthTextView.ellipsize(2, text) }
    binding.coverFifthTextView.show()
  }

  private fun hideContent(binding: VideoCenterVideoPlayerFeedCoverBinding) {
    binding.coverFifthTextView.hide()
  }

  override fun getLayoutId(): Int {
    return PlayerLayoutIds.VIDEO_PLAYER_COVER
  }

  override fun onViewCreated(view: View) {
    val binding = VideoCenterVideoPlayerFeedCoverBinding.bind(view)

    // Missing or non-numeric counts show as 0 after formatting, each behind a leading space.
    binding.category.text = (playArgs.video.category)?.categoryName
    binding.viewCount.text =
      " ${CountFormatter.formatCount(playArgs.video.vv?.toLongOrNull() ?: 0)}"
    binding.likeCount.text =
      " ${CountFormatter.formatCount(playArgs.video.likeCnt?.toLongOrNull() ?: 0)}"

    // The song title, when present, goes to bindMusicTitle; the orElse branch hides the music
    // line.
    AsyncTaskRunner.runIfPresent(playArgs.video.sound?.songTitle) { bindMusicTitle(binding, it) }
      .orElse { hideMusicTitle(binding) }

    // Uses the system status_bar_height dimension when an activity is available, or 0 if that
    // resource is missing. Only without an activity does it fall back to 44dp, which is 88 px at a
    // density of 2.
    val statusBarHeight =
      activity?.let { context ->
        val statusBarHeightId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId > 0) {
          context.resources.getDimensionPixelSize(statusBarHeightId)
        } else {
          0
        }
      } ?: TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        44f,
        Resources.getSystem().displayMetrics,
      ).roundToInt()
    binding.titleBar.updateMargins(top = statusBarHeight)

    binding.back.setOnClickListener(BackClickListener(300L, this))

    // From here on, activity is a new local that shadows the assem's activity used above. The loop
    // unwraps ContextWrapper layers until it reaches an AppCompatActivity and stops with null at
    // any other context.
    var ctx: Context? = view.context
    var activity: AppCompatActivity? = null
    while (ctx != null) {
      if (ctx is AppCompatActivity) {
        activity = ctx
        break
      } else if (ctx is ContextWrapper) {
        ctx = ctx.baseContext
      } else {
        break
      }
    }

    if (activity != null) {
      val actionString = activity.actionButton
      // The action button is shown only when the activity supplies a non-empty label.
      if (!actionString.isNullOrEmpty()) {
        binding.actionButton.text = actionString
        binding.actionButton.visibility = View.VISIBLE
        var ctx2: Context? = view.context
        var fullActivity: AppCompatActivity? = null
        while (ctx2 != null) {
          if (ctx2 is AppCompatActivity) {
            fullActivity = ctx2
            break
          } else if (ctx2 is ContextWrapper) {
            ctx2 = ctx2.baseContext
          } else {
            break
          }
        }
        // -1 is passed as the variant when no activity is found.
        binding.actionButton.setButtonVariant(fullActivity?.actionVariant ?: -1)
        binding.actionButton.setOnClickListener(ActionClickListener(300L, view))
      }
    }

    AsyncTaskRunner.runIfPresent(playArgs.video.text) { bindContent(binding, it) }
      .orElse { hideContent(binding) }
  }

  /**
   * Finishes whichever activity hosts the assem; nothing happens if the click has no view or no
   * activity is found.
   */
  class BackClickListener(delay: Long, private val assem: VideoPlayerCoverAssem) :
    DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
      v?.let {
        val activity = assem.hostActivity()
        activity?.finish()
      }
    }
  }

  /**
   * Opens the activity's action route, or an empty route when none is set. Only after that does it
   * finish the activity, and only when its finishIfActionClick flag is true.
   */
  class ActionClickListener(delay: Long, private val hostView: View) :
    DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
      v?.let {
        var ctx: Context? = hostView.context
        var activity: AppCompatActivity? = null
        while (ctx != null) {
          if (ctx is AppCompatActivity) {
            activity = ctx
            break
          } else if (ctx is ContextWrapper) {
            ctx = ctx.baseContext
          } else {
            break
          }
        }
        val schema = activity?.actionSchema ?: ""
        RouteNavigator.open(schema)

        var ctx2: Context? = hostView.context
        var fullActivity: AppCompatActivity? = null
        while (ctx2 != null) {
          if (ctx2 is AppCompatActivity) {
            fullActivity = ctx2
            break
          } else if (ctx2 is ContextWrapper) {
            ctx2 = ctx2.baseContext
          } else {
            break
          }
        }
        if (fullActivity != null && fullActivity.finishIfActionClick) {
          var ctx3: Context? = hostView.context
          var finishActivity: AppCompatActivity? = null
          while (ctx3 != null) {
            if (ctx3 is AppCompatActivity) {
              finishActivity = ctx3
              break
            } else if (ctx3 is ContextWrapper) {
              ctx3 = ctx3.baseContext
            } else {
              break
            }
          }
          finishActivity?.finish()
        }
      }
    }
  }
}
