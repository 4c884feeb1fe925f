/*
 * Renders an image message sent by a user as a chat cell. createView inflates the binding that
 * every later call relies on, bindMessage wires the container's status, resend and avatar
 * callbacks, and g0 does the per-update work. On each g0 call the image source is chosen: a
 * placeholder drawable for messages with risk info, else a local file if it still exists, else the
 * remote URL. Headers from a registered provider are merged in for remote loads, and success or
 * failure is reported. The view is then sized by calcImageSize from the message's stored
 * dimensions, and an event recording the risk flag is sent.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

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
import chat.message.UserSendImageMessage
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserImageBinding
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import dimension.DimensionUtils
import com.facebook.imagepipeline.image.ImageInfo
import app.image3.ImageOptions
import app.image3.NoOpImageListener
import app.image3.loadWithOptions
import image.headers.ImageHeaderProvider as IImageInfoProvider
import chat3.Message2
import kotlin.math.min
import app.registry.ServiceRegistry
import res.DrawableRes
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.drawable.ScalingUtils
import analytics.events.EventBuilder
import app.chat.setting.ImageReportTracker

class UserImageMessageCell : BaseMessageCell<UserSendImageMessage>() {

    lateinit var binding: ChatMessageTypeUserImageBinding

    // Fits the image into half the screen width (minus margins), capped at 700dp high and at least 40dp each way
    private fun calcImageSize(imgHeight: Float, imgWidth: Float): Pair<Float, Float> {
        val context = itemView.context
        val displayMetrics = context.resources.displayMetrics
        // Horizontal budget in pixels is the screen width less 96dp, halved; at density 3 on a
        // 1080px screen that is (1080 - 288) / 2 = 396px.
        val maxWidth = ((displayMetrics?.widthPixels ?: 0) - DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, Resources.getSystem().displayMetrics)
        )) / 2f
        // maxHeight and minBound are pixels converted with the system display density, not the
        // item view's context.
        val maxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 700f, Resources.getSystem().displayMetrics)
        val minBound = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics)
        val scale = imgWidth / imgHeight
        // A zero or negative dimension falls back to a maxWidth square; scale is computed before
        // this check but is not used on this path.
        if (imgHeight <= 0 || imgWidth <= 0) {
            return Pair(maxWidth, maxWidth)
        }
        // Wider than tall: width is pinned to maxWidth and height follows the ratio, so an 800x400
        // image at 396px wide becomes 396x198.
        if (scale > 1) {
            var width = maxWidth.coerceAtLeast(minBound)
            return Pair(width, (maxWidth / scale).coerceAtLeast(minBound))
        } else {
            // Square or taller: the raw image height is compared directly with the pixel cap, and
            // width is height times scale converted from dp, so it is multiplied by density before
            // the maxWidth cap. For a 300x600 image at density 3, 600 * 0.5 * 3 = 900 is capped to
            // 396, and height becomes 396 / 0.5 = 792.
            var height = min(maxHeight, imgHeight)
            var width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height * scale, Resources.getSystem().displayMetrics
            ).coerceAtMost(maxWidth)
            var widthResult = width.coerceAtLeast(minBound)
            // Height is recomputed from the capped width so the aspect ratio survives the cap;
            // only the 700dp ceiling and 40dp floor can distort it.
            var heightResult = min(width / scale, maxHeight).coerceAtLeast(minBound)
            return Pair(widthResult, heightResult)
        }
    }

    /**
     * Wires callbacks only; image loading and sizing happen in g0.
     */
    override fun bindMessage(msg: UserSendImageMessage) {
        super.bindMessage(msg)
        binding.containerView.bindMessage(msg.base)
        binding.containerView.setOnResendListener {
            resendMessage(msg)
        }
        binding.containerView.setOnAvatarClickListener {
            openUserAvatar()
        }
    }

    override fun g0(message: UserSendImageMessage, payloads: List<Any>) {
        super.g0(message, payloads)
        binding.containerView.updateMessageStatus(message.base)
        // Messages with risk info get a placeholder image, ignore taps and show the warning icon.
        val isHiddenImage = message.base.hasRiskInfo()
        val imageView = binding.chatUserImage
        imageView.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                // Taps on hidden images are swallowed, and the debounce window stops quick repeat
                // taps from opening the viewer twice.
                if (v == null || isHiddenImage) {
                    return
                }
                val model = viewModel
                // Walk up the context wrappers to find the hosting activity
                var context: Context? = itemView.context
                var activity: AppCompatActivity? = null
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
                // activity stays null if the chain reaches a non-wrapper context without finding
                // an AppCompatActivity, and is passed on as is.
                model.openImageViewer(message, activity)
            }
        })
        val builder = ImageOptions.ImageOptionsBuilder()
        builder.setRoundParams(
            RoundingParams.fromCornersRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
            )
        )
        builder.setPlaceholder(DrawableRes.PLACEHOLDER)
        builder.setPlaceholderScaleType(ScalingUtils.ScaleType.FIT_XY)
        if (isHiddenImage) {
            builder.setUri(Uri.parse("res://${itemView.context.packageName}/${DrawableRes.DEFAULT_IMAGE}"))
        } else {
            // Only the first attachment of a Message2 origin is checked, and its file is used only
            // if it still exists on disk; otherwise the image is fetched from imageUrl.
            val localPath = (message.base.originMessage as? Message2)?.attachments?.firstOrNull()?.localPath
            if (localPath != null && PolarisFileWrapper(localPath).exists()) {
                builder.setUri(Uri.fromFile(PolarisFileWrapper(localPath)))
            } else {
                builder.setUrls(listOf(message.extra.imageUrl))
            }

        }
        builder.setImageDisplayListener(object : NoOpImageListener() {
            override fun onFinalImageSet(uri: Uri?, imageInfo: ImageInfo?, animatable: Animatable?) {
                ImageReportTracker.reportImageStatus(
                    status = true,
                    type = "image",
                )
            }

            override fun onFailure(uri: Uri?, throwable: Throwable?) {
                ImageReportTracker.reportImageStatus(
                    status = false,
                    type = "image",
                    errorReason = (throwable?.toString()) ?: "",
                )
            }
        })
        (builder.urls?.get(0))?.let {
            // Headers are built for the first URL only when the builder holds a URL list, which
            // this method sets only on the remote branch.
            ServiceRegistry.get(
                IImageInfoProvider::class.java,
                "com/selralin/seller/business/chatting/ID/IImageInfoProvider"
            ).buildHeaders(it)
        }?.also {
            // The map is created only when absent and then merged into, so headers already set are
            // kept unless the provider supplies the same key.
            if (builder.httpHeader == null) {
                builder.setHttpHeader(LinkedHashMap())
            }
            (builder.httpHeader as MutableMap<String, String>).putAll(it)
        }
        val options = builder.build()
        imageView.loadWithOptions(options)
        val (imgWidth, imgHeight) = calcImageSize(
                message.extra.imageHeight.toFloat(),
                message.extra.imageWidth.toFloat()
            )
        // toInt truncates the float sizes, so the 40dp floor is applied again in whole pixels.
        val minBound = DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics)
        )
        val layoutParams = imageView.layoutParams
        layoutParams.width = imgWidth.toInt().coerceAtLeast(minBound)
        layoutParams.height = imgHeight.toInt().coerceAtLeast(minBound)
        imageView.layoutParams = layoutParams
        binding.chatAntiIcon.visibility = if (isHiddenImage) View.VISIBLE else View.GONE

        // Sent on every g0 call, including repeats for the same message, with risk_info "1" or
        // "0".
        EventBuilder("rd_image_anti").apply {
            put("conversationId", message.base.conversationId)
            put("message_id", message.base.msgId)
            put("risk_info", if (isHiddenImage) "1" else "0")
            put("type", "image")
        }.send()
    }

    /**
     * Inflated without attaching to parent; this assigns the lateinit binding, so it must run
     * before either bind method.
     */
    override fun createView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }
}
