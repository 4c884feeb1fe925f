/*
 * Renders one mission card from a MissionCellVO: a rounded, stroked card with an optional header,
 * title and subtitle, countdown and reward tags, reward tips, an action button, a progress bar and
 * cycling info. setData rebuilds every part on each call, pairing each optional section with a
 * show helper and a hide helper so a reused view does not keep sections from an earlier item. The
 * two debounced listeners at the end carry the item for routing and click events, and the item's
 * track params are attached to the card root for tracking.
 */
package com.selralin.seller.business.missions.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import ui.touch.ColorResolver
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelMissionCardCellBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import common.Icon
import common.RichText
import common.Tag
import dimension.DimensionUtils
import app.enums.ButtonStyle
import analytics.events.onButtonClickEvent
import event.onClickEvent
import app.image3.ImageOptions
import app.image3.loadWithOptions
import impression.ImpressionAware
import view.preload.PerformanceTracker
import kotlin.collections.s_2
import app.mission.MissionCellVO
import app.mission.MissionCycling
import app.mission.MissionHeader
import app.res.ColorRes2
import app.resources4.LayoutIds
import app.richtext.RichTextRenderer
import router.RouteNavigator
import app.section.DataHost
import seller.Progress
import ui.drawable2.ShapeFactory
import tracking.TrackUtils
import tasks.AsyncTaskRunner

/**
 * A card view that hosts MissionCellVO data; the layout is inflated into this view while the
 * binding property is initialised, before the init block runs.
 */
class MissionCellView(
    context: Context, attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), DataHost<MissionCellVO>, ImpressionAware {
    /**
     * inflateView attaches the layout to this view, so the binding is created from the returned
     * root rather than a separate parent.
     */
    val binding = MelviRelMissionCardCellBinding.bind(inflateView(context))

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the card spans the parent's width with 12dp
        // bottom and side margins.
        layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
            bottomMargin = DimensionUtils.toIntPx(12f.dpToPx())
            marginStart = DimensionUtils.toIntPx(12f.dpToPx())
            marginEnd = DimensionUtils.toIntPx(12f.dpToPx())
        }
        applyMargins(bottom = DimensionUtils.toIntPx(12f.dpToPx()))
        clipChildren = false
        // Clipping uses the outline, which setData takes from the rounded background, so children
        // are cut to the 4dp corners.
        clipToOutline = true
    }

    override fun setData(item: MissionCellVO?) {
        outlineProvider = ViewOutlineProvider.BACKGROUND

        // Only the flag-off branch falls back to card_background; with the flag on, the colour is
        // whatever parseColor returns for the item.
        val backgroundColor =
            if (OverdrawOptimized.isEnabled()) {
                ColorResolver.parseColor(item?.backgroundColor?.let { s_2.u0(it) }, context)
            } else {
                ColorResolver.parseColor(item?.backgroundColor?.let { s_2.u0(it) }, context)
                    ?: MuxResourceUtils.resolveColor(context, ColorRes2.card_background)
            }
        val strokeColor =
            ColorResolver.parseColor(item?.strokeColor, context)
                ?: MuxResourceUtils.resolveColor(context, ColorRes2.card_stroke)

        // A 0.5dp stroke with 4dp corners; rebuilt on every bind so colours follow the current
        // item.
        binding.root.background =
            ShapeFactory.muxShape {
                setStrokeWidth(DimensionUtils.toIntPx(0.5f.dpToPx()))
                setSolidColor(backgroundColor)
                setStrokeColor(strokeColor)
                setCornerRadius(4f.dpToPx())
            }.toDrawable(context)

        // let is called without a safe call so the lambda also runs for a null header, which lets
        // the hide branch clear a header left by a previous item.
        item?.data?.missionHeader.let {
            AsyncTaskRunner.ifNotNull(it) { missionHeader -> missionHeader.showHeader() }.orElse { hideHeader() }
        }

        item?.data?.missionHeader?.icon.let {
            AsyncTaskRunner.ifNotNull(it) { icon -> icon.bindHeaderIcon() }.orElse { hideHeaderIcon() }
        }


        binding.missionTitle.text = item?.title
        binding.missionSubTitle.text = item?.subtitle
        // A null or empty subtitle hides the view.
        if (item?.subtitle?.isNotEmpty() == true) binding.missionSubTitle.show() else binding.missionSubTitle.hide()

        item?.data?.countDown.let {
            AsyncTaskRunner.ifNotNull(it) { countDown ->
                countDown.showCountdownTag()
            }.orElse { hideCountdownTag() }
        }

        item?.data?.reward.let {
            AsyncTaskRunner.ifNotNull(it) { reward ->
                reward.showRewardTag()
            }.orElse {
                hideRewardTag()
            }
        }

        item?.data?.totalRemain.let {
            AsyncTaskRunner.ifNotNull(it) { reward ->
                reward.showRewardTips()
            }.orElse {
                hideRewardTips()
            }
        }

        // The else branch changes nothing, so an item without a recognised type keeps the variant
        // set by the previous bind.
        when (item?.button?.type) {
            ButtonStyle.PRIMARY -> {
                binding.taskBtn.setButtonVariant(10)
            }

            ButtonStyle.SECONDARY -> {
                binding.taskBtn.setButtonVariant(11)
            }

            else -> {}
        }
        // A missing disable flag counts as false, leaving the button enabled.
        binding.taskBtn.isEnabled = !(item?.button?.disable ?: false)
        binding.taskBtn.text = item?.button?.text

        // A fresh listener each bind captures the current item; clicks within 300 ms are
        // debounced.
        binding.taskBtn.setOnClickListener(TaskClickListener(300L, item))

        item?.data?.progress.let {
            AsyncTaskRunner.ifNotNull(it) { progress ->
                progress.showProgress()
            }.orElse {
                hideProgress()
            }

        }

        item?.data?.cycling.let {
            AsyncTaskRunner.ifNotNull(it) { cycling ->
                cycling.showCyclingInfo()
            }.orElse {
                hideCyclingInfo()
            }
        }

        binding.root.setOnClickListener(CardClickListener(300L, item))

        // Copies each entry of the item's trackParams onto the root's tracking params; a null item
        // adds nothing.
        TrackUtils.bindTrackParams(binding.root) { track -> item.addTrackExtras(track) }
    }

    /**
     * Falls back to an empty string when no key is available.
     */
    override fun getImpressionId(): String = appCell?.key ?: ""

    private fun inflateView(context: Context): View {
        // `and` evaluates all three checks; the tracked inflater is used only when both settings
        // are on and the context's simple class name is exactly MainActivity, so a subclass with
        // another name takes the LayoutInflater path.
        return if (
            UltimateInflaterABSettings.isEnabled() and
            HomeTabInflateOptimizeSettings.isEnabled() and
            (context.javaClass.simpleName == "MainActivity")
        ) {
            PerformanceTracker.inflate(context, LayoutIds.growth_center_mission_card_cell, this)
        } else {
            LayoutInflater.from(context).inflate(LayoutIds.growth_center_mission_card_cell, this)
        }
    }

    private fun MissionHeader.showHeader() {
        binding.missionHeaderContainer.show()
        val bg = ShapeFactory.muxShape {
            val backgroundColor =
                ColorResolver.parseColor(
                    backgroundColors?.let { s_2.u0(it) },
                    context
                ) ?: MuxResourceUtils.resolveColor(context, ColorRes2.header_background)
            setSolidColor(backgroundColor)
            // Top corners match the card's 4dp radius so the header fills the rounded top edge.
            setTopLeftRadius(4f.dpToPx())
            setTopRightRadius(4f.dpToPx())
        }
        binding.missionHeaderContainer.background = bg.toDrawable(context)

        text?.let {
            RichTextRenderer.render(binding.missionHeaderText, it)
        }
    }

    private fun hideHeader() {
        binding.missionHeaderContainer.hide()
    }

    private fun Icon.bindHeaderIcon() {
        binding.missionHeaderIcon.show()
        binding.missionHeaderIcon.loadWithOptions(ImageOptions.Builder().also { builder -> builder.setUrls(image.url) }.build())
        // Posted so the icon has a laid-out height; width is then height times width/height of the
        // image, for example a 40x20 image at 16px height gives 32px, and a missing dimension
        // keeps a square.
        HandlerHook.viewPost(this@MissionCellView) {
            // keep the icon's aspect ratio at the laid-out height, square if the size is unknown
            var aspectRatio = 1.0f
            AsyncTaskRunner.ifBothNotNull(
                image.width,
                image.height
            ) { aspectRatioFrom, aspectRatioTo ->
                aspectRatio = aspectRatioFrom.toFloat() / aspectRatioTo
            }
            binding.missionHeaderIcon.layoutParams = binding.missionHeaderIcon.layoutParams.apply {
                width = (binding.missionHeaderIcon.height * aspectRatio).toInt()
            }
        }
    }

    private fun hideHeaderIcon() {
        binding.missionHeaderIcon.hide()
    }

    private fun Tag.showCountdownTag() {
        binding.countdownTag.show()
        binding.countdownTag.setTinyTag(this)
    }

    private fun hideCountdownTag() {
        binding.countdownTag.hide()
    }

    /**
     * Tips are left hidden here; the totalRemain step in setData runs afterwards and decides their
     * final visibility.
     */
    private fun Tag.showRewardTag() {
        binding.rewardTag.show()
        binding.rewardTips.show()
        binding.rewardTag.setRewardTag(this)
        binding.rewardTips.hide()
    }

    private fun hideRewardTag() {
        binding.rewardTag.hide()
        binding.rewardTips.hide()
    }

    private fun RichText.showRewardTips() {
        binding.rewardTips.show()
        RichTextRenderer.render(binding.rewardTips, this)
    }

    private fun hideRewardTips() {
        binding.rewardTips.hide()
    }

    private fun Progress.showProgress() {
        binding.missionProgressBar.show()
        binding.missionProgressText.show()
        binding.missionProgressBar.setProgress(value)

        // Without rich text the label stays visible but is emptied, keeping the bar's layout
        // stable.
        AsyncTaskRunner.ifNotNull(richText) { progress -> progress.showProgressText() }.orElse { clearProgressText() }


    }

    private fun RichText.showProgressText() {
        RichTextRenderer.render(binding.missionProgressText, this)
    }

    private fun clearProgressText() {
        binding.missionProgressText.text = ""
    }

    /**
     * Hides both the label and the bar, unlike clearProgressText, which keeps the label.
     */
    private fun hideProgress() {
        binding.missionProgressText.hide()
        binding.missionProgressBar.hide()
    }

    /**
     * Shows the period, tag and dotted line together; a null period or completeStatus leaves that
     * view's content unchanged.
     */
    private fun MissionCycling.showCyclingInfo() {
        binding.cyclingPeriod.show()
        binding.cyclingTag.show()
        binding.missionDotLine.show()
        period?.let { binding.cyclingTag.setRewardTag(it) }
        completeStatus?.let { RichTextRenderer.render(binding.cyclingPeriod, it) }
    }

    private fun hideCyclingInfo() {
        binding.cyclingPeriod.hide()
        binding.cyclingTag.hide()
        binding.missionDotLine.hide()
    }
}

/**
 * Converts with the system display metrics rather than the view's context; for example 12dp at
 * density 2.0 gives 24px.
 */
private fun Float.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

private fun MissionCellVO?.addTrackExtras(it: TrackParams) {
    this?.trackParams?.forEach { (key, param) -> it.put(key, param) }
}

/**
 * Opens the button link, or an empty route when absent, then logs a button click with the same
 * link as target_route.
 */
class TaskClickListener(delay: Long, private val cellData: MissionCellVO?) :
    DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        view?.let {
            RouteNavigator.open(cellData?.button?.link ?: "")

            val trackRoute: TrackParams.() -> Unit = {
                put("target_route", cellData?.button?.link ?: "")
            }
            it.onButtonClickEvent(cellData?.button?.name ?: "", trackRoute)
        }
    }
}

/**
 * Opens the item's action only when present, but logs the "card" click event on every debounced
 * click.
 */
class CardClickListener(delay: Long, private val cellData: MissionCellVO?) :
    DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        view?.let {
            cellData?.action?.let { route ->
                RouteNavigator.open(route)
            }
            it.onClickEvent("card")
        }
    }
}
