/*
 * Renders an incubation-reward card. setData fills the subtitle, picks one of two header layouts,
 * builds one RewardListView per reward group, paints a left-to-right gradient behind the info
 * area, toggles the bottom button and attaches tracking parameters to the root. Every binding
 * helper sits in the private companion and reaches the views through the card's binding, so the
 * helpers keep no state of their own. Each optional value is handled by a pair of branches that
 * set visibility on the same views either way, so a reused card keeps nothing from an earlier
 * bind.
 */
package reward.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.appendSpannable
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsToLayout
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelIncubationRewardCardBinding
import com.alvabex.lib.track.TrackParams
import common.Button
import common.Tag
import tasks.AsyncTaskRunner
import ui.drawable2.muxIcon
import impression.ImpressionAware
import app.mission.IncubationRewardVO
import app.mission.IncubationRewards
import routing.openUsingNavigator
import app.section.DataHost
import app.init2.Defaults
import theme.InitIcons
import tracker.attachTrackParams
import analytics.events.onButtonClickEvent
import units.toPixels
import ui.touch.ColorResolver
import viewkit.bindItems

class RewardCardView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), DataHost<IncubationRewardVO>, ImpressionAware {

    /**
     * Inflated into this view and left public so the companion helpers can reach its children.
     */
    val binding = MelviRelIncubationRewardCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 12dp is converted with the system display metrics and then passed through toPixels. The
        // same value is used as the first positional margin and as end and bottom.
        toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)).let {
            this@RewardCardView.applyMarginsToLayout(it, end = it, bottom = it)
        }
    }

    /**
     * Null data is accepted: every field is read through ?., so the helpers receive nulls instead
     * of the call failing, and module_name is tracked as null.
     */
    override fun setData(data: IncubationRewardVO?) {
        binding.subtitleText.text = data?.title
        // With an entrance button the countdown block is shown, otherwise only the secondary tag
        AsyncTaskRunner.runTask(data?.rewardEntrance) {
            bindEntranceLink(this@RewardCardView, data, it)
        }.orElse {
            bindProgramCountDown(this@RewardCardView, data)
        }
        // The factory ignores the index and always builds a fresh RewardListView. The binder runs
        // with that item view as receiver and hands it the group and its position.
        binding.rewardListviewContainer.bindItems(data?.totalRewards, { createRewardItemView(this@RewardCardView, it) }) { rewards, index ->
            bindRewardItem(this, rewards, index)
        }
        // A new drawable is built on each bind. Its 4dp radius is the float from applyDimension,
        // with no toPixels step.
        binding.infoLayout.background = GradientDrawable().apply {
            cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // Colors that cannot be resolved are skipped
            colors = data?.background?.mapNotNull { ColorResolver.resolve(it, context) }?.toIntArray()
        }

        AsyncTaskRunner.runTask(data?.button) {
            bindBottomButton(this@RewardCardView, it)
        }.orElse {
            hideBottomButton(this@RewardCardView)
        }
        binding.root.attachTrackParams {
            putTrackParams(data, it)
        }
    }

    /**
     * Falls back to an empty string when getAppCell() yields null or its key is null.
     */
    override fun getImpressionId(): String {
        return getAppCell()?.key ?: ""
    }

    private companion object {
        /**
         * Assigning rewards makes the list rebind itself through its setter. A 12dp bottom margin
         * is then applied with relative set to false. The index is not used.
         */
        private fun bindRewardItem(rewardListView: RewardListView, rewards: IncubationRewards, index: Int) {
            rewardListView.rewards = rewards
            rewardListView.applyMargins(
                bottom = toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
                relative = false
            )
        }

        private fun bindBottomButton(cardView: RewardCardView, button: Button) {
            cardView.binding.bottomBtn.show()
            cardView.binding.bottomBtn.text = button.text
            // Setting a new listener on each bind replaces the one from the previous bind. The
            // entrance link uses the same 300L value.
            cardView.binding.bottomBtn.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        // Navigation runs before the click event is reported. The event records
                        // the link under target_route.
                        button.link.openUsingNavigator()
                        cardView.onButtonClickEvent(button.name) {
                            put("target_route", button.link)
                        }
                    }
                }
            })
        }

        private fun hideBottomButton(cardView: RewardCardView) {
            cardView.binding.bottomBtn.hide()
        }

        /**
         * Entries from data.trackParams are copied first and module_name is written after them, so
         * module_name is put even when data is null.
         */
        private fun putTrackParams(data: IncubationRewardVO?, track: TrackParams) {
            if (data != null) {
                data.trackParams?.forEach {
                    track.put(it.key, it.value)
                }
            }
            track.put("module_name", data?.key)
        }

        /**
         * Turns on the same three views that bindProgramCountDown turns off, and turns off the one
         * it turns on, so switching modes between binds leaves no stale view visible.
         */
        private fun bindEntranceLink(cardView: RewardCardView, data: IncubationRewardVO?, button: Button) {
            cardView.binding.rewardEntranceLink.show()
            cardView.binding.programCountDown.show()
            cardView.binding.programCountDownTagSecondary.hide()
            // Link text followed by a trailing icon
            cardView.binding.rewardEntranceLink.text = SpannableStringBuilder(button.text)
                .appendSpannable(" ", muxIcon {
                    icon(InitIcons.CHEVRON)
                    width(toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                    height(toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                    color(Defaults.PRIMARY_COLOR)
                }.build(cardView.context))
            // Unlike the bottom button, this click only navigates and reports no event.
            cardView.binding.rewardEntranceLink.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        button.link.openUsingNavigator()
                    }
                }
            })
            cardView.binding.titleText.text = data?.countDown?.title
            AsyncTaskRunner.runTask(data?.countDown?.countDown) {
                bindPrimaryTag(cardView, it)
            }.orElse {
                hidePrimaryTag(cardView)
            }
        }

        private fun bindPrimaryTag(cardView: RewardCardView, tag: Tag) {
            cardView.binding.programCountDownTag.show()
            cardView.binding.programCountDownTag.setSmallTag(tag)
        }

        private fun hidePrimaryTag(cardView: RewardCardView) {
            cardView.binding.programCountDownTag.hide()
        }

        /**
         * The secondary tag is shown first, then either filled by bindSecondaryTag or hidden again
         * by hideSecondaryTag.
         */
        private fun bindProgramCountDown(cardView: RewardCardView, data: IncubationRewardVO?) {
            cardView.binding.programCountDown.hide()
            cardView.binding.rewardEntranceLink.hide()
            cardView.binding.programCountDownTagSecondary.show()

            AsyncTaskRunner.runTask(data?.countDown?.countDown) {
                bindSecondaryTag(cardView, it)
            }.orElse {
                hideSecondaryTag(cardView)
            }
        }

        private fun bindSecondaryTag(cardView: RewardCardView, tag: Tag) {
            cardView.binding.programCountDownTagSecondary.show()
            cardView.binding.programCountDownTagSecondary.setSmallTag(tag)
        }

        private fun hideSecondaryTag(cardView: RewardCardView) {
            cardView.binding.programCountDownTagSecondary.hide()
        }

        /**
         * The index parameter only matches the factory shape that bindItems is given.
         */
        private fun createRewardItemView(cardView: RewardCardView, index: Int): RewardListView {
            return RewardListView(cardView.context)
        }
    }
}
