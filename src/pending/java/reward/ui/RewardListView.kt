/*
 * Shows one reward group: an optional title above a flex container of UrlHelper tag views.
 * Assigning rewards rebinds at once through the setter, so the view follows the latest value,
 * including null.
 */
package reward.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelIncubationRewardListviewBinding
import com.google.android.flexbox.FlexboxLayout
import common.Tag
import tasks.AsyncTaskRunner
import app.mission.IncubationRewards
import viewkit.bindItems

class RewardListView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding = MelviRelIncubationRewardListviewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Every assignment reruns bindRewardTags, even when the same object is assigned again.
     */
    var rewards: IncubationRewards? = null
        set(value) {
            field = value
            bindRewardTags()
        }

    init {
        orientation = VERTICAL
    }

    private fun bindRewardTags() {
        AsyncTaskRunner.runTask(rewards?.title) {
            binding.text.text = it
            binding.text.show()
        }.orElse {
            binding.text.hide()
        }
        // A single reward takes the full row, otherwise rewards share it in thirds
        val singleReward = rewards?.rewards?.size == 1
        binding.rewardContainer.bindItems(rewards?.rewards, { createTagView(this@RewardListView, it) }) { tag, position ->
            bindTagView(singleReward, this, tag, position)
        }
    }

    companion object {
        private fun createTagView(rewardListView: RewardListView, index: Int): UrlHelper {
            return UrlHelper(rewardListView.context)
        }

        private fun bindTagView(singleReward: Boolean, tagView: UrlHelper, tag: Tag, index: Int) {
            // New layout params are built on every bind, so values from an earlier single-reward
            // layout do not carry over to a later multi-reward one.
            val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (singleReward) {
                tagView.orientation = HORIZONTAL
                layoutParams.a(1f)
            } else {
                tagView.orientation = VERTICAL
                layoutParams.a(0.3333f)
            }
            tagView.reward = tag
            tagView.layoutParams = layoutParams
        }
    }
}
