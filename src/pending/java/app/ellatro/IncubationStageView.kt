/*
 * Draws the incubation stages as a horizontal row of steps and forwards taps to
 * StageSectionProcessor. setData hands the stages to ViewBackgroundUtils.bindItems with a factory
 * that inflates one step layout. It also passes a binder that styles each step by its index, its
 * stageState, whether it matches the model's current active stage, and whether it is last. A tap
 * on an enabled step's icon calls selectStage on the processor found through dynamicListControl.
 */
package app.ellatro

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.mission.IncubationStageInfo
import app.mission.IncubationStageVO
import app.section.DataHost
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsPosted
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelIncubationStageStepBinding
import app.res.ColorRes2
import app.resources4.LayoutIds
import app.richtext.RichTextRenderer
import tasks.AsyncTaskRunner
import ui.touch.ViewBackgroundUtils
import dimension.DimensionUtils

public class IncubationStageView : LinearLayout, DataHost<IncubationStageVO> {
    public constructor(context: Context, attr: AttributeSet? = null) : super(context, attr) {
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 12dp is converted to pixels with the system display metrics and applied to three
        // margins, while the second argument is left null.
        val marginPx: Int = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
        this.applyMarginsPosted(marginPx, null, marginPx, marginPx)
    }

    override fun setData(model: IncubationStageVO?) {
        if (model == null) return
        // The highlight follows the model's current active stage key, not the processor's
        // selectedStage.
        val current: IncubationStageInfo = model.currentActiveStageInfo
        ViewBackgroundUtils.bindItems(this, model.stages, { _ ->
            val itemLayout: View = LayoutInflater.from(this@IncubationStageView.context).inflate(LayoutIds.incubationStageStep, this@IncubationStageView, false)
            itemLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // This runs on every inflation and aligns the row's steps to the bottom.
            this@IncubationStageView.gravity = Gravity.BOTTOM
            itemLayout
        }, { vi, item, idx ->
            val binding: MelviRelIncubationStageStepBinding = MelviRelIncubationStageStepBinding.bind(vi)
            if (item.key == current.key) {
                binding.stepIcon.loadWithOptions(ImageOptions.ImageOptionsBuilder().setUrls(item.selectedImage?.icon?.urlList).build())
                binding.stepText.setTextColorRes(ColorRes2.selected)
            } else {
                binding.stepIcon.loadWithOptions(ImageOptions.ImageOptionsBuilder().setUrls(item.unselectedImage?.icon?.urlList).build())
                binding.stepText.setTextColorRes(ColorRes2.neutral)
            }
            binding.stepIcon.setOnClickListener {
                if (item.displayInfo?.disable != true) {
                    // A null displayInfo counts as enabled. Nothing happens when the plugin is not
                    // found.
                    this@IncubationStageView.dynamicListControl?.findPlugin(StageSectionProcessor::class.java)?.selectStage(item)
                }
            }
            // Step numbers are 1-based, so idx 0 shows 1.
            binding.stepText.text = (idx + 1).toString()
            // Show the progress text only when the stage data yields rich text
            AsyncTaskRunner.execute(item.data) { text ->
                val titleTextView = binding.stepProgressText
                titleTextView.show()
                RichTextRenderer.render(titleTextView, text)
                Unit
            }.orElse {
                binding.stepProgressText.hide()
                Unit
            }
            // Only states 2, 1 and 3 change the number and bar backgrounds here. Any other value
            // leaves them as they were.
            when (item.stageState) {
                2 -> {
                    binding.stepText.hide()
                    binding.stepProgress.background = null
                    ViewBackgroundUtils.setBackgroundColorRes(binding.stepProgressFull, ColorRes2.progressFill)
                }
                1, 3 -> {
                    // This looks one step ahead. For states [3, 2], step 0 sees 2 and takes the
                    // first branch. On the last step getOrNull gives null, so the second branch
                    // runs.
                    val isNextStageDisabled: Boolean = model.stages.getOrNull(idx + 1)?.stageState == 2
                    if (isNextStageDisabled) {
                        binding.stepText.show()
                        ViewBackgroundUtils.setBackgroundColorRes(binding.stepProgress, ColorRes2.neutral)
                        ViewBackgroundUtils.setBackgroundColorRes(binding.stepProgressFull, ColorRes2.progressFill)
                    } else {
                        binding.stepText.show()
                        ViewBackgroundUtils.setBackgroundColorRes(binding.stepProgressFull, ColorRes2.neutral)
                        binding.stepProgress.background = null
                    }
                }
            }
            // The last step takes no extra width and has no connector
            if (idx == model.stages.size - 1) {
                binding.stepProgress.hide()
                // The cast relies on the factory having set LinearLayout.LayoutParams.
                // Re-assigning the params makes the new weight take effect.
                val params: LinearLayout.LayoutParams = vi.layoutParams as LinearLayout.LayoutParams
                params.weight = 0f
                vi.layoutParams = params
            } else {
                binding.stepProgress.show()
                val params1: LinearLayout.LayoutParams = vi.layoutParams as LinearLayout.LayoutParams
                // Weight 1 lets every step except the last share the leftover row width equally.
                params1.weight = 1f
                vi.layoutParams = params1
            }
        })
    }
}
