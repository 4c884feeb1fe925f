/*
 * Shows a user's image message in the chat list. The layout is inflated once in onCreateView. Each
 * bindWithPayloads then wires the preview click, builds and binds a Fresco request, sizes the
 * image view through calculateImageSize and sends an analytics event. The raw message's isRisky
 * flag blocks the preview, swaps in a cover drawable, shows the warning icon and sets risk_info.
 * bindMessage separately attaches the container's resend and avatar callbacks.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserImageBinding
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoBinder
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoControllerListenerAdapter
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests
import com.bytedance.tts.pigeon.model.content.PigeonMessageContent
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.k.i_2
import com.selralin.seller.business.chatting.conversation_detail.model.message.ConversationMessage
import com.selralin.seller.business.chatting.monitor.ChatEventTracker
import java.io.File
import kotlin.math.roundToInt

internal class UserImageMessageCell : BaseMessageCell<ConversationMessage>() {

  /**
   * Set in onCreateView; a bind that runs before it throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ChatMessageTypeUserImageBinding

  override fun onCreateView(parent: ViewGroup): View {
    binding = ChatMessageTypeUserImageBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )

    return binding.root
  }

  override fun bindWithPayloads(message: ConversationMessage, payloads: List<Any>) {
    super.bindWithPayloads(message, payloads)
    binding.messageContainer.refresh(message.rawMessage)

    // risky images are hidden and cannot be opened
    val risk = message.rawMessage.isRisky

    // Each bind replaces the listener, which captures this bind's message and risk value.
    binding.chatUserImage.setOnClickListener(object : DebounceClickListener(300L) {
      override fun onDebouncedClick(v: View?) {
        if (v == null || risk) return
        // walk the context wrappers up to the hosting activity
        var context: Context? = itemView.context
        // Stays null when the chain ends before an AppCompatActivity; openImagePreview then
        // receives null.
        var activity: AppCompatActivity? = null
        while (context != null) {
          if (context is AppCompatActivity) {
            activity = context
            break
          }
          if (context !is ContextWrapper) break
          context = context.baseContext
        }
        viewModel.openImagePreview(message, activity)
      }
    })

    // The corner radius is 8dp converted with the system display metrics, and FIT_XY stretches the
    // picture to the view size set below.
    val builder = FrescoRequests.FrescoRequestBuilder().apply {
      roundingParams(
        RoundingParams.fromCornersRadius(
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics),
        ),
      )
      placeholder(R.drawable.default_r4)
      scaleType(ScalingUtils.ScaleType.FIT_XY)
      // a risky image is replaced by a local resource
      if (risk) {
        // Fresco's res scheme addresses the drawable by package name and resource id.
        uri(Uri.parse("res://${itemView.context.packageName}/${R.drawable.image_risk_cover}"))
      } else {
        val content = message.rawMessage.content
        var url: String? = null
        if (content is PigeonMessageContent) {
          // This is null when the content is another type or has no first item, so the remote url
          // is used instead.
          url = content.items?.getOrNull(0)?.localPath
        }
        // prefer the local file while it still exists
        if (url != null && File(url).exists()) {
          uri(Uri.fromFile(File(url)))
        } else {
          val mediaUrl = message.image.url
          urls(listOf(mediaUrl))
        }
      }
      // Success reports true with no reason; a failure sends the throwable's text, or an empty
      // string when none is given.
      listener(object : FrescoControllerListenerAdapter() {
        override fun onFinalImageSet(uri: Uri?, imageInfo: i_2?, animatable: Animatable?) {
          ChatEventTracker.reportLoadResult(true, "image")
        }

        override fun onFailure(uri: Uri?, throwable: Throwable?) {
          ChatEventTracker.reportLoadResult(
            false,
            "image",
            throwable?.toString() ?: "",
          )
        }
      })
    }.build()

    FrescoBinder.bind((binding.chatUserImage), builder)

    val imageWidth = message.image.width
    val imageHeight = message.image.height

    val (sizeWidth, sizeHeight) = calculateImageSize(imageWidth, imageHeight)
    val minSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      40f,
      Resources.getSystem().displayMetrics,
    ).roundToInt()
    binding.chatUserImage.updateLayoutParams<ViewGroup.LayoutParams> {
      // toInt truncates each side, and then the 40dp floor applies; this also lifts the unclamped
      // square returned for unknown dimensions.
      width = sizeWidth.toInt().coerceAtLeast(minSize)
      height = sizeHeight.toInt().coerceAtLeast(minSize)
    }

    // risk indicator
    binding.chatAntiIcon.isVisible = risk
    // report whether the image was shown as risky
    val event = EventBuilder("rd_image_anti")
    // The event goes out on every bind, so one message can be reported more than once.
    event.put("conversationId", message.rawMessage.conversationId)
    event.put("message_id", message.rawMessage.messageId)
    event.put("risk_info", if (risk) "1" else "0")
    event.put("type", "image")
    event.send()
  }

  /**
   * Routes the container's resend callback to handleResend with this message, and its avatar
   * callback to onAvatarClick.
   */
  override fun bindMessage(msg: ConversationMessage) {
    super.bindMessage(msg)
    binding.messageContainer.bind(msg.rawMessage)
    binding.messageContainer.setOnResendListener { handleResend(msg) }
    binding.messageContainer.setOnAvatarClickListener { onAvatarClick() }
  }

  private fun calculateImageSize(
    imageWidth: Float,
    imageHeight: Float,
  ): Pair<Float, Float> {
    val context: Context = itemView.context
    // This is half the screen width left after removing 96dp; for example, 1080px at density 3
    // loses 288px, leaving 396px.
    val screenWidth = (
      (context.resources.displayMetrics?.widthPixels ?: 0) -
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          96f,
          Resources.getSystem().displayMetrics,
        ).roundToInt()
      ) / 2f
    val halfScreenWidth = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      700f,
      Resources.getSystem().displayMetrics,
    )
    val minImageSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      40f,
      Resources.getSystem().displayMetrics,
    )
    // A zero width makes this infinity or NaN, but the check below returns before it is used.
    val ratio = imageHeight / imageWidth
    if (imageWidth <= 0f || imageHeight <= 0f) {
      // Unknown dimensions give a square of the available width.
      return screenWidth to screenWidth
    }
    // When the image is taller than it is wide, the width is the full available width and the
    // height is width * ratio. For example, 396px with ratio 2 gives 792px, then at least 40dp.
    if (ratio > 1) {
      val tempHeight = screenWidth * ratio
      return screenWidth.coerceAtLeast(minImageSize) to tempHeight.coerceAtLeast(minImageSize)
    }
    // For a 1080x540 image at density 3, the ratio is 0.5 and min(2100px, 1080) * 0.5 = 540. Read
    // as dp, that gives 1620px, which is capped to 396px. The height then becomes 198px, which is
    // above the 120px floor.
    val realImageWidth = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      halfScreenWidth.coerceAtMost(imageWidth) * ratio,
      Resources.getSystem().displayMetrics,
    ).coerceAtMost(screenWidth)
    // The height is width * ratio, capped at 700dp, so a wide image stays wide. Both sides are at
    // least 40dp.
    return realImageWidth.coerceAtLeast(minImageSize) to (realImageWidth * ratio).coerceAtMost(
      halfScreenWidth,
    ).coerceAtLeast(minImageSize)
  }
}
