/*
 * Renders one set-up task entry from a SetUpTaskCellVOV4: a header icon, title, rich subtitle,
 * video card, one of two action button styles, a status tag and tracking parameters. The layout is
 * inflated into the view itself, and init fixes the view's own margins and vertical orientation.
 * setData fills each part from the data and hides or empties it when its data is absent. Clicks go
 * to FirstActionClickListener, SecondActionClickListener and VideoClickListener. Each listener
 * holds this view so it can report the event, and each uses a view's context for routing.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.cell.SetUpTaskCellVOV4
import app.enums.ButtonStyle
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.registry.ServiceRegistry
import app.section.DataHost
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListSetUpTaskCellV4Binding
import dimension.DimensionUtils
import ui.placeholder.PlaceholderDrawable
import com.facebook.drawee.generic.RoundingParams
import impression.ImpressionAware
import resources.ColorResources
import resources.LayoutIdRes
import app.richtext.RichTextRenderer
import ui.drawable2.muxShape
import app.player.view.TimeFormatter
import analytics.events.TrackUtils
import ui.touch.ColorResolver

internal class SetUpTaskCellView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), DataHost<SetUpTaskCellVOV4>, ImpressionAware {

    /**
     * inflate with this as the root attaches the layout's views under this LinearLayout and
     * returns this view, which bind then reads the child views from.
     */
    private val binding: DynamicListSetUpTaskCellV4Binding = DynamicListSetUpTaskCellV4Binding.bind(
        LayoutInflater.from(context)
            .inflate(LayoutIdRes.M_SETUP_TASK, this),
    )


    init {
        // Margins are converted with the system display metrics rather than the context's: 20dp at
        // the bottom, 16dp at start and end. At density 2.0 that is 40px and 32px.
        this.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin =
                DimensionUtils.roundToPx(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics,
                    ),
                )
            marginStart =
                DimensionUtils.roundToPx(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().displayMetrics,
                    ),
                )
            marginEnd =
                DimensionUtils.roundToPx(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().displayMetrics,
                    ),
                )
        }
        // Children may draw past their bounds, while the view itself is clipped to its outline,
        // which setData sets to the background's outline.
        clipChildren = false
        clipToOutline = true
        orientation = VERTICAL
    }

    /**
     * Null data is accepted: the icon, subtitle, video card, actions and status tag are then
     * hidden, and the title is empty.
     */
    override fun setData(data: SetUpTaskCellVOV4?) {
        outlineProvider = ViewOutlineProvider.BACKGROUND
        // Only the first entry of backgroundColor is used.
        val backgroundColor =
            ColorResolver.parseColor(data?.backgroundColor?.firstOrNull(), context)
        val strokeColor =
            ColorResolver.parseColor(data?.strokeColor, context)
        binding.root.setBackgroundColor(Color.WHITE)
        // A shape drawable is built only when at least one of the two colors parsed; otherwise the
        // root has no background.
        if (backgroundColor == null && strokeColor == null) {
            binding.root.background = null
        } else {
            // The shape has a 0.5dp stroke rounded to pixels and a 4dp corner radius; one of the
            // two colors can still be null when only the other parsed.
            binding.root.background = muxShape {
                setStrokeWidth(DimensionUtils.roundToPx(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics),
                ))
                setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
                setSolidColor(backgroundColor)
                setStrokeColor(strokeColor)
            }.createDrawable(context)
        }

        if (data?.icon != null) {
            binding.taskHeaderIcon.visibility = View.VISIBLE
            binding.taskHeaderIcon.loadWithOptions(
                ImageOptions.Builder().apply {
                    urls = data.icon!!.icon.urlList
                }.build(),
            )
        } else {
            binding.taskHeaderIcon.visibility = View.GONE
        }
        binding.infoText.text = data?.title ?: ""

        // The subtitle is drawn as rich text when present; otherwise its view is gone and takes no
        // space.
        if (data?.richSubtitle != null) {
            binding.subTitle.visibility = View.VISIBLE
            RichTextRenderer.render(binding.subTitle, data.richSubtitle!!)
        } else {
            binding.subTitle.visibility = View.GONE
        }

        // A video counts only with a non-empty cover image and at least one video info entry whose
        // URL is non-empty; anything else hides the card.
        val video = data?.data?.video?.takeIf { video ->
            !video.coverImage.isNullOrEmpty() && video.videoInfo?.any { !it.url.isNullOrEmpty() } == true
        }
        if (video != null) {
            binding.videoCard.show()
            binding.videoImage.loadWithOptions(
                ImageOptions.Builder().apply {
                    // The requested size is the screen width by 0.5625 of it. For example, 1080px
                    // wide gives 1080 * 0.5625 = 607.5, which toInt truncates to 607px high.
                    width = context.resources.displayMetrics?.widthPixels ?: 0
                    // 16:9 cover
                    height =
                        ((context.resources.displayMetrics?.widthPixels ?: 0) * 0.5625f).toInt()
                    // The filter above guarantees a non-empty cover, so the empty fallback is not
                    // reached.
                    urls = listOf(video.coverImage ?: "")
                    roundParams = RoundingParams.fromCornersRadius(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics),
                    )
                    placeholderDrawable = PlaceholderDrawable(binding.root.context)
                }.build(),
            )
            // The duration label uses the first video info entry, or 0 when that duration is
            // missing.
            binding.description.text =
                TimeFormatter.formatDuration(video.videoInfo?.firstOrNull()?.duration ?: 0)
            // 300 is the debounce interval. data is non-null here because video was taken from it.
            binding.videoCard.setOnClickListener(
                VideoClickListener(
                    300,
                    this@SetUpTaskCellView,
                    data!!,
                    video,
                ),
            )
        } else {
            binding.videoCard.hide()
        }

        // The button type picks the layout. PRIMARY and SECONDARY_GRAY use actionFirst, and
        // PRIMARY_TEXT uses actionSecond. Any other type, a missing button or null data hides the
        // whole action container. In the matched branches data is non-null.
        when (data?.button?.type) {
            ButtonStyle.PRIMARY, ButtonStyle.SECONDARY_GRAY -> {
                binding.actionContainer.isVisible = true
                binding.actionFirst.isVisible = true
                binding.actionSecond.isVisible = false
                binding.actionFirst.text = data.button!!.text
                // Variant 2 for SECONDARY_GRAY, 0 for PRIMARY.
                binding.actionFirst.setButtonVariant(
                    if (data.button!!.type == ButtonStyle.SECONDARY_GRAY) {
                        2
                    } else {
                        0
                    },
                )
                binding.actionFirst.setOnClickListener(FirstActionClickListener(300, data, this@SetUpTaskCellView))
            }
            ButtonStyle.PRIMARY_TEXT -> {
                binding.actionContainer.isVisible = true
                binding.actionFirst.isVisible = false
                binding.actionSecond.isVisible = true
                binding.actionSecond.text = data.button!!.text
                // The theme's primary action color is used, with a fixed color when it cannot be
                // resolved.
                binding.actionSecond.setTextColor(MuxResourceUtils.resolveColor(context, ColorResources.ACTION_PRIMARY) ?: Color.parseColor("#009995"))
                binding.actionSecond.setOnClickListener(SecondActionClickListener(300, data, this@SetUpTaskCellView))
            }
            else -> {
                binding.actionContainer.isVisible = false
                binding.actionFirst.isVisible = false
                binding.actionSecond.isVisible = false
            }
        }
        // With a status, the content layout gets a 6dp top margin. The tag takes its text and
        // colors from the status, using fixed colors when a color is missing or does not parse.
        if (data?.data?.status != null) {
            binding.layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = DimensionUtils.roundToPx(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics),
                )
            }
            binding.taskStatus.isVisible = true
            binding.taskStatus.setTagTextColor(
                ColorResolver.parseColor(data.data?.status?.textColor, context) ?: Color.parseColor("#5245E5"),
            )
            binding.taskStatus.setTagBackgroundColor(
                ColorResolver.parseColor(data.data?.status?.backgroundColor, context) ?: Color.parseColor(
                    "#C1BFFF",
                ),
            )
            binding.taskStatus.text = data.data?.status?.text
        } else {
            // The margin is set back to 0 so a reused view loses the 6dp offset from an earlier
            // item with a status.
            binding.layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = DimensionUtils.roundToPx(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics),
                )
            }
            binding.taskStatus.isVisible = false
        }

        // Tracking values are supplied as a lambda. The seller id comes from the user service's
        // cached common data, read with false. module_name falls back to an empty key. The entries
        // of trackParams are put after these fixed keys.
        TrackUtils.setTrackParams(binding.root) { track ->
            val commonData = ServiceRegistry.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService",
            ).getCachedCommonData(false)
            track.put("ec_account_id", commonData?.seller?.sellerId)
            track.put("module_name", data?.key ?: "")
            track.put("role_type", "seller")
            data?.trackParams?.forEach { (key, value) ->
                track.put(key, value)
            }
        }
    }

    /**
     * The impression id is the bound cell's key, or an empty string when getAppCell returns null
     * or the key is missing.
     */
    override fun getImpressionId(): String {
        return getAppCell()?.key ?: ""
    }

}
