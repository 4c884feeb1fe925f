/*
 * Renders an image chat message in a list cell and handles taps on it. createItemView must run
 * before either bind method, because it sets the lateinit binding. bindMessage wires the
 * container's resend and avatar actions, and bindMessageWithPayloads loads the picture, sizes the
 * view and sends a tracking event. For risky messages the cell shows a fixed risk drawable and an
 * anti icon, and taps do nothing. ImageLoadListener reports each load result, and a debounced tap
 * walks the context chain to an AppCompatActivity before it asks the view model to preview the
 * image.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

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
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.selralin.seller.business.chatting.conversation_detail.model.message.ConversationMessage
import com.selralin.seller.business.chatting.tracker.ChatEventTracker
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt

class UserImageMessageCellV2 : BaseMessageCellV2() {

    /**
     * Set only in createItemView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatMessageTypeUserImageBinding


    override fun createItemView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the list adds the returned root to parent itself.
        binding = ChatMessageTypeUserImageBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun bindMessageWithPayloads(message: ConversationMessage, payloads: List<Any>) {
        super.bindMessageWithPayloads(message, payloads)

        binding.chatMessageContainer.updateMessage(message.imMessage)
        // 1.set click listener.
        val hasRisk = message.imMessage.isRisky
        // 300 is the interval handed to DebounceClickListener; the listener itself ignores taps on
        // risky messages.
        binding.chatUserImage.setOnClickListener(
            MessageClickListener(
                300,
                hasRisk,
                this,
                message
            )
        )

        binding.chatUserImage.run {
            FrescoRequests.FrescoRequestBuilder().apply {
                // The 8dp corner radius is converted with the system display metrics, not the
                // view's own resources.
                roundingParams(
                    RoundingParams.fromCornersRadius(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8F,
                            Resources.getSystem().displayMetrics
                        )
                    )
                )
                placeholder(R.drawable.chat_image_placeholder)
                scaleType(ScalingUtils.ScaleType.FIT_XY)
                // The source is chosen in order: the risk drawable, then an existing local file
                // for the first PigeonMessageContent image, then the remote url from
                // message.image.
                if (hasRisk) {
                    uri(Uri.parse("res://${itemView.context.packageName}/${R.drawable.chat_image_risk}"))
                } else {
                    val filePath =
                        (message.imMessage.content as? PigeonMessageContent)?.images?.getOrNull(0)?.localPath
                    // A local path whose file no longer exists falls back to the network url.
                    if (filePath != null && File(filePath).exists()) {
                        uri(Uri.fromFile(File(filePath)))
                    } else {
                        urls(listOf(message.image.url))
                    }
                }
                listener(ImageLoadListener())
            }.build().let {
                // chatUserImage is cast to SimpleDraweeView; any other view type throws
                // ClassCastException here.
                FrescoBinder.bind(
                    this as SimpleDraweeView,
                    it
                )
            }

        }
        //2.compute image size.
        val imageSize = computeImageSize(message.image.width, message.image.height)
        // Both sides of the view are floored at 40dp in pixels, including the square fallback from
        // computeImageSize.
        val minWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40F,
                Resources.getSystem().displayMetrics
            ).roundToInt()

        binding.chatUserImage.run {
            layoutParams = layoutParams.apply {
                // toInt truncates the float size before the floor is applied.
                width = imageSize.first.toInt().coerceAtLeast(minWidth)
                height = imageSize.second.toInt().coerceAtLeast(minWidth)
            }
        }

        binding.chatAntiIcon.visibility = if (hasRisk) View.VISIBLE else View.GONE

        // Sent on every payload bind, with risk_info "1" for risky messages and "0" otherwise.
        EventBuilder("rd_image_anti").apply {
            put("conversationId", message.imMessage.conversationId)
            put("message_id", message.imMessage.messageId)
            put("risk_info", if (hasRisk) "1" else "0")
            put("type", "image")
        }.send()
    }

    override fun bindMessage(msg: ConversationMessage) {
        super.bindMessage(msg)
        // Rebinds the shared message container and points its resend action at this msg.
        binding.chatMessageContainer.bindMessage(msg.imMessage)
        binding.chatMessageContainer.setOnResendListener {
            resendMessageByType(msg)
        }

        binding.chatMessageContainer.setOnAvatarClickListener {
            openAvatarProfile()
        }
    }

    /**
     * Returns the view's width and height in pixels from the image's own width and height.
     */
    private fun computeImageSize(
        originWidth: Float,
        originHeight: Float
    ): Pair<Float, Float> {
        // Half of the screen width minus 96dp; e.g. a 1080px screen at density 3 gives (1080 -
        // 288) / 2 = 396px. A null displayMetrics counts as a width of 0.
        val contentWidth =
            ((this.itemView.context.resources.displayMetrics?.widthPixels ?: 0) -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    96F,
                    Resources.getSystem().displayMetrics
                ).roundToInt()) / 2F

        // 700dp in pixels caps the height, and below it is also compared directly with the raw
        // originWidth.
        val maxImageHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                700F,
                Resources.getSystem().displayMetrics
            )

        val minImageHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40F,
                Resources.getSystem().displayMetrics
            )

        // Computed before the guard; a zero height makes it Infinity or NaN, but it is used only
        // in the branch where both sides are positive.
        val ratio = originWidth / originHeight
        return if (originWidth <= 0F || originHeight <= 0F) {
            // Non-positive dimensions fall back to a contentWidth square.
            contentWidth to contentWidth
        } else {
            // Wider images (ratio above 1) take the full contentWidth as width and contentWidth /
            // ratio as height, floored at 40dp.
            if (ratio > 1F) {
                // e.g. 800x400 at density 3: ratio 2 gives 396px by 198px.
                contentWidth.coerceAtLeast(minImageHeight) to
                        (contentWidth / ratio).coerceAtLeast(minImageHeight)
            } else {
                // min(700dp in px, originWidth) * ratio is treated as a dp value and converted
                // again, then capped at contentWidth; e.g. 400x800 at density 3: 400 * 0.5 = 200dp
                // = 600px, capped to 396px.
                val imageWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    min(maxImageHeight, originWidth) * ratio,
                    Resources.getSystem().displayMetrics
                ).coerceAtMost(contentWidth)

                // Height is imageWidth / ratio, capped at 700dp; in the 400x800 example, 396 / 0.5
                // = 792px, which is under 2100px, so the view is 396 by 792.
                imageWidth.coerceAtLeast(minImageHeight) to
                        min(imageWidth / ratio, maxImageHeight).coerceAtLeast(minImageHeight)
            }
        }
    }


    /**
     * Reports each image load result under the type "image", with the throwable's text, or an
     * empty string, on failure.
     */
    class ImageLoadListener : FrescoControllerListenerAdapter() {
        override fun onSuccess(uri: Uri?, imageInfo: ImageInfo?, animatable: Animatable?) {
            ChatEventTracker.reportLoadResult(true, "image")
        }

        override fun onFailure(uri: Uri?, throwable: Throwable?) {
            ChatEventTracker.reportLoadResult(false, "image", throwable?.toString() ?: "")
        }
    }

    class MessageClickListener(
        interval: Long,
        private val isRisk: Boolean,
        private val cell: UserImageMessageCellV2,
        private val message: ConversationMessage
    ) : DebounceClickListener(interval) {
        override fun onDebounceClick(view: View?) {

            // Taps on risky messages, and taps with a null view, end here without a preview.
            if (null == view || isRisk) return
            // 沿ContextWrapper链查找宿主AppCompatActivity
            var context: Context? = cell.itemView.context
            // Stays null if the chain holds no AppCompatActivity, and previewImage is then called
            // with null.
            var activity: AppCompatActivity? = null
            while (context != null) {
                if (context is AppCompatActivity) {
                    activity = context
                    break
                }
                if (context !is ContextWrapper) {
                    break
                }
                // Unwraps one layer per pass; the loop ends at the first non-wrapper context or at
                // a null baseContext.
                context = context.baseContext
            }
            cell.viewModel.previewImage(message, activity)
        }
    }
}
