/*
 * Binds one SetUpTaskCellVOV5 into a vertical card built from a view-binding layout: header icon,
 * title, rich subtitle, a right-side toggle or text link, a picture or video cover, widget rows,
 * action buttons and a status tag. setData must run before onShow, because setData rebuilds
 * trackParamsList and onShow reads it to send one show event per entry. The expand state of a
 * type-1 toggle is kept in ToggleRepository under the cell key, so it outlives this view being
 * rebound. Every branch in setData sets visibility both ways, so a view reused for another item
 * does not keep parts of the previous item.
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

import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListSetUpTaskCellV5Binding

import ui.touch.ColorResolver
import common.Button
import com.facebook.drawee.generic.RoundingParams
import dimension.DimensionUtils
import analytics.events.onShowEvent
import app.image3.ImageOptions
import app.image3.loadWithOptions
import impression.ImpressionAware
import app.registry.ServiceRegistry
import app.cell.SetUpTaskCellVOV5
import ui.placeholder.PlaceholderDrawable
import resources.ColorResources
import resources.LayoutIdRes
import app.richtext.RichTextRenderer
import app.section.DataHost
import app.enums.ButtonStyle
import app.player.view.TimeFormatter
import toggle.ToggleRepository
import analytics.events.TrackUtils
import com.selralin.seller.business.user.service.IUserService

class SetUpTaskCellView2(
        context: Context,
        attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), DataHost<SetUpTaskCellVOV5>, ImpressionAware {

    /**
     * Inflates the layout with this view as its parent, so the inflated children sit inside this
     * LinearLayout.
     */
    private val binding = DynamicListSetUpTaskCellV5Binding.bind(LayoutInflater.from(context).inflate(LayoutIdRes.setUpTaskCellV5, this))

    /**
     * Holds extra impression parameters for the current item; setData writes it and onShow reads
     * it.
     */
    @Volatile
    private var trackParamsList: MutableList<Map<String, String>> = ArrayList()

    /**
     * Layout params, padding and orientation are set here once; the outline provider used by
     * clipToOutline is set on each bind in setData.
     */
    init {
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16.dp, 18.dp, 16.dp, 18.dp)
        layoutParams = params
        clipChildren = false
        clipToOutline = true
        orientation = LinearLayout.VERTICAL
    }

    override fun setData(
            data: SetUpTaskCellVOV5?,
    ) {
        // Together with clipToOutline from init, this clips drawing to the shape of the
        // background.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.root.setBackgroundColor(Color.WHITE)
        // The header icon is loaded from the icon's URL list and hidden when the item has no icon.
        if (data?.icon != null) {
            binding.taskHeaderIcon.visibility = View.VISIBLE
            binding.taskHeaderIcon.loadWithOptions(ImageOptions.build {
                urls = data.icon!!.icon.urlList
            })
        } else {
            binding.taskHeaderIcon.visibility = View.GONE
        }
        // A null item or title clears the text instead of leaving the previous item's title.
        binding.extraText.text = data?.title ?: ""

        if (data?.richSubtitle != null) {
            binding.subTitle.visibility = View.VISIBLE
            with(RichTextRenderer) {
                binding.subTitle.bindText(data.richSubtitle!!)
            }
        } else {
            binding.subTitle.visibility = View.GONE
        }

        // Type 1 shows an expand toggle; a state stored under the item key in ToggleRepository
        // wins over isExpand from the data, and a null key becomes an empty string.
        if (data?.data?.rightStyle?.type == 1) {
            binding.toggleView.visibility = View.VISIBLE
            val isExpand = data.data?.rightStyle?.isExpand ?: false
            val key = data.key ?: ""
            val isToggleOn = ToggleRepository.getState(key) ?: isExpand
            // When last is true the container is expanded with now as the argument, otherwise it
            // is collapsed; the state is only saved when now is true.
            binding.toggleView.setOnToggle(isToggleOn) { last, now ->
                if (last) {
                    binding.expandableContainer.expand(now)
                    if (now) {
                        ToggleRepository.saveState(key, true)
                    }
                } else {
                    binding.expandableContainer.collapse(now)
                    if (now) {
                        ToggleRepository.saveState(key, false)
                    }
                }
            }
            binding.toggleView.setParentClickListener(binding.taskHeaderContainer)
        } else if (data?.data?.rightStyle?.type == 2) {
            // Type 2 drops any stored toggle state for this key and turns the toggle into a text
            // button with an optional link.
            val key = data.key ?: ""
            ToggleRepository.clearState(key)
            binding.toggleView.visibility = View.VISIBLE
            binding.toggleView.showText(data.data?.rightStyle?.button?.text ?: "", data.data?.rightStyle?.button?.link)
            binding.toggleView.setParentClickListener(binding.taskHeaderContainer)
        } else {
            // Any other type, or a null item, also clears the stored state and hides the toggle.
            val key = data?.key ?: ""
            ToggleRepository.clearState(key)
            binding.toggleView.visibility = View.GONE
        }
        val coverImage = data?.data?.video?.coverImage
        val isCoverEmpty = coverImage.isNullOrEmpty()
        // True when there is no video, no videoInfo, or no entry with a non-empty url.
        val isVideoEmpty = data?.data?.video?.videoInfo?.any { it.url.isNotEmpty() } != true

        // The card is shown when cover and playable url are both present; otherwise only when the
        // picture has at least one URL. For example, a cover with no playable url and no picture
        // hides the card.
        val isShowImage = if (isCoverEmpty || isVideoEmpty) {
            data?.data?.picture?.urlList?.isNotEmpty() == true
        } else {
            true
        }
        binding.videoCard.visibility = if (isShowImage) View.VISIBLE else View.GONE

        // The first picture URL comes before the video cover; when both are null an empty string
        // is passed to the loader.
        val picUrl = data?.data?.picture?.urlList?.firstOrNull() ?: data?.data?.video?.coverImage
        binding.videoImage.loadWithOptions(ImageOptions.build {
            width = context.resources.displayMetrics?.widthPixels ?: 0
            // Height is the screen width times 0.5625, truncated: a width of 1080 px gives 607 px.
            height = ((context.resources.displayMetrics?.widthPixels ?: 0) * 0.5625f).toInt()
            urls = listOf(picUrl ?: "")
            roundParams = RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                            4f,
                            Resources.getSystem().displayMetrics))
            placeholderDrawable = PlaceholderDrawable(binding.root.context)
        })
        // Non-null only under the same condition that made the card visible without a picture: a
        // non-empty cover and at least one non-empty url.
        val video = data?.data?.video?.takeIf {
            it.coverImage.isNullOrEmpty().not() && it.videoInfo?.any { it.url.isNotEmpty() } == true
        }
        // Duration and click are only set for a playable video; otherwise both are cleared.
        if (video != null) {
            binding.videoDuration.visibility = View.VISIBLE
            binding.videoDuration.text = TimeFormatter.formatDuration(video.videoInfo?.firstOrNull()?.duration ?: 0)
            binding.videoCard.setOnClickListener(VideoPlayerClickListener(300, this, data, video))
        } else {
            binding.videoDuration.visibility = View.GONE
            binding.videoCard.setOnClickListener(null)
            binding.videoCard.isClickable = false
        }

        // The list is cleared on each bind and a widget appends one map, so trackShow sends one
        // extra "module" event for the current widget.
        trackParamsList.clear()
        // The let block ends in an if with no else, so it returns Unit; the run branch below only
        // runs when widget is null.
        data?.data?.widget?.let {
            trackParamsList.add(mapOf(
                    "task_id" to (data?.key.orEmpty()),
                    "card_name" to ((data?.key ?: "") + "_" + (it.type ?: "0")),
                    "card_type" to ((it.type ?: 0).toString())
            ))
            if (it.type == 1) {
                val muxTextView1 = MuxTextView(context)
                muxTextView1.setMuxFont(602)
                muxTextView1.text = it.title ?: ""
                muxTextView1.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply {
                            setMargins(0.dp, 0.dp, 0.dp, 16.dp)
                        }
                // Old rows are removed first, so rebinding does not stack widget rows.
                binding.subtitleLayout.removeAllViews()
                binding.subtitleLayout.addView(muxTextView1)
                it.content?.forEach { item ->
                    val muxTextView2 = MuxTextView(context)
                    muxTextView2.text = item.field ?: ""
                    muxTextView2.setTextColorRes(ColorResources.labelText)

                    val muxTextView3 = MuxTextView(context)
                    muxTextView3.text = item.text ?: ""
                    // The last item, found by equality, gets no bottom margin; every other value
                    // row is spaced 16 dp from the next field label.
                    if (item != it.content?.last()) {
                        muxTextView3.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                                .apply {
                                    setMargins(0.dp, 0.dp, 0.dp, 16.dp)
                                }
                    }

                    binding.subtitleLayout.addView(muxTextView2)
                    binding.subtitleLayout.addView(muxTextView3)
                }
                binding.subtitleLayout.visibility = View.VISIBLE
            }
        } ?: run {
            binding.subtitleLayout.visibility = View.GONE
        }

        val actionButtonSize = data?.data?.buttonList?.size ?: 0

        // A non-empty buttonList wins over the single button, and only its first two entries are
        // shown.
        if (actionButtonSize > 0) {
            binding.actionContainer.visibility = View.GONE
            binding.actionPlusContainer.visibility = View.VISIBLE
            binding.actionPlusFirst.visibility = View.GONE
            binding.actionPlusSecond.visibility = View.GONE

            val firstButton = data?.data?.buttonList?.getOrNull(0)
            val secondButton = data?.data?.buttonList?.getOrNull(1)

            if (firstButton != null) {
                binding.actionPlusFirst.visibility = View.VISIBLE
                binding.actionPlusFirst.bindActionButton(firstButton)
            }

            if (secondButton != null) {
                binding.actionPlusSecond.visibility = View.VISIBLE
                binding.actionPlusSecond.bindActionButton(secondButton)
            }
        } else {
            binding.actionPlusContainer.visibility = View.GONE
            val actionButton = data?.button
            // A null button or an unlisted style falls to the else branch, which hides the whole
            // action area.
            when (actionButton?.type) {
                ButtonStyle.PRIMARY, ButtonStyle.SECONDARY_GRAY -> {
                    binding.actionContainer.visibility = View.VISIBLE
                    binding.actionFirst.visibility = View.VISIBLE
                    binding.actionSecond.visibility = View.GONE
                    binding.actionFirst.bindActionButton(actionButton!!)
                }
                ButtonStyle.PRIMARY_TEXT -> {
                    binding.actionContainer.visibility = View.VISIBLE
                    binding.actionFirst.visibility = View.GONE
                    binding.actionSecond.visibility = View.VISIBLE
                    binding.actionSecond.text = actionButton!!.text
                    // Falls back to a fixed color when the link color resource cannot be resolved.
                    binding.actionSecond.setTextColor(MuxResourceUtils.resolveColor(context, ColorResources.linkText) ?: Color.parseColor("#009995"))
                    binding.actionSecond.setOnClickListener(RouteClickListener(300, data, this))
                }
                else -> {
                    binding.actionContainer.visibility = View.GONE
                    binding.actionFirst.visibility = View.GONE
                    binding.actionSecond.visibility = View.GONE
                }
            }
        }
        // With a status the header gets a 6 dp top margin and the tag shows the status colors;
        // missing colors fall back to fixed values.
        data?.data?.status?.let {
            val params = binding.taskHeaderContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 6.dp
            binding.taskHeaderContainer.layoutParams = params
            binding.taskStatus.visibility = View.VISIBLE
            binding.taskStatus.setTagTextColor(ColorResolver.parseColor(it.textColor, context) ?: Color.parseColor("#5245E5"))
            binding.taskStatus.setTagBackgroundColor(ColorResolver.parseColor(it.backgroundColor, context) ?: Color.parseColor("#C1BFFF"))
            binding.taskStatus.text = it.text
        } ?: run {
            // The margin is reset to 0, so a reused view does not keep the margin from an item
            // that had a status.
            val params = binding.taskHeaderContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0.dp
            binding.taskHeaderContainer.layoutParams = params
            binding.taskStatus.visibility = View.GONE
        }

        // The lambda passes the current item and the TrackParams it receives to fillTrackParams.
        TrackUtils.setTrackParams(binding.root) {
            fillTrackParams(data, it)
        }
    }

    /**
     * Uses the key from getAppCell, or an empty string when it returns null.
     */
    override fun getImpressionId(): String {
        return getAppCell()?.key ?: ""
    }

    /**
     * Always sends one base module event, then one more per map in trackParamsList.
     */
    override fun onShow() {
        onShowEvent("module") {
            put("task_id", getAppCell()?.key ?: "")
            put("type", "module")
        }
        trackParamsList.forEach { map ->
            onShowEvent("module") {
                map.entries.forEach { (t, u) ->
                    put(t, u)
                }
            }
        }
    }

    /**
     * SECONDARY maps to variant 1 and every other style to 0; the button stays enabled unless
     * disable is exactly true, so null counts as enabled.
     */
    private fun M4BButton.bindActionButton(buttonData: Button) {
        setText(buttonData.text)
        setButtonVariant(
                when (buttonData.type) {
                    ButtonStyle.SECONDARY -> 1
                    else -> 0
                }
        )
        isEnabled = buttonData.disable != true
        setOnClickListener(ButtonClickListener(300, buttonData, this@SetUpTaskCellView2))
    }

    companion object {
        // dp to px with the system display metrics
        private val Int.dp: Int
            get() = DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toFloat(),
                            Resources.getSystem().displayMetrics))

        /**
         * Puts the cached seller id, which may be null, the item key and a fixed role, then adds
         * the item's own trackParams after them.
         */
        private fun fillTrackParams(data: SetUpTaskCellVOV5?, params: TrackParams) {
            val seller = ServiceRegistry.getService(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                    .getCachedCommonData(false)?.seller
            params.put("ec_account_id", seller?.sellerId)
            params.put("module_name", data?.key ?: "")
            params.put("role_type", "seller")
            data?.trackParams?.forEach { (t, u) ->
                params.put(t, u)
            }
        }
    }
}
