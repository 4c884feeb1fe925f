/*
 * Renders a video message in a chat as a cell with a cover image, an optional duration badge and a
 * play overlay. createView stores the binding that every later step uses. The plain bindMessage
 * binds the shared message view and its resend and avatar listeners. The payload overload does the
 * rest: it reports the video to the view model when eligible, installs a throttled play click
 * handler, loads the cover through Fresco, sizes the container from the video's dimensions through
 * computeBoxSize, and sends an event. The flag named isRisk, taken from isSelfSent(), chooses
 * between the bundled risk cover with the anti icon and the playable cover with the centre play
 * button.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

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
import com.bytedance.i18n.android.magellan.mux.tools.ThrottledClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserVideoBinding
import com.bytedance.i18n.magellan.business.gallery.service.GalleryService
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoBinder
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoControllerListenerAdapter
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.bytedance.mux.extension.player.utils.DurationFormatter
import com.bytedance.tts.pigeon.model.content.PigeonMessageContent
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo
import com.selralin.seller.business.chatting.conversation_detail.model.message.types.ConversationVideoMessage
import com.selralin.seller.business.chatting.tracking.ChatEventTracker
import java.io.File
import kotlin.math.roundToInt

class UserVideoMessageCellV2 : BaseMessageCellV2() {
    lateinit var binding: ChatMessageTypeUserVideoBinding

    override fun createView(parent: ViewGroup): View = ChatMessageTypeUserVideoBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    ).also {
        binding = it
    }.root

    override fun bindMessage(message: ConversationVideoMessage, payloads: List<Any>) {
        super.bindMessage(message, payloads)

        binding.messageView.updateContent(message.chatMessage)
        reportVideoMessage(message)

        // The click listener below captures this flag; when it is true, clicks do nothing and the
        // play overlay is hidden.
        val isRisk  = message.chatMessage.isSelfSent()
        // 加一个 play 事件
        binding.chatUserVideo.setOnClickListener(object : ThrottledClickListener(300L) {
            override fun onThrottledClick(view: View?) {
                // 点击播放按钮的时候
                if (view != null && !isRisk) {
                    EventSender.track(this@UserVideoMessageCellV2, "play")
                    val tipResId = message.tipResId()
                    // A value of -1 lets playback go ahead; any other value is used as a string
                    // resource and shown in a toast instead of playing.
                    if (tipResId == -1) {
                        // walk the context wrappers up to the hosting activity
                        var context: Context? = itemView.context
                        var activity: AppCompatActivity? = null
                        // Follows ContextWrapper.baseContext until an AppCompatActivity turns up;
                        // if the chain ends first, activity stays null and playVideo is still
                        // called with null.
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
                        viewModel.playVideo(message, activity)
                        return
                    }
                    ToastUtils.show(
                        itemView.context,
                        itemView.context.getString(tipResId)
                    )
                }
            }
        })

        GalleryService.prepare(message.content.videoUri)

        val builder = FrescoRequests.FrescoRequestBuilder()
        builder.rounding = RoundingParams.fromCornersRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                Resources.getSystem().displayMetrics
            )
        )
        builder.placeholder = ChatResources.ChatIntegerRes.chat_video_placeholder
        builder.scaleType = ScalingUtils.ScaleType.CENTER_CROP
        if (isRisk){
            // risky videos show a bundled cover image instead of the real one
            val absoluteRoot = "${itemView.context.packageName}"
            builder.uri = Uri.parse("res://$absoluteRoot/${ChatResources.ChatIntegerRes.chat_video_risk_cover}")
        } else {
            val content = message.chatMessage.content
            // A local file at the first item's path in the Pigeon content is preferred; when there
            // is no path or the file is missing, the remote coverUrl is used.
            val path = (content as? PigeonMessageContent)?.items()?.getOrNull(0)?.path()
            // If the file check throws, exceptionOrNull is non-null and the cover also falls back
            // to coverUrl.
            val failed = runCatching {
                if (path == null || File(path).exists().not()) {
                    builder.uris = listOf(message.content.coverUrl)
                } else {
                    builder.uri = Uri.fromFile(File(path))
                }
            }.exceptionOrNull() != null
            if (failed) {
                builder.uris = listOf(message.content.coverUrl)
            }
        }
        // Reports load success or failure for the "video" type; a failure without a throwable
        // sends an empty string.
        builder.controllerListener = object : FrescoControllerListenerAdapter() {
            override fun onFinalImageSet(uri: Uri?, imageInfo: ImageInfo?, animatable: Animatable?) {
                ChatEventTracker.trackLoadResult(true, "video")
            }

            override fun onFailure(uri: Uri?, throwable: Throwable?) {
                ChatEventTracker.trackLoadResult(false, "video", throwable?.toString() ?: "")
            }
        }

        FrescoBinder.bind(binding.chatUserVideo, builder.build())

        // A zero or negative duration hides both the duration text and its background.
        if (message.content.duration > 0) {
            binding.chatUserVideoDuration.text = DurationFormatter.format(message.content.duration)
            binding.chatUserVideoDuration.visibility = View.VISIBLE
            binding.chatUserVideoDurationBg.visibility = View.VISIBLE
        } else {
            binding.chatUserVideoDuration.visibility = View.GONE
            binding.chatUserVideoDurationBg.visibility = View.GONE
        }

        val (_w, _h) = computeBoxSize(
            message.content.width,
            message.content.height
        )
        val minSizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics
        ).roundToInt()
        // toInt truncates the computed floats, so this second clamp keeps each side at least the
        // rounded 40dp pixel size.
        binding.chatUserVideoContainer.layoutParams = binding.chatUserVideoContainer.layoutParams.apply {
            width = _w.toInt().coerceAtLeast(minSizePx)
            height = _h.toInt().coerceAtLeast(minSizePx)
        }
        binding.chatUserVideoCenterPlay.visibility = if (isRisk) View.GONE else View.VISIBLE
        binding.chatAntiIcon.visibility = if (isRisk) View.VISIBLE else View.GONE

        // Sent on every payload bind with the conversation id, the message id, "1" or "0" for the
        // risk flag, and type "video".
        EventBuilder("rd_image_anti").apply { // 视频帖子中放anti逻辑
            put("conversationId", message.chatMessage.conversationId)
            put("message_id", message.chatMessage.id)
            put("risk_info", if (isRisk) "1" else "0")
            put("type", "video")
            send()
        }
    }

    override fun bindMessage(message: ConversationVideoMessage) {
        super.bindMessage(message)

        binding.messageView.bindContent(message.chatMessage)

        binding.messageView.setOnResendListener { resendMessageByType(message) }
        binding.messageView.setOnAvatarClickListener { openAvatarProfile() }
    }

    /**
     * Returns the box as a (width, height) pair in pixels. The longer side is half of the screen
     * width minus the 96dp margin, and never less than minBoxSize.
     */
    private fun computeBoxSize(width: Float, height: Float): Pair<Float, Float> {
        // leave 96dp of horizontal margin
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 96f, Resources.getSystem().displayMetrics
        ).roundToInt()

        // This is half the screen width left after the margin: with 1080px at density 3 the margin
        // is 288px and the side is 396px. Missing display metrics give a negative value, which the
        // 40dp clamps then raise.
        val maxWidth = ((itemView.context.resources.displayMetrics?.widthPixels ?: 0) - margin) / 2.0f
        val minWidth  = minBoxSize
        // The ratio is computed before the guard, but float division by zero gives infinity or NaN
        // rather than throwing, and the guard returns before the ratio is used.
        val aspectRatio = height / width
        // Unknown dimensions produce a square box with maxWidth on each side.
        if (width <= 0f || height <= 0f) {
            return maxWidth to maxWidth
        } else {
            // Tall video: the height takes the box size and the width is divided by the ratio, so a
            // 1080x1920 video in a 400px box gives 225 x 400.
            if (aspectRatio > 1f) {
                val _h = maxWidth.coerceAtLeast(minWidth)
                val _w = (_h / aspectRatio).coerceAtLeast(minWidth)
                return _w to _h
            } else {
                val _w = maxWidth.coerceAtLeast(minWidth)
                val _h = (_w * aspectRatio).coerceAtLeast(minWidth)
                // A wide 1920x1080 video with a 400px box gives width 400 and height 225.
                return _w to _h
            }
        }
    }

    /**
     * The video is reported only when sourceId is present and not "1", fileId is non-empty, the
     * message id is positive and the message is sendable; the self-sent flag is passed along.
     */
    private fun reportVideoMessage(message: ConversationVideoMessage) {
        val sourceId = message.content.sourceId
        if (sourceId != null && sourceId != "1" && !TextUtils.isEmpty(message.content.fileId) && message.chatMessage.id > 0 && message.chatMessage.isSendable()) {
            viewModel.reportVideo(
                message.chatMessage.id.toString(),
                message.chatMessage.conversationId,
                message.content.fileId,
                message.chatMessage.isSelfSent()
            )
        }
    }

    /**
     * Evaluated once, when the companion is initialized, from the system display metrics rather
     * than the view's context.
     */
    companion object {
        private val minBoxSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics
        )
    }
}
