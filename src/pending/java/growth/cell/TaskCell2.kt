/*
 * Renders a task card. For each of icon, title, subtitle, reward tag, progress and action, setData
 * either fills and shows the matching view or hides it, through an ifNotNull/orElse pair. Every
 * branch sets visibility explicitly, so rebinding a reused card with different data does not leave
 * views from the previous item. When an action is present, it also installs a debounced click
 * listener that opens the action route. Tracking on the root view is filled by fillTrackParams,
 * which merges account and module fields with the cell's own map.
 */
package growth.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.registry.ServiceRegistry
import app.section.DataHost
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelCellItemTaskBinding
import com.bytedance.i18n.magellan.mux_business.shadowlayout.MuxRoundShadowLayout
import com.alvabex.lib.track.TrackParams
import common.Icon
import common.RichText
import common.Tag
import dimension.roundToPx
import impression.ImpressionAware
import app.resources4.LayoutIds
import app.res.ResourceIds
import app.richtext.RichTextRenderer
import seller.Progress
import seller.Reward
import tracking.ViewTrackUtils
import tasks.AsyncTaskRunner

class TaskCell2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MuxRoundShadowLayout(context, attrs, defStyleAttr), DataHost<TaskCell>,
    ImpressionAware {
    /**
     * Inflates the task layout with this view as parent, so the layout's children hang directly
     * under this shadow layout, and the binding is taken from that result.
     */
    private val binding: MelviRelCellItemTaskBinding = MelviRelCellItemTaskBinding.bind(
        LayoutInflater.from(context).inflate(LayoutIds.melviRelCellItemTask, this)
    )

    /**
     * Falls back to an empty string when appCell or its key is null, so every cell without a key
     * reports the same id.
     */
    override val impressionId: String
        get() = appCell?.key ?: ""

    init {
        // The margins are -8dp top, 8dp bottom and 6dp at each side, converted with the system
        // display metrics; for example, at density 2.0 the top margin is -16px, which pulls the
        // card 8dp up toward the item above.
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -8f, Resources.getSystem().displayMetrics).roundToPx()
        layoutParams.bottomMargin =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToPx()
        layoutParams.marginStart =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).roundToPx()
        layoutParams.marginEnd =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).roundToPx()
        this.layoutParams = layoutParams

        // Lets child views draw past this layout's own bounds.
        clipChildren = false

        // Clips to the outline, which setData later bases on the card background.
        clipToOutline = true
    }

    override fun setData(data: TaskCell?) {
        // The outline follows the background drawable assigned on the next line, and the
        // clipToOutline set in init uses it; the background is assigned again on every bind.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.root.background = context.getDrawable(ResourceIds.taskCardBackground)
        AsyncTaskRunner
            .ifNotNull(data?.icon) {
                bindIcon(it)
            }
            .orElse {
                hideIcon()
            }

        AsyncTaskRunner
            .ifNotNull(data?.title) {
                showTitle(it)
            }
            .orElse {
                hideTitle()
            }

        AsyncTaskRunner
            .ifNotNull(data?.subtitle) {
                showSubTitle(it)
            }
            .orElse {
                hideSubTitle()
            }

        AsyncTaskRunner
            .ifNotNull(data?.reward) {
                showRewardTag(it)
            }
            .orElse {
                hideRewardTag()
            }

        AsyncTaskRunner
            .ifNotNull(data?.progress) {
                bindProgress(it)
            }
            .orElse {
                hideProgress()
            }

        AsyncTaskRunner
            .ifNotNull(data?.action) {
                bindAction(it)
            }
            .orElse {
                hideArrow()
            }

        // The block receives the possibly null data; with null data, only the account, module and
        // role fields are added.
        ViewTrackUtils.track(binding.root) {
            fillTrackParams(data, this)
        }
    }

    private fun hideArrow() {
        binding.arrow.isVisible = false
    }

    /**
     * Passes the icon's URL list to the image loader and then makes the view visible, so a view
     * hidden by an earlier bind shows again.
     */
    private fun bindIcon(icon: Icon) {
        binding.icon.loadWithOptions(ImageOptions.build {
            setUrls(icon.icon.getUrls())
        })
        binding.icon.isVisible = true
    }

    private fun hideIcon() {
        binding.icon.isVisible = false
    }

    private fun showTitle(title: String) {
        binding.title.text = title
        binding.title.isVisible = true
    }

    private fun hideTitle() {
        binding.title.isVisible = false
    }

    private fun showSubTitle(subTitle: String) {
        binding.subTitle.text = subTitle
        binding.subTitle.isVisible = true
    }

    private fun hideSubTitle() {
        binding.subTitle.isVisible = false
    }

    /**
     * Copies icon, text, text colour and background colour from the reward into a Tag for the tag
     * view.
     */
    private fun showRewardTag(reward: Reward) {
        binding.rewardTag.isVisible = true
        binding.rewardTag.setRewardTag(
            Tag(
                reward.icon, reward.text, reward.textColor, reward.backgroundColor
            )
        )
    }

    private fun hideRewardTag() {
        binding.rewardTag.isVisible = false
    }

    /**
     * Both the bar and the text are shown even when richText is null; in that case the text is
     * emptied rather than hidden, so the empty text view stays in the layout.
     */
    private fun bindProgress(progress: Progress) {
        binding.progressBar.show()
        binding.progressText.show()
        binding.progressBar.setProgress(progress.value)
        AsyncTaskRunner
            .ifNotNull(progress.richText) {
                bindProgressText(it)
            }
            .orElse {
                clearProgressText()
            }
    }

    private fun bindProgressText(richText: RichText) {
        RichTextRenderer.render(binding.progressText, richText)
    }

    private fun clearProgressText() {
        // Empties the text so that progress text from an earlier bind does not remain.
        binding.progressText.text = ""
    }

    private fun hideProgress() {
        binding.progressText.hide()
        binding.progressBar.hide()
    }

    private fun bindAction(action: String) {
        binding.arrow.isVisible = true
        // Passes 300 as the debounce interval and this card, whose context the listener uses to
        // open the route.
        binding.root.setOnClickListener(TaskCtaClickListener(300, this, action))
    }

    companion object {
        private const val SPACING = 12
    }
}

/**
 * Puts the seller account id from the cached user data, which is null when that data or its seller
 * is missing, then the fixed module and role names. After those, it puts every entry of the cell's
 * own trackParams.
 */
private fun fillTrackParams(cell: TaskCell?, track: TrackParams) {
    val commonData =
        ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService").`getCachedCommonData`(false)
    track.put("ec_account_id", commonData?.`seller`?.`sellerId`)
    track.put("module_name", "action_card")
    track.put("role_type", "seller")
    cell?.trackParams?.forEach {
        track.put(it.key, it.value)
    }
}
