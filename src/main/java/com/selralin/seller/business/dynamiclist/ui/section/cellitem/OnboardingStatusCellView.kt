/*
 * Renders an onboarding status card from an OnboardingStatusCellVO with five sections: a status
 * tag, a title, a rich subtitle, up to two buttons and a task progress bar. setData restyles the
 * root on each call and then sends each section's data to a bind helper, which makes that section
 * visible. A section with no usable data is hidden, so a reused view never keeps content from an
 * earlier item. After binding, the tracking params are attached to the root. Impressions use the
 * app cell key, and button taps are debounced, logged and then routed to the button link.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.enums.ButtonStyle
import app.section.DataHost
import app.cell.OnboardingStatusCellVO
import app.cell.ProgressBar
import app.cell.StatusTagV6
import ui.touch.ColorResolver
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddingRtl
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListCellItemOnboardingStatusBinding
import common.Button
import dimension.DimensionUtils
import analytics.events.TrackUtils
import app.image3.ImageOptions
import app.image3.loadWithOptions
import impression.ImpressionAware
import resources.ColorResources
import resources.LayoutIdRes
import app.registry.ServiceRegistry
import tasks.AsyncTaskRunner as NullSafe
import app.richtext.RichTextRenderer
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import com.selralin.seller.business.user.service.IUserService

class OnboardingStatusCellView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DataHost<OnboardingStatusCellVO>, ImpressionAware {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * The layout is inflated with this view as its root and then bound from the returned root;
     * this property initializer runs after the init block above.
     */
    private val binding =
        DynamicListCellItemOnboardingStatusBinding.bind(
            LayoutInflater.from(context).inflate(
                LayoutIdRes.onboardingStatusCell,
                this
            )
        )

    override fun setData(item: OnboardingStatusCellVO?) {
        // The outline follows the background, which is plain white with padding of 16dp on the
        // sides and 24dp on the top and bottom (48px and 72px at density 3.0).
        outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.root.setBackgroundColor(Color.WHITE)
        binding.root.applyPaddingRtl(
            start = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
            top = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)),
            end = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
            bottom = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)),
        )

        // The tag font is set on every bind, before any tag content is applied.
        binding.tag.setTagTextProperties { applyTagFont(it) }

        // The tag is hidden when the item, its data or its statusTag is null, or when the chain
        // ends in null.
        val tagApplied = item?.data?.statusTag?.let { tag ->
            NullSafe.ifNotNull(tag) { bindTag(tag) }
        } !== null
        if (!tagApplied) {
            binding.tag.isGone = true
        }

        val titleApplied = item?.title?.let { title ->
            NullSafe.ifNotNull(title) { bindTitle(title) }
        } !== null
        if (!titleApplied) {
            binding.title.isGone = true
        }

        // Subtitle
        val richSubtitle = item?.richSubtitle
        if (richSubtitle != null) {
            RichTextRenderer.render(binding.subTitle, richSubtitle)
            binding.subTitle.isVisible = true
        } else {
            binding.subTitle.isGone = true
        }

        // Buttons
        val buttonsApplied = item?.data?.buttonList?.takeIf { it.isNotEmpty() }?.let { buttons ->
            NullSafe.ifNotNull(buttons) { bindButtons(buttons) }
        } !== null
        if (!buttonsApplied) {
            binding.buttonGroup.isGone = true
        }

        // Progress Bar
        val progressApplied = item?.data?.progressBar?.takeIf { it.totalTaskNum != null && it.completedTaskNum != null }?.let { pb ->
            NullSafe.ifNotNull(pb) { bindProgress(pb) }
        } !== null
        if (!progressApplied) {
            binding.progressGroup.isGone = true
        }

        fillTrackParams(item)
    }

    private fun bindTag(tag: StatusTagV6) {
        // A color is applied only when it parses; otherwise the tag keeps its previous color.
        ColorResolver.parseColor(tag.backgroundColor, context)?.let { bgColor ->
            binding.tag.setTagBackgroundColor(bgColor.toInt())
        }
        ColorResolver.parseColor(tag.textColor, context)?.let { txtColor ->
            binding.tag.setTagTextColor(txtColor.toInt())
        }
        binding.tag.setTagText(tag.text ?: "")
        // When the icon has no URL list, the compound drawables are cleared instead.
        tag.icon?.icon?.urlList?.let { urls ->
            val iconView = FrescoImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                loadWithOptions(ImageOptions.Builder().apply { setUrls(urls) }.build())
            }
            binding.tag.setIcon(iconView)
        } ?: binding.tag.setCompoundDrawablesRelative(null, null, null, null)
        binding.tag.isVisible = true
    }

    private fun applyTagFont(textView: MuxTextView) {
        textView.setMuxFont(702)
    }

    private fun bindTitle(title: String) {
        binding.title.text = title
        binding.title.isVisible = true
    }

    private fun bindButtons(buttons: List<Button>) {
        // The first button is always bound, and a second is shown only when the list has two or
        // more entries; any further entries are ignored.
        val btn1 = buttons[0]
        bindButton(
            buttonData = btn1,
            button = binding.buttonFirst,
            fallbackButtonType = btn1.type.mapButtonType(),
        )
        if (buttons.size >= 2) {
            val btn2 = buttons[1]
            bindButton(
                buttonData = btn2,
                button = binding.buttonSecond,
                fallbackButtonType = btn2.type.mapButtonType(),
            )
            binding.buttonSecond.isVisible = true
        } else {
            binding.buttonSecond.isGone = true
        }
        binding.buttonGroup.isVisible = true
    }

    /**
     * PRIMARY stays PRIMARY, and every other value, including null, maps to SECONDARY.
     */
    private fun ButtonStyle?.mapButtonType(): ButtonStyle {
        return when (this) {
            ButtonStyle.PRIMARY -> ButtonStyle.PRIMARY
            else -> ButtonStyle.SECONDARY
        }
    }

    private fun bindButton(
        buttonData: Button,
        button: M4BButton,
        fallbackButtonType: ButtonStyle,
    ) {
        button.text = buttonData.text
        // A null type takes the variant of the fallback, which for null is SECONDARY; a non-null
        // type is handled by the block below.
        if (buttonData.type == null) {
            button.buttonVariant = fallbackButtonType.variant
        }

        NullSafe.ifNotNull(buttonData.type) {
            // A SECONDARY type gives variant 1, and any other non-null type, PRIMARY included,
            // gives 0.
            button.buttonVariant = when (buttonData.type) {
                ButtonStyle.SECONDARY -> 1
                else -> 0
            }
        }

        // The listener is replaced on each bind, so it holds the current button data.
        button.setOnClickListener(ButtonClickListener(button = buttonData, onboardingCellView = this))
    }

    private fun bindProgress(pb: ProgressBar) {

        val total = pb.totalTaskNum!!
        val completed = pb.completedTaskNum!!
        binding.progressBar.setProgress(completed, total)
        // Completed 2 of a total of 5 displays as "2/5".
        binding.progressText.text = "$completed/$total"

        val primary = MuxResourceUtils.getColor(context, ColorResources.progressColor)
        NullSafe.ifNotNull(primary) { color ->
            binding.progressBar.setProgressColor(color)
        }

        binding.progressGroup.isVisible = true
    }

    override fun onShow() {
        // The show event carries the app cell key as task_id, or an empty string when there is no
        // cell or key.
        onShowEvent("module") {
            put("task_id", getAppCell()?.key ?: "")
            put("type", "module")
        }
    }

    override fun getImpressionId(): String {
        return getAppCell()?.key ?: ""
    }

    private fun fillTrackParams(item: OnboardingStatusCellVO?) {
        // The fixed keys are filled first; ec_account_id comes from the cached seller data and may
        // be null, and the item's own trackParams are put after them.
        TrackUtils.setTrackParams(binding.root) { track ->
            val userService = ServiceRegistry.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
            val currentSeller = userService.getCachedCommonData(false)?.seller
            val shopId = currentSeller?.sellerId

            track.put("ec_account_id", shopId)
            track.put("module_name", item?.key ?: "")
            track.put("role_type", "seller")

            item?.trackParams?.forEach { (key, value) ->
                track.put(key, value)
            }
        }
    }

    private class ButtonClickListener(
        private val button: Button,
        private val onboardingCellView: OnboardingStatusCellView,
    ) : DebouncedClickListener(300L) {
        override fun onDebouncedClick(clickedView: View?) {
            // A null view is ignored.
            clickedView ?: return

            // An empty link does nothing, with neither an event nor a route; otherwise the click
            // event with target_route is logged before the route opens.
            if (button.link.isNotEmpty()) {
                onboardingCellView.onButtonClickEvent(button.name) {
                    put("target_route" to button.link)
                }

                Router.buildRoute(onboardingCellView.context, button.link).open()
            }
        }
    }
}
