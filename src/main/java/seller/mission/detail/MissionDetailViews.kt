/*
 * Builds the Android view for one mission detail item. It inflates a common layout and shows,
 * hides or restyles each part according to the item's title, subtitle, content, action,
 * background, reward and nested missions. Each nested mission becomes its own inflated row, with
 * an optional button and progress bar, appended to the secondary layout. Every field goes through
 * an AsyncTaskRunner check paired with an orElse branch, so both the shown and hidden states are
 * set. Both click listeners record a click with a target_route parameter and then open a route
 * using the context captured when the view was built.
 */
package seller.mission.detail

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelDetailCommonItemBinding
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelDetailsMissionItemBinding
import com.bytedance.router.SmartRouter as Router
import com.alvabex.lib.track.TrackParams

import common.Button
import common.Tag

import app.enums.ButtonStyle

import analytics.events.TrackUtils

import app.richtext.RichTextRenderer

import dimension.roundPx

import seller.Mission
import seller.MissonDetailItem

import ui.touch.ColorResolver

import ui.drawable2.muxShape

import res.ColorRes
import app.resources4.LayoutIds

import tasks.AsyncTaskRunner

/**
 * All builders live in the companion object, so callers use MissionDetailViews.createView without
 * making an instance.
 */
class MissionDetailViews {
    companion object {

        /**
         * Inflates with a null parent, so the caller must add the returned root to a container, as
         * inflateDetailItem does for each nested mission.
         */
        private fun createMissionView(mission: Mission, context: Context): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.growth_center_details_mission_item, null)
            val binding = MelviRelDetailsMissionItemBinding.bind(view).apply {
                titleView.text = mission.detail
            }

            AsyncTaskRunner.whenNotNull(mission.button) {
                binding.button.apply {
                    visibility = View.VISIBLE
                    // A null disable flag counts as false: disable=null or false leaves the button
                    // enabled, and disable=true disables it.
                    isEnabled = !(it.disable ?: false)
                    text = it.text
                    setOnClickListener(ButtonClickListener(300L, it, context))

                    // Only PRIMARY and SECONDARY change the variant; any other type keeps the
                    // variant set by the inflated layout.
                    when (it.type) {
                        ButtonStyle.PRIMARY -> {
                            setButtonVariant(10)
                        }
                        ButtonStyle.SECONDARY -> {
                            setButtonVariant(11)
                        }
                        else -> {}
                    }
                }
            }.orElse {
                binding.button.hide()
            }

            // Without progress, both the bar and the value text are hidden, because the value text
            // belongs to the progress.
            AsyncTaskRunner.whenNotNull(mission.progress) {
                binding.progressBar.apply {
                    show()
                    setProgress(it.value)
                }

                // Inside this block, it is the progress's rich text, which shadows the outer
                // progress value.
                AsyncTaskRunner.whenNotNull(it.richText) {
                    binding.valueView.apply {
                        show()
                        RichTextRenderer.setRichText(this, it)
                    }
                }.orElse {
                    binding.valueView.hide()
                }
            }.orElse {
                binding.progressBar.hide()
                binding.valueView.hide()
            }

            return binding.root
        }

        private fun inflateDetailItem(missionDetail: MissonDetailItem, context: Context): View {
            // The layout is inflated without a parent, so its root gets no layout params from XML;
            // these make it fill the parent it is added to.
            val parentLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

            val view = LayoutInflater.from(context).inflate(LayoutIds.growth_center_detail_common_item, null).apply {
                layoutParams = parentLp
            }

            val binding = MelviRelDetailCommonItemBinding.bind(view).apply {
                // The divider is 0 wide and 16 dp high, which leaves a vertical gap between
                // stacked mission rows; at density 2.0 the height is 32 px.
                secondaryLayout.dividerDrawable = muxShape {
                    setWidth(roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)))
                    setHeight(roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                }.createDrawable(context)
            }

            AsyncTaskRunner.whenHasText(missionDetail.title) {
                binding.titleView.apply {
                    text = it
                    show()
                }
            }.orElse {
                binding.titleView.hide()
            }

            AsyncTaskRunner.whenNotNull(missionDetail.subTitle) {
                binding.subtitleView.apply {
                    show()
                    RichTextRenderer.setRichText(this, it)
                }
            }.orElse {
                binding.subtitleView.hide()
            }

            // This sets the default description style. The action and background branches below
            // run later and override it, so when both fields are present the background's text
            // color wins over the blue action color.
            binding.descriptionView.apply {
                setTextColorRes(ColorRes.color_black)
                setMuxFont(51)
            }

            // If there is no content, the whole layout is hidden, along with the icon, background
            // and click target set on it below.
            AsyncTaskRunner.whenHasText(missionDetail.content) {
                binding.descriptionView.text = missionDetail.content
                binding.layout.show()
            }.orElse {
                binding.layout.hide()
            }

            AsyncTaskRunner.whenNotNull(missionDetail.subContent) {
                binding.valueView.apply {
                    RichTextRenderer.setRichText(this, it)
                    show()
                }
            }.orElse {
                binding.valueView.hide()
            }

            // An action turns the description into a link: the arrow icon is shown, the text turns
            // blue and a click opens the action route.
            AsyncTaskRunner.whenHasText(missionDetail.action) {
                binding.icon.visibility = View.VISIBLE
                binding.descriptionView.setTextColorRes(ColorRes.Blue908)

                binding.layout.setOnClickListener(MissionItemClickListener(300L, missionDetail, context))
            }.orElse {
                binding.icon.visibility = View.GONE
            }

            // With a background, the text is inset 16 dp horizontally and 8 dp vertically inside a
            // rounded, filled box; the color string is parsed by ColorResolver.
            AsyncTaskRunner.whenHasText(missionDetail.background) {
                binding.descriptionView.applyPadding(
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)),
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
                )

                binding.layout.background = muxShape {
                    setSolidColor(ColorResolver.parseColor(missionDetail.background, context))
                    // The corner radius stays a float in pixels, with no rounding; 4 dp at density
                    // 3.0 is 12.0 px.
                    setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
                }.createDrawable(context)

                binding.descriptionView.setMuxFont(61)
                binding.descriptionView.setTextColorRes(ColorRes.color_on_background)
            }.orElse {
                // Without a background, the box is cleared and all padding is set to zero.
                binding.layout.background = null
                binding.descriptionView.applyPadding(
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
                    roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
                )
            }

            // A reward puts an 8 dp top margin above the layout to make room for the tag; without
            // one, the tag is hidden and the margin is 0.
            AsyncTaskRunner.whenNotNull(missionDetail.reward) {
                binding.layout.applyMargins(
                    top = roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
                )
                binding.rewardTag.setRewardTag(Tag(it.icon, it.text, it.textColor, it.backgroundColor))
            }.orElse {
                binding.rewardTag.hide()
                binding.layout.apply {
                    applyMargins(
                        top = roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
                    )
                }
            }

            // Each nested mission is appended in list order as a new row. This runs only once, on
            // a freshly inflated view, so rows are not duplicated.
            AsyncTaskRunner.whenNotEmpty(missionDetail.missions) {
                binding.secondaryLayout.apply {
                    show()
                    missionDetail.missions.forEach {
                        val item = createMissionView(it, context)
                        addView(item)
                    }
                }
            }.orElse {
                binding.secondaryLayout.hide()
            }

            return binding.root
        }
        /**
         * This is the only public entry. Each call inflates and returns a new view, which the
         * caller must attach.
         */
        fun createView(missionDetail: MissonDetailItem, context: Context): View {
            return inflateDetailItem(missionDetail, context)
        }

        /**
         * The click is tracked only when the item has a key, but the action route opens either
         * way.
         */
        private class MissionItemClickListener(
            debounce: Long,
            private val item: MissonDetailItem,
            private val context: Context
        ): DebouncedClickListener(debounce) {
            override fun onDebouncedClick(v: View?) {
                // With a null view, nothing is tracked and nothing is opened.
                v?.run {
                    item.key?.let {
                        TrackUtils.trackClick(this, it, item.reportParams)
                    }
                    // the captured context, not the clicked view's own
                    Router.buildRoute(this@MissionItemClickListener.context, item.action).open()
                }
            }
        }

        /**
         * The button's name is used as the tracked event key, and its link is the route that
         * opens.
         */
        private class ButtonClickListener(
            debounce: Long,
            private val button: Button,
            private val context: Context
        ): DebouncedClickListener(debounce) {
            override fun onDebouncedClick(v: View?) {
                v?.run {
                    TrackUtils.trackClick(this, button.name, button.reportParams)
                    Router.buildRoute(this@ButtonClickListener.context, button.link).open()
                }
            }
        }

        /**
         * Returns a lambda that writes the item's action into the track params as target_route; a
         * new lambda is built on each access.
         */
        private val MissonDetailItem.reportParams: (TrackParams) -> Unit
            get() = { it: TrackParams ->
                with(it) {
                    put("target_route", action)
                }
            }

        /**
         * Same as above for buttons, using the button's link as target_route.
         */
        private val Button.reportParams: (TrackParams) -> Unit
            get() = { it: TrackParams ->
                with(it) {
                    put("target_route", link)
                }
            }
    }
}
