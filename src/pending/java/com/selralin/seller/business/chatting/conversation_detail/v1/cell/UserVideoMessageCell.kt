/*
 * Shows a video message the user sent. bind only sets up the shared message container with its
 * resend and avatar handlers. bindWithPayloads does everything else: it may ask the view model to
 * check the video status, wires a debounced play click, loads a cover, shows the duration, sizes
 * the container from the video's dimensions and toggles the risk views. A message flagged isRisk
 * gets a local risk cover, no play button, an anti icon and a click that does nothing. Every
 * bindWithPayloads call also sends an rd_image_anti event carrying the risk flag.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserVideoBinding
import com.bytedance.i18n.magellan.business.gallery.service.GalleryService
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoControllerListenerAdapter
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests
import com.bytedance.i18n.magellan.infra.frescosdk.view.bind
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.bytedance.mux.extension.player.utils.TimeFormatUtils
import com.bytedance.tts.pigeon.model.content.PigeonMessageContent
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo
import com.selralin.seller.business.chatting.conversation_detail.model.message.item.ChatMessageItem
import com.selralin.seller.business.chatting.track.ChatEventTracker
import java.io.File
import kotlin.math.roundToInt

class UserVideoMessageCell : BaseMessageCell<ChatMessageItem>() {
  /**
   * Assigned in createView. Both bind methods read it, so they must run after createView.
   */
  lateinit var binding: ChatMessageTypeUserVideoBinding

  override fun createView(parent: ViewGroup): View =
      ChatMessageTypeUserVideoBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
      ).also {
        binding = it
      }.root

  override fun bind(msg: ChatMessageItem) {
    super.bind(msg)
    binding.messageContainer.apply {
      bindMessageContent(msg.imMessage)
      setOnResendClickListener { handleResend(msg) }
      setOnAvatarClickListener { onAvatarClick() }
    }
  }

  override fun bindWithPayloads(message: ChatMessageItem, payloads: List<Any>) {
    super.bindWithPayloads(message, payloads)
    binding.messageContainer.updateMessageContent(message.imMessage)

    trackPlayIfNeeded(message)

    val isRisk = message.imMessage.isRisk
    binding.chatUserVideo.run {
      setOnClickListener(
          object : DebounceClickListener(300) {
            override fun onDebounceClick(v: View?) {
              // Risky messages keep a listener, but every click on them is ignored here.
              if (v != null && !isRisk) {
                // 点击发播放事件
                sendEvent("play")

                // An errorRes of -1 opens the player. Any other value is used as a string resource
                // id for the toast text.
                if (message.errorRes == -1) {
                  var ctx: Context? = itemView.context
                  var activity: AppCompatActivity? = null
                  // Walks the ContextWrapper chain from the item view's context until an
                  // AppCompatActivity is found. If a context that is not a wrapper is reached
                  // first, activity stays null and is still passed to openVideoPlay.
                  while (ctx != null) {
                    if (ctx is AppCompatActivity) {
                      activity = ctx
                      break
                    }
                    if (ctx !is ContextWrapper) {
                      break
                    }
                    ctx = ctx.baseContext
                  }
                  viewModel.openVideoPlay(message, activity)
                } else {
                  ToastUtils.show(
                      itemView.context,
                      itemView.context.getString(message.errorRes)
                  )
                }
              }
            }
          }
      )

      GalleryService.recordMedia(message.content.media)

      this.bind(
          FrescoRequests.with().apply {
            this.setRoundingParams(
                RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f,
                        Resources.getSystem().displayMetrics
                    )
                )
            )
            this.setPlaceholderRes(R.drawable.chat_video_placeholder)
            this.setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
          }.apply {
            when {
              isRisk -> setUri(Uri.parse("res://${itemView.context.packageName}/${R.drawable.chat_video_risk_cover}"))
              else -> {
                // Uses the local path of the first resource in the raw Pigeon content. If the
                // content is not Pigeon, the list is empty or the file is missing, the remote
                // coverUrl is used instead.
                val path = (message.imMessage.rawContent as? PigeonMessageContent)
                    ?.resources?.getOrNull(0)?.localPath
                runCatching {
                  if (path != null && File(path).exists()) {
                    setUri(Uri.fromFile(File(path)))
                  } else {
                    setUrls(listOf(message.content.coverUrl))
                  }
                }.exceptionOrNull()?.let {
                  setUrls(listOf(message.content.coverUrl))
                }
              }
            }
            // Reports the cover load result with type video. On failure the throwable's text is
            // added, or an empty string when the throwable is null.
            setControllerListener(
                object : FrescoControllerListenerAdapter() {

                  override fun onFinalImageSet(
                      uri: Uri?,
                      imageInfo: ImageInfo?,
                      animatable: Animatable?
                  ) {
                    ChatEventTracker.reportLoadResult(true, "video")
                  }

                  override fun onFailure(uri: Uri?, throwable: Throwable?) {
                    ChatEventTracker.reportLoadResult(
                        false,
                        "video",
                        throwable?.toString().orEmpty()
                    )
                  }
                }
            )
          }.build()
      )
    }

    // 视频时长
    if (message.content.duration > 0) {
      // Duration text and its background are shown together, only for a positive duration.
      binding.durationText.run {
        this.text = TimeFormatUtils.formatDuration(message.content.duration)
        visibility = View.VISIBLE
        binding.durationBackground.visibility = View.VISIBLE
      }
    } else {
      // Both branches set both views, so neither keeps the visibility left by an earlier bind of
      // this cell.
      binding.durationText.visibility = View.GONE
      binding.durationBackground.visibility = View.GONE
    }

    // computeVideoSize floors only its ratio branches at minSize. This 40dp floor also covers the
    // unfloored fallback square and any loss from toInt.
    val videoSize = computeVideoSize(width = message.content.width, height = message.content.height)
    val minSizePx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        40f,
        Resources.getSystem().displayMetrics
    ).roundToInt()

    binding.chatUserVideoContainer.layoutParams =
        binding.chatUserVideoContainer.layoutParams.apply {
          // toInt truncates, so a computed 222.75 becomes 222 before the floor is applied.
          width = videoSize.first.toInt().coerceAtLeast(minSizePx)
          height = videoSize.second.toInt().coerceAtLeast(minSizePx)
        }


    /*******************    show播放按钮 *********/
    binding.chatUserVideoCenterPlay.visibility = if (isRisk) View.GONE else View.VISIBLE

    /*******************    show anti *********/
    binding.chatAntiIcon.visibility = if (isRisk) View.VISIBLE else View.GONE

    /*******************    event *********/
    EventBuilder("rd_image_anti").apply {
      put("conversationId", message.imMessage.conversationId)
      put("message_id", message.imMessage.messageId)
      put("risk_info", if (isRisk) "1" else "0")
      put("type", "video")
    }.send()
  }

  companion object {
    /**
     * 40dp in pixels from the system display metrics, computed once when the companion is
     * initialised. It is the floor used inside computeVideoSize.
     */
    private val minSize: Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f,
            Resources.getSystem().displayMetrics
        )
  }

  /**
   * Returns width and height in pixels. maxWidth is half of the screen width minus 96dp: on a
   * 1080px screen at density 3, (1080 − 288) / 2 = 396. Landscape videos take that as their width.
   * Others, square ones included, take it as their height, with the width scaled by the ratio: a
   * 1080×1920 video gives 396 × 0.5625 = 222.75 wide and 396 high.
   */
  private fun computeVideoSize(width: Float, height: Float): Pair<Float, Float> {
    // 最大宽度应该根据屏幕宽度来自适应，横竖屏都能匹配
    val maxWidth = ((itemView.context.resources.displayMetrics?.widthPixels
        ?: 0) - TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        96f,
        Resources.getSystem().displayMetrics
    ).roundToInt()) / 2f
    // 最小尺寸不能小于 40dp
    val ratio = width / height
    // ratio is computed before this check. A zero height makes it Infinity or NaN, but it is used
    // only when both sides are positive.
    return if (width > 0 && height > 0) {
      // ratio = width / height. With 408px max, a 1920×1080 video (ratio 1.78) gets width 408 and
      // height 408 / 1.78 ≈ 229, floored at minSize.
      if (ratio > 1f) {
        // 横屏视频
        val videoWidth = maxWidth.coerceAtLeast(minSize)
        Pair(videoWidth, (videoWidth / ratio).coerceAtLeast(minSize))
      } else {
        val videoHeight = maxWidth.coerceAtLeast(minSize)
        Pair((videoHeight * ratio).coerceAtLeast(minSize), videoHeight)
      }
    } else {
      // A missing or non-positive dimension gives a maxWidth square, which is not floored here.
      maxWidth to maxWidth
    }
  }

  /**
   * Asks the view model to check the video status only for a sent message with a positive id and a
   * non-empty videoId, whose status is present and not "1". A null status never triggers the
   * check.
   */
  private fun trackPlayIfNeeded(message: ChatMessageItem) {
    if (message.content.status != null && message.content.status != "1"
        && !TextUtils.isEmpty(message.content.videoId) && message.imMessage.messageId > 0
        && message.imMessage.isSent) {
      viewModel.checkVideoStatus(
          messageId = message.imMessage.messageId.toString(),
          conversationId = message.imMessage.conversationId, videoId = message.content.videoId,
          isRisk = message.imMessage.isRisk
      )
    }
  }

}
