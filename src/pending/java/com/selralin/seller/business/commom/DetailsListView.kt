/*
 * Builds the Android view for one mission detail item. It inflates a shared layout and, for each
 * optional field, either binds and shows the matching child view or hides it, using
 * CreatorOptionsHelper if/otherwise chains. Each mission in the item becomes its own inflated row
 * added to a container, with an optional button and progress bar. Clicks on the routed text
 * container and on mission buttons pass through debounced listeners, which log a click event and
 * then open a route with SmartRouter. The order of steps matters, because later styling steps
 * overwrite the text colour and font set by earlier ones.
 */
package com.selralin.seller.business.commom

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelDetailCommonItemBinding
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelDetailsMissionItemBinding
import com.bytedance.i18n.magellan.mux_business.util.ColorMap
import com.bytedance.router.SmartRouter
import com.alvabex.lib.track.TrackParams

import util.CreatorOptionsHelper

import common.Button
import common.RichText
import common.Tag

import res.Colors
import res.Layouts

import ui.drawable2.muxShape

import dimension.DimensionUtils

import analytics.events.onButtonClickEvent

import app.richtext.RichTextRenderer

import seller.Mission
import seller.MissonDetailItem
import seller.Progress
import seller.Reward

import model.ButtonType

class DetailsListView {
  companion object {

    /**
     * Public entry point that returns a fully bound detail view. The companion keeps no state, so
     * each call builds an independent view tree.
     */
    fun createDetailItemCell(missionDetail: MissonDetailItem, context: Context): View {
      return inflateDetailItem(missionDetail, context)
    }

    // Converts a dp value to pixels using the system display metrics.
    private fun dipPx(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)

    /**
     * Rounds the float from dipPx to whole pixels. It uses the system display metrics rather than
     * the passed context, so at density 2.0 dip(16) gives 32 and dip(0) gives 0 on any screen.
     */
    private fun dip(value: Int): Int = DimensionUtils.round(dipPx(value))

    private fun inflateDetailItem(item: MissonDetailItem, context: Context): View {
      val params = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
      )
      // Inflating with a null parent discards the root's XML layout_ attributes, which is why
      // explicit MATCH_PARENT params are set on the next lines.
      val inflate = LayoutInflater.from(context)
          .inflate(Layouts.growth_center_detail_common_item, null)
      inflate.layoutParams = params
      val binding = MelviRelDetailCommonItemBinding.bind(inflate)
      // A 0dp by 16dp shape used as the container's divider drawable, giving a 16dp vertical gap
      // between mission rows wherever the container draws dividers.
      binding.detailMissionsContainer.dividerDrawable = muxShape {
        setWidth(dip(0))
        setHeight(dip(16))
      }.toDrawable(context)
      // The title goes through a text check, while the subtitle on the next line only needs to be
      // non-null.
      CreatorOptionsHelper.ifHasText(item.title) { bindTitle(binding, it) }.otherwise { hideTitle(binding) }
      CreatorOptionsHelper.ifNotNull(item.subTitle) { bindSubTitle(binding, it) }.otherwise { hideSubTitle(binding) }
      // Sets the default colour and font before the optional branches. showRouteEntry later
      // switches the colour to content_link, and applyContentStyle then sets content_on_background
      // and font 61. If an item has both a route and a backgroundColor, the background style wins.
      binding.detailItemContent.setTextColorRes(Colors.content_default)
      binding.detailItemContent.setMuxFont(51)
      CreatorOptionsHelper.ifHasText(item.content) {
        bindContentText(binding, item, it)
      }.otherwise { hideContentText(binding) }
      CreatorOptionsHelper.ifNotNull(item.subContent) { bindSubContent(binding, it) }.otherwise { hideSubContent(binding) }
      CreatorOptionsHelper.ifHasText(item.route) { showRouteEntry(binding, item, context, it) }.otherwise { hideRouteEntry(binding) }
      CreatorOptionsHelper.ifHasText(item.backgroundColor) {
        applyContentStyle(binding, context, item, it)
      }.otherwise { resetContentStyle(binding) }
      // Besides the tag, this branch moves the text container's margin: 8dp when a reward exists,
      // 0 when it does not.
      CreatorOptionsHelper.ifNotNull(item.reward) { bindRewardTag(binding, it) }.otherwise { hideRewardSection(binding) }
      // Missions are bound only when the list is non-empty; otherwise the whole container is
      // hidden.
      CreatorOptionsHelper.ifNotEmpty(item.missions) { bindMissions(binding, item, context, it) }.otherwise { hideMissions(binding) }

      return binding.root
    }

    private fun bindMissions(
        binding: MelviRelDetailCommonItemBinding,
        item: MissonDetailItem,
        context: Context,
        value: List<Mission>
    ) {
      ViewUtils.show(binding.detailMissionsContainer)
      // Rows are appended in list order. The container comes from a freshly inflated layout, so
      // nothing has to be cleared first.
      item.missions.forEach {
        binding.detailMissionsContainer.addView(inflateMissionItem(it, context))
      }
    }

    private fun hideMissions(binding: MelviRelDetailCommonItemBinding) {
      ViewUtils.hide(binding.detailMissionsContainer)
    }

    private fun inflateMissionItem(mission: Mission, context: Context): View {
      // Each mission row has its own layout and binding. The title is set unconditionally, even
      // when it is null.
      val inflate = LayoutInflater.from(context).inflate(Layouts.growth_center_details_mission_item, null)
      val binding = MelviRelDetailsMissionItemBinding.bind(inflate)
      binding.detailItemContainerTitle.text = mission.title
      CreatorOptionsHelper.ifNotNull(mission.button) {
        bindMissionButton(binding, context, it)
      }.otherwise { hideMissionButton(binding) }
      CreatorOptionsHelper.ifNotNull(mission.progress) {
        bindMissionProgress(binding, it)
      }.otherwise { hideMissionProgress(binding) }
      return binding.root
    }

    private fun bindMissionProgress(
        binding: MelviRelDetailsMissionItemBinding,
        progress: Progress
    ) {
      ViewUtils.show(binding.detailItemContainerProgress)
      // progress.value goes straight to the progress view without any clamping here.
      binding.detailItemContainerProgress.setProgress(progress.value)
      CreatorOptionsHelper.ifNotNull(progress.text) { bindProgressText(binding, it) }.otherwise { hideProgressText(binding) }
    }

    private fun bindProgressText(binding: MelviRelDetailsMissionItemBinding, richText: RichText) {
      ViewUtils.show(binding.detailItemContainerProgressText)
      RichTextRenderer.render(binding.detailItemContainerProgressText, richText)
    }

    private fun hideProgressText(binding: MelviRelDetailsMissionItemBinding) {
      ViewUtils.hide(binding.detailItemContainerProgressText)
    }

    /**
     * Also hides the progress text, because that text only appears together with a progress bar.
     */
    private fun hideMissionProgress(binding: MelviRelDetailsMissionItemBinding) {
      ViewUtils.hide(binding.detailItemContainerProgress)
      ViewUtils.hide(binding.detailItemContainerProgressText)
    }

    private fun bindMissionButton(
        binding: MelviRelDetailsMissionItemBinding,
        context: Context,
        btn: Button
    ) {
      binding.detailItemContainerGoBtn.visibility = View.VISIBLE
      // A null disabled flag counts as enabled: null or false leaves the button clickable, and
      // true disables it.
      binding.detailItemContainerGoBtn.isEnabled = !(btn.disabled ?: false)
      binding.detailItemContainerGoBtn.setText(btn.text)
      // The listener is attached even when the button is disabled. In that case Android does not
      // deliver clicks to it.
      binding.detailItemContainerGoBtn.setOnClickListener(
          ButtonClickListener(
              button = btn,
              context = context
          )
      )
      // 10 and 11 are the primary and secondary button variants
      when (btn.type) {
        ButtonType.PRIMARY -> {
          binding.detailItemContainerGoBtn.setButtonVariant(10)
        }
        ButtonType.SECONDARY -> {
          binding.detailItemContainerGoBtn.setButtonVariant(11)
        }
        else -> { }
      }
    }

    private fun hideMissionButton(binding: MelviRelDetailsMissionItemBinding) {
      ViewUtils.hide(binding.detailItemContainerGoBtn)
    }

    private fun hideSubTitle(binding: MelviRelDetailCommonItemBinding) {
      ViewUtils.hide(binding.detailItemSubTitle)
    }

    /**
     * The reverse of applyContentStyle: it removes the rounded background and zeroes the content
     * padding.
     */
    private fun resetContentStyle(binding: MelviRelDetailCommonItemBinding) {
      binding.detailItemTextContainer.background = null
      ViewUtils.applyPadding(
          binding.detailItemContent,
          dip(0),
          dip(0),
          dip(0),
          dip(0)
      )
    }

    private fun hideTitle(binding: MelviRelDetailCommonItemBinding) {
      ViewUtils.hide(binding.detailItemTitle)
    }

    private fun hideRouteEntry(binding: MelviRelDetailCommonItemBinding) {
      // Sets GONE directly rather than going through ViewUtils.hide.
      binding.detailItemRouteIcon.visibility = View.GONE
    }

    private fun hideSubContent(binding: MelviRelDetailCommonItemBinding) {
      ViewUtils.hide(binding.detailItemSubContent)
    }

    private fun hideContentText(binding: MelviRelDetailCommonItemBinding) {
      ViewUtils.hide(binding.detailItemTextContainer)
    }

    private fun hideRewardSection(binding: MelviRelDetailCommonItemBinding) {
      ViewUtils.hide(binding.detailRewardTag)
      // Zeroes the same margin slot that bindRewardTag sets to 8dp, passing null for the other
      // argument.
      ViewUtils.applyMargin(binding.detailItemTextContainer, null, dip(0))
    }

    private fun bindRewardTag(binding: MelviRelDetailCommonItemBinding, reward: Reward) {
      ViewUtils.applyMargin(binding.detailItemTextContainer, null, dip(8))
      // Copies the reward's colour, prefix, description and suffix into a Tag, in that argument
      // order.
      binding.detailRewardTag.setRewardTag(
          Tag(
              reward.color,
              reward.prefix,
              reward.description,
              reward.suffix
          )
      )
    }

    private fun bindSubContent(binding: MelviRelDetailCommonItemBinding, value: RichText) {
      RichTextRenderer.render(binding.detailItemSubContent, value)
      ViewUtils.show(binding.detailItemSubContent)
    }

    private fun bindContentText(
        binding: MelviRelDetailCommonItemBinding,
        item: MissonDetailItem,
        value: String
    ) {
      // Reads item.content, which is the same string that passed the text check in
      // inflateDetailItem.
      binding.detailItemContent.text = item.content
      ViewUtils.show(binding.detailItemTextContainer)
    }

    private fun bindSubTitle(binding: MelviRelDetailCommonItemBinding, value: RichText) {
      ViewUtils.show(binding.detailItemSubTitle)
      RichTextRenderer.render(binding.detailItemSubTitle, value)
    }

    private fun bindTitle(binding: MelviRelDetailCommonItemBinding, value: String) {
      binding.detailItemTitle.text = value
      ViewUtils.show(binding.detailItemTitle)
    }

    private fun applyContentStyle(
        binding: MelviRelDetailCommonItemBinding,
        activityContext: Context,
        item: MissonDetailItem,
        value: String
    ) {
      // Insets the content by 16dp, 8dp, 16dp and 8dp, in the argument order applyPadding takes,
      // so the text sits inside the coloured background.
      ViewUtils.applyPadding(
          binding.detailItemContent,
          dip(16),
          dip(8),
          dip(16),
          dip(8)
      )
      binding.detailItemTextContainer.background =
              muxShape {
                // ColorMap.transfer turns the item's backgroundColor string into a colour using
                // the activity context.
                setColor(ColorMap.transfer(item.backgroundColor, activityContext))
                // The corner radius uses the unrounded float pixel value rather than dip.
                setRadius(dipPx(4))
              }.toDrawable(activityContext)

      binding.detailItemContent.setMuxFont(61)
      binding.detailItemContent.setTextColorRes(Colors.content_on_background)
    }

    private fun showRouteEntry(
        binding: MelviRelDetailCommonItemBinding,
        item: MissonDetailItem,
        context: Context,
        value: String
    ) {
      binding.detailItemRouteIcon.visibility = View.VISIBLE
      binding.detailItemContent.setTextColorRes(Colors.content_link)
      // The click target is the text container, which is hidden when content has no text. In that
      // case the route icon shows but there is no visible area to tap.
      binding.detailItemTextContainer.setOnClickListener(
          MissionItemClickListener(
              item = item,
              context = context
          )
      )
    }

    /**
     * Opens an item's route when its text container is tapped, with click debouncing handled by
     * the base class configured with 300.
     */
    private class MissionItemClickListener(
        private val item: MissonDetailItem,
        private val context: Context
    ) : DebounceOnClickListener(300) {
      override fun onDebouncedClick(v: View?) {
        // A null view returns early, so no tracking and no navigation happen.
        v ?: return
        // The event is logged only when eventName is non-null, but navigation below happens either
        // way.
        item.eventName?.let {
          v.onButtonClickEvent(it) {
            putTargetRoute(item)
          }
        }
        // item.route passed the text check before this listener was attached.
        SmartRouter.buildRoute(context, item.route).open()
      }

      /**
       * A member extension usable only inside this listener. It adds the route to the tracking
       * params under target_route.
       */
      fun TrackParams.putTargetRoute(item: MissonDetailItem) {
        put("target_route", item.route)
      }
    }

    /**
     * Same flow as MissionItemClickListener, but driven by a mission button's event name and
     * route.
     */
    private class ButtonClickListener(
        private val button: Button,
        private val context: Context
    ) : DebounceOnClickListener(300) {
      override fun onDebouncedClick(v: View?) {
        v ?: return
        // Unlike the item listener, this passes eventName to the tracking call without a null
        // check.
        v.onButtonClickEvent(button.eventName) {
          putTargetRoute(button)
        }
        // button.route is passed to the router as it is, with no text check on this path.
        SmartRouter.buildRoute(context, button.route).open()
      }
      fun TrackParams.putTargetRoute(button: Button) {
        put("target_route", button.route)
      }
    }
  }
}
