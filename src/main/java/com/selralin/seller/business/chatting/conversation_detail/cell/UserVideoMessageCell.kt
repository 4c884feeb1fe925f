/*
 * Renders a user-sent video message as a rounded cover image with a duration overlay and a play
 * button, sized from the video's own width and height. bindMessage wires the container and its
 * resend and avatar listeners. g0 refreshes the status, may request video info, preloads the video
 * URL, loads the cover and sizes the container. Messages with risk info show a bundled risk cover,
 * hide the play button, show the anti icon and ignore taps. The binding is inflated in createView
 * and must exist before either bind method runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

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
import analytics.events.EventBuilder
import analytics.events.TrackUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserVideoBinding
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import dimension.DimensionUtils
import app.chat.setting.ImageReportTracker
import app.image3.ImageOptions
import app.image3.NoOpImageListener
import app.image3.loadWithOptions
import chat3.Message2
import com.facebook.drawee.generic.RoundingParams
import gallery.media.VideoPreloadManager
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.player.view.TimeFormatter
import app.toast.MuxToast
import app.chat.message.UserSendVideoMessage

class UserVideoMessageCell : BaseMessageCell<UserSendVideoMessage>() {

    lateinit var binding: ChatMessageTypeUserVideoBinding

    companion object {
        /**
         * Computed once from the system display metrics, so 40dp is converted at the device's
         * density.
         */
        private val minImageSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, Resources.getSystem().displayMetrics)
    }

    private fun calculateImageSize(imgHeight: Float, imgWidth: Float): Pair<Float, Float> {
        val displayMetrics = itemView.context.resources.displayMetrics

        // Half of the screen width minus 96dp. For example, 1080 px at density 3: 96dp is 288 px,
        // so (1080 − 288) / 2 = 396 px.
        val maxWidth = ((displayMetrics?.widthPixels ?: 0) - DimensionUtils.toInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96F, Resources.getSystem().displayMetrics)
        )) / 2F

        // minimal size of media is 40dp(40x40)
        val minSize = minImageSize

        val ratio = imgWidth / imgHeight
        // A non-positive dimension yields a square of maxWidth.
        if (imgHeight <= 0 || imgWidth <= 0) {
            return Pair(maxWidth, maxWidth)
        } else if (ratio > 1) {
            val expectWidth = maxWidth.coerceAtLeast(minSize)
            val expectHeight = (expectWidth / ratio).coerceAtLeast(minSize)
            return Pair(expectWidth, expectHeight)
        } else {
            val expectHeight = maxWidth.coerceAtLeast(minSize)
            val expectWidth = (ratio * expectHeight).coerceAtLeast(minSize)
            return Pair(expectWidth, expectHeight)
        }
    }

    private fun preloadVideo(message: UserSendVideoMessage) {
        // Video info is requested only when nonOriginal is set and not "1", the vid is non-empty,
        // the msgId is positive and the message was sent or failed to send.
        if (message.extra.nonOriginal != null && message.extra.nonOriginal != "1") {
            if (!TextUtils.isEmpty(message.extra.vid) && message.base.msgId > 0 && message.base.isSendFailedOrSent()) {
                viewModel.requestVideoInfo(
                    message.base.msgId.toString(),
                    message.base.conversationId,
                    message.extra.vid,
                    message.base.hasRiskInfo()
                )
            }
        }
    }

    override fun bindMessage(msg: UserSendVideoMessage) {
        super.bindMessage(msg)
        binding.contentContainer.bindMessage(msg.base)
        binding.contentContainer.setOnResendListener { resendMessage(msg) }
        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
    }

    override fun g0(message: UserSendVideoMessage, payloads: List<Any>) {
        super.g0(message, payloads)
        binding.contentContainer.updateMessageStatus(message.base)
        preloadVideo(message)
        val hasRiskInfo = message.base.hasRiskInfo()
        // Taps within 300 ms of the previous one are dropped, and messages with risk info never
        // open the player.
        binding.chatUserVideo.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if (v != null && !hasRiskInfo) {
                    TrackUtils.trackClick(this@UserVideoMessageCell, "play")
                    // -1 means the video can be played, otherwise it is the string resource of the reason
                    val status = message.sendStatus
                    if (status == -1) {
                        var context: Context? = itemView.context
                        var activity: AppCompatActivity? = null
                        // Walks the ContextWrapper chain to find an AppCompatActivity. If none is
                        // found, null is passed to the player.
                        while (context != null) {
                            if (context is AppCompatActivity) {
                                activity = context
                                break
                            }
                            if (context !is ContextWrapper) break
                            context = context.baseContext
                        }
                        viewModel.openVideoPlayer(message, activity)
                    } else {
                        // Any other status is used as a string resource id for the toast text.
                        MuxToast.show(itemView.context, itemView.context.getString(status))
                    }
                }
            }
        })
        // Preloading runs on every bind, even for messages with risk info.
        VideoPreloadManager.preload(message.extra.videoUrl)

        // set cover image and video size
        val imageOptions = ImageOptions.Builder()
            .setRoundParams(
                RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, Resources.getSystem().displayMetrics)
                )
            )
            .setPlaceholder(ChatResources.videoPlaceholder)
            .setPlaceholderScaleType(ScalingUtils.ScaleType.CENTER_CROP)

        if (hasRiskInfo) {
            imageOptions.setUri(Uri.parse("res://${itemView.context.packageName}/${ChatResources.riskCover}"))
        } else {
            val originMessage = message.base.originMessage
            // The local path comes from the first attachment, and only when the original message
            // is a Message2.
            val localPath = (originMessage as? Message2)?.let {
                it.attachments?.getOrNull(0)?.localPath
            }
            // An existing local file is preferred; a missing file or any exception while checking
            // it falls back to the remote cover URL.
            try {
                if (localPath != null && PolarisFileWrapper(localPath).exists()) {
                    imageOptions.setUri(Uri.fromFile(PolarisFileWrapper(localPath))) // load uri at first
                } else {
                    imageOptions.setUrls(listOf(message.extra.coverUrl))
                }
            } catch (e: Throwable) {
                imageOptions.setUrls(listOf(message.extra.coverUrl))
            }
        }

        // Reports each cover load as a success or failure under the "video" type, with the error
        // text on failure.
        imageOptions.setImageDisplayListener(object : NoOpImageListener() {
            override fun onFinalImageSet(uri: Uri?, imageInfo: ImageInfo?, anim: Animatable?) {
                ImageReportTracker.reportImageStatus(true, "video")
            }

            override fun onFailure(uri: Uri?, throwable: Throwable?) {
                ImageReportTracker.reportImageStatus(false, "video", throwable?.toString()?:"")
            }
        })

        binding.chatUserVideo.loadWithOptions(imageOptions.build())
        // Duration text and its overlay are shown only for a positive duration.
        if (message.extra.videoDuration > 0) {
            binding.durationText.text = TimeFormatter.formatDuration(message.extra.videoDuration)
            binding.durationText.visibility = View.VISIBLE
            binding.overlayView.visibility = View.VISIBLE
        } else {
            binding.durationText.visibility = View.GONE
            binding.overlayView.visibility = View.GONE
        }

        // Height comes first, matching the order of calculateImageSize's parameters.
        val mediaSize = calculateImageSize(message.extra.videoHeight.toFloat(), message.extra.videoWidth.toFloat())

        val videoParams = binding.chatUserVideoContainer.layoutParams
        // After the float size is cut to whole pixels, the container is clamped again to at least
        // 40dp.
        val minSize = DimensionUtils.toInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, Resources.getSystem().displayMetrics)
        )
        videoParams.width = mediaSize.first.toInt().coerceAtLeast(minSize)
        videoParams.height = mediaSize.second.toInt().coerceAtLeast(minSize)
        binding.chatUserVideoContainer.layoutParams = videoParams
        // Risk info swaps the centre play icon for the anti icon.
        binding.chatUserVideoCenterPlay.visibility = if (hasRiskInfo) View.GONE else View.VISIBLE
        binding.chatAntiIcon.visibility = if (hasRiskInfo) View.VISIBLE else View.GONE
        // Emitted on every bind, with the risk flag sent as "1" or "0".
        EventBuilder("rd_image_anti").apply {
            put("conversationId", message.base.conversationId)
            put("message_id", message.base.msgId)
            put("risk_info", if (hasRiskInfo) "1" else "0")
            put("type", "video")
        }.emit()
    }

    /**
     * Must run before bindMessage or g0, since both of them use binding.
     */
    override fun createView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }
}
