/*
 * Draws the overlay on top of a template video player, in one of two modes chosen by
 * args.isTemplateDetail. Detail mode shows the template's info, a favorite toggle and a horizontal
 * list of related videos in a popup. The other mode shows one video's category, counts, music and
 * caption. The fragment-scoped TemplateVideoModel drives the views: template detail arrives
 * through an async subscription and fills them, and favor state changes the cover image.
 * onContainerViewReady must run first, because every subscription and debounced click listener
 * reads the lateinit binding. The use-template button shows a legal-notice dialog until a
 * persisted flag is set.
 */
package com.selralin.seller.view

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterTemplatePlayerCoverBinding
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterTemplateRelatedVideoItemBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.vm.TemplateVideoModel
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.state2.FavorState
import app.state2.TemplateVideoState
import res.DrawableRes
import videores.LayoutRes
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import com.bytedance.assem.arch.extensions.args
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import dimension.DimensionUtils
import diff.DiffableItem
import seller.data.livestream.TemplateDetailData
import app.codes.MaterialAttribute
import tasks.AsyncTaskRunner
import video.stats.CountFormatter
import text.util.booleanOrDefault
import nullsafe.orDefault
import app.player.view.TimeFormatter
import com.facebook.drawee.generic.RoundingParams
import app.cache4.SharedPreferencesProvider
import app.agreement.AgreementTextProvider
import com.selralin.seller.view.VideoPlayerTemplateActivity.Companion.putVideoArgs
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.fadeIn
import com.bytedance.i18n.android.magellan.mux.tools.fadeOut as hideAnimated
import com.bytedance.i18n.android.magellan.mux.tools.fadeIn as showAnimated
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel.RichActionButtonModel as ActionButtonModel
import com.alvabex.lib.track.TrackParams
import res.DrawableResources
import app.res.StringResources
import a21.TrackParamsSource
import analytics.events.TrackUtils
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import text.util.intOrDefault

class VideoPlayerCoverAssem : UISlotAssem() {

    /**
     * The arguments passed to this assem. isTemplateDetail picks the branch in initViews,
     * templateId is sent with favor changes and copied into related items, and video fills the
     * non-detail views.
     */
    internal val args: VideoPlayArgs by args<VideoPlayArgs>()

    /**
     * Shared at fragment scope, so other assems in the same fragment read and change the same
     * templateDetailData and favor state.
     */
    internal val vm: TemplateVideoModel by assemViewModel(scope = VMScope.Fragment)

    /**
     * Assigned only in onContainerViewReady. Any listener or subscription that touches it before
     * then throws, because it is a lateinit property.
     */
    internal lateinit var binding: VideoCenterTemplatePlayerCoverBinding

    // Persisted flag, read and written by the click listeners.
    internal var isAllowCCPolicy: Boolean
        get() = SharedPreferencesProvider.getDefaultPreferences("VideoPlayerCoverAssem")
            .getBoolean("isAllowCCPolicy", false)
            .booleanOrDefault(false)
        set(value) {
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // getter reads true right after AllowLegalNoticeAction sets it.
            SharedPreferencesProvider.getDefaultPreferences("VideoPlayerCoverAssem").edit()
                .putBoolean("isAllowCCPolicy", value).apply()
        }

    override fun getLayoutId() = LayoutRes.videoPlayerCover

    override fun onContainerViewReady(view: View) {
        // The binding must exist before initViews and bindViewModel. Subscriptions are made last,
        // so the first emitted state lands on views that are already set up and hidden.
        binding = VideoCenterTemplatePlayerCoverBinding.bind(view)
        initViews()
        bindViewModel()
    }

    private fun bindViewModel() {
        // Only an onSuccess handler is given, so the detail sections stay hidden, as initViews
        // left them, until detail data arrives.
        vm.asyncSubscribe(TemplateVideoState::templateDetailData, this, onSuccess = {
            bindTemplateDetail(it)
        })

        vm.selectSubscribe(TemplateVideoState::favor) { state ->
            bindSelectState(state)
        }
    }

    private fun bindSelectState(state: FavorState) {
        // Favoring shrinks the image to 30 percent, swaps in the selected drawable in the end
        // action, then grows it back. Each half lasts 150ms when the change came from a click,
        // 300ms in total, and 0ms otherwise, so a restored state swaps without visible motion.
        if (state.favor) {
            val duration = if (state.isFromClick) 150L else 0L
            binding.coverImage.animate().scaleX(0.3f).scaleY(0.3f)
                .setDuration(duration)
                .withEndAction {
                    binding.coverImage.setImageResource(DrawableRes.favorSelected)
                    binding.coverImage.animate().scaleX(1f).scaleY(1f)
                        .setDuration(duration)
                        .start()
                }
                .start()
        } else {
            // Unfavoring swaps the drawable at once, with no scale animation.
            binding.coverImage.setImageResource(DrawableRes.favorNormal)
        }
    }

    private fun bindTemplateDetail(data: TemplateDetailData) {
        binding.apply {
            useTemplate.show()
            templateDetail.show()
            // A null template sets null text here, which empties the view. The views are filled in
            // the code's own pairing: the title view gets the creator name and the status view
            // gets the title.
            titleText.text = data.template?.creatorName
            statusText.text = data.template?.title
            // A missing usage amount or duration is formatted as 0 rather than left blank.
            badgeText.text = CountFormatter.formatCount(data.template?.usageAmount?.toLong() ?: 0L)
            durationText.text = TimeFormatter.formatDuration(data.template?.duration ?: 0)
            // Takes the value of the first detail entry of type FRAGMENT_COUNT, or an empty string
            // when there is none.
            timeText.text = data.template?.details?.firstOrNull { it.type == MaterialAttribute.FRAGMENT_COUNT }?.value ?: ""

            // Seeds the favorite image from the server data. bindSelectState replaces it whenever
            // the favor state emits.
            if (data.template?.isFavorite == true) {
                coverImage.setImageResource(DrawableRes.favorSelected)
            } else {
                coverImage.setImageResource(DrawableRes.favorNormal)
            }

            // True only when the entry's value is exactly the string "1". Any other value, or a
            // missing entry, hides viewCountText.
            val isCommercial = data.template?.details?.firstOrNull {
                it.type == MaterialAttribute.IS_COMMERCIAL_AVAILABLE
            }?.value == "1"
            if (isCommercial) {
                viewCountText.show()
            } else {
                viewCountText.hide()
            }

            // The remake button is hidden when there are no related videos. RemakeClickListener
            // makes the same check before it opens the popup.
            if (data.relatedVideos.isEmpty()) {
                templateDetailRemake.hide()
            } else {
                templateDetailRemake.show()
            }

            // Replaces the whole list. Each related video gets args with isTemplateDetail false
            // and the current templateId. Both link fields are read from the view model's current
            // state for every item, not from data.
            itemList.state.replaceItems(
                data.relatedVideos.map { video ->
                    TemplateRelatedCell.TemplateRelatedItem(
                        VideoPlayArgs(
                            false,
                            args.templateId,
                            video,
                            deepLink = vm.currentState.templateDetailData()?.template?.appCapcutJumpUrl,
                            oneLink = vm.currentState.templateDetailData()?.template?.newUserAppCapcutJumpUrl,
                        ),
                    )
                },
            )
        }
    }

    @SuppressLint("SetTextI18n", "QueryPermissionsNeeded")
    private fun initViews() {
        // All four sections start hidden, and each mode below shows only its own.
        binding.templateDetail.hide()
        binding.relateVideoList.hide()
        binding.relateVideoDetail.hide()
        binding.useTemplate.hide()
        // Detail mode sets up the related list as a horizontal row, with a left gap added by the
        // decoration.
        if (args.isTemplateDetail) {
            binding.itemList.apply {
                registerCell(TemplateRelatedCell::class.java)
                addItemDecoration(TemplateRelatedCell.TemplateRelatedCellDecoration())
                layoutManager = LinearLayoutManager(this@VideoPlayerCoverAssem.context, RecyclerView.HORIZONTAL, false)
            }

            // The do-nothing listener makes the popup clickable, so taps on its empty area are
            // consumed instead of reaching views behind it.
            binding.relateVideoList.setOnClickListener(EmptyClickListener(300))

            // The popup's close button fades the popup out and fades the template detail back in,
            // undoing RemakeClickListener.
            binding.relateVideoListClose.setOnClickListener(RelatedListCloseClickListener(300, this))

            TrackUtils.setTrackParams(binding.relateVideoList) { it.put("popup_name", "svc_template_detail_remakes_popup") }

            binding.templateDetailRemake.setOnClickListener(RemakeClickListener(300, this))

            // Favor clicks use a longer 500ms debounce than the 300ms used elsewhere, which limits
            // how fast toggles reach setFavor.
            binding.templateDetailSave.setOnClickListener(FavorClickListener(500, this))
        } else {
            // Single-video mode shows the video details and the use-template button at once, with
            // no data wait.
            binding.relateVideoDetail.show()
            binding.useTemplate.show()

            binding.categoryText.text = args.video.category?.categoryName
            // vv and likeCnt are strings. toLongOrNull turns a null or non-numeric value into 0
            // before formatting, and a leading space comes before the formatted count.
            binding.authorText.text = " ${CountFormatter.formatCount(args.video.vv?.toLongOrNull() ?: 0L)}"
            binding.likeCountText.text = " ${CountFormatter.formatCount(args.video.likeCnt?.toLongOrNull() ?: 0L)}"
            // With a song title present, the music line reads "title - author", for example "Song
            // - Band", or the title alone when the author is blank. The orElse block hides the
            // line when there is no title.
            AsyncTaskRunner.onPresent(args.video.sound?.songTitle) { title ->
                val songAuthor = args.video.sound?.songAuthor
                if (songAuthor.isNullOrBlank()) {
                    binding.relateVideoDetailVideoMusic.text = title
                } else {
                    binding.relateVideoDetailVideoMusic.text = "$title - $songAuthor"
                }
                binding.relateVideoDetailVideoMusic.show()
            }.orElse {
                binding.relateVideoDetailVideoMusic.hide()
            }

            // The caption is limited to 2 lines with a tappable suffix. It is hidden when the
            // video has no text.
            AsyncTaskRunner.onPresent(args.video.text) { content ->
                setEllipsizedText(binding.relateVideoDetailVideoContent, 2, content)
                binding.relateVideoDetailVideoContent.show()
            }.orElse {
                binding.relateVideoDetailVideoContent.hide()
            }
        }

        // Push the back button below the status bar; falls back to 44dp when no context is available.
        binding.back.applyMargins(
            top = DimensionUtils.roundToInt(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics),
            ) + context?.let {
                // The system dimension id is 0 when the resource does not exist, and then no
                // status-bar height is added. Example at density 3 with a 72px status bar: 30 + 72
                // = 102px top margin. With no context the margin is 30 + 132 = 162px.
                val identifier = it.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) it.resources.getDimensionPixelSize(identifier) else 0
            }.orDefault(
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics),
                ),
            ),
        )

        // Back and use-template listeners are attached in both modes.
        binding.back.setOnClickListener(BackClickListener(300, this))

        binding.useTemplate.setOnClickListener(UseTemplateClickListener(300, this))
    }

    /**
     * The full text is set first so the TextView can lay it out. The suffix is a space, three dots
     * and the text from moreText(), built as a white clickable span. Tapping the suffix puts back
     * the full, untrimmed content through setViewText. The movement method is set so that the tap
     * on the span reaches its click handler.
     */
    private fun setEllipsizedText(textView: MuxTextView, maxLine: Int, content: String) {
        textView.text = content
        textView.movementMethod = MovementMethods.instance
        val suffix = " ...${AgreementTextProvider.moreText()}"
        val spannableStringBuilder = LinkTextBuilder()
            .setTextSize(52)
            .setColor(Color.WHITE)
            .setSuffix(suffix)
            .setOnClick { setViewText(textView, content) }
            .build(textView.context) as SpannableStringBuilder
        // Posting defers the trim until after the view is measured and laid out, when width,
        // layout and lineCount describe the full content.
        HandlerHook.viewPost(textView) {
            ellipsizeToLines(textView, maxLine, content, spannableStringBuilder)
        }
    }

    // Shortens the last visible line until it fits together with the suffix.
    private fun processLine(
        textView: MuxTextView,
        line: Int,
        content: String,
        builder: SpannableStringBuilder,
    ): Int {
        // line is 1-based, so line - 1 is the last allowed line. The end offset moves back two
        // characters at a time while that line's text plus the suffix is wider than the view. For
        // example, if the line plus suffix measures 340px in a 300px view, characters are dropped
        // in pairs until it fits. The returned offset indexes into content.
        val width = textView.width
        val lineStart = textView.layout.getLineStart(line - 1)
        var lineEnd = textView.layout.getLineEnd(line - 1)
        while (lineEnd >= lineStart && textView.paint.measureText(content.substring(lineStart, lineEnd) + builder) > width) {
            lineEnd -= 2
        }
        return lineEnd
    }

    private fun setViewText(textView: MuxTextView, text: String) {
        textView.text = text
    }

    private fun ellipsizeToLines(
        textView: MuxTextView,
        maxLine: Int,
        content: String,
        spannableStringBuilder: SpannableStringBuilder,
    ) {
        // Content that already fits in maxLine lines keeps its full text and gets no suffix.
        if (textView.lineCount <= maxLine) return
        // The new text is the content up to the offset from processLine for the last allowed line,
        // followed by the suffix span. With maxLine 2, the cut is measured on the second line.
        textView.text = SpannableStringBuilder().append(
            content.substring(
                0,
                processLine(textView, maxLine, content, spannableStringBuilder),
            ),
        ).append(spannableStringBuilder)
    }

    /**
     * Tags the remakes popup, both when it is shown and when use-template is clicked while the
     * popup is open.
     */
    private object RemakesPopupTracker : TrackParamsSource {
        override fun fillTrackParams(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_remakes_popup")
        }
    }


    /**
     * The legal-notice trackers for popup, allow and deny all write the same popup_name value.
     */
    private object LegalNoticePopupTracker : (TrackParams) -> Unit {
        override fun invoke(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_legal_notice")
        }
    }


    private object AllowLegalNoticeTracker : (TrackParams) -> Unit {
        override fun invoke(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_legal_notice")
        }
    }


    private object DenyLegalNoticeTracker : (TrackParams) -> Unit {
        override fun invoke(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_legal_notice")
        }
    }


    private class RelatedListCloseClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            // Records a show event named "close" on the close button before the two fades run.
            onShowEvent(mAssem.binding.relateVideoListClose, "close")
            mAssem.binding.relateVideoList.hideAnimated()
            mAssem.binding.templateDetail.showAnimated()
        }
    }


    private class RemakeClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            // Sends the click event and the popup show event before the size check, so both are
            // recorded even when the list stays closed. relatedVideos size is null when no detail
            // data has loaded, and intOrDefault turns it into an int for the check. The popup
            // fades in over 600ms only when at least one related video exists.
            onButtonClickEvent(mAssem.binding.templateDetailRemake, "remakes", "c2192.d37061", PageFinder.via(mAssem.containerView))
            onShowEvent(mAssem.binding.relateVideoList, "popup") { RemakesPopupTracker.fillTrackParams(this) }
            val size = mAssem.vm.currentState.templateDetailData()?.relatedVideos?.size
            if (size.intOrDefault() > 0) {
                mAssem.binding.relateVideoList.fadeIn(600)
                mAssem.binding.templateDetail.hideAnimated()
            }
        }
    }


    private class FavorClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        /**
         * setFavor is called only once detail data has loaded, with the inverse of the current
         * favor and the args templateId. The tracking event name is picked from favor as read
         * after that call.
         */
        override fun onDebouncedClick(v: View?) {
            v ?: return
            if (mAssem.vm.currentState.templateDetailData() != null) {
                // 数据存在的情况才回传服务
                mAssem.vm.setFavor(!mAssem.vm.currentState.favor.favor, mAssem.args.templateId)
            }
            if (mAssem.vm.currentState.favor.favor) {
                onShowEvent(mAssem.binding.useTemplate, "cancel_favorite")
            } else {
                onShowEvent(mAssem.binding.useTemplate, "add_to_favorite")
            }
        }
    }


    private class BackClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        /**
         * Walks the ContextWrapper chain, for example a theme wrapper around the activity, until
         * it finds an AppCompatActivity. It stops at the first context that is not a wrapper. If
         * no activity is found, the tap does nothing.
         */
        override fun onDebouncedClick(v: View?) {
            v ?: return
            var context: Context? = mAssem.context
            var activity: ComponentActivity? = null
            while (context != null) {
                if (context is AppCompatActivity) {
                    activity = context
                    break
                }
                if (context !is ContextWrapper) {
                    break
                }
                context = context.baseContext
            }
            activity?.onBackPressed()
        }
    }


    private class UseTemplateClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            val view = v ?: return
            // The click carries the remakes popup tag only while the related list is open.
            // Otherwise an empty tag block is set.
            if (mAssem.binding.relateVideoList.isVisible) {
                // 录制相似视频的列表展开
                TrackUtils.setTrackParams(mAssem.binding.useTemplate) { RemakesPopupTracker.fillTrackParams(it) }
            } else {
                TrackUtils.setTrackParams(mAssem.binding.useTemplate) { }
            }
            onButtonClickEvent(mAssem.binding.useTemplate, "use_template", "c2192.d4220", PageFinder.via(mAssem.containerView))
            // The action is built before the flag check, so the dialog's allow button can run the
            // same action later.
            val action: () -> Unit = UseTemplateAction(mAssem, view)
            // Until the persisted flag is true, a legal-notice dialog shows instead of the action.
            // Its texts fall back to empty strings when there is no context. The allow button runs
            // AllowLegalNoticeAction with the action, and the deny button runs
            // DenyLegalNoticeAction.
            if (mAssem.isAllowCCPolicy.not()) {
                onShowEvent(mAssem.binding.useTemplate, "popup") { LegalNoticePopupTracker(this) }
                val dialog = MuxAlertDialog.create(
                    mAssem.context?.getString(
                        StringResources.titleRes) ?: "",
                    mAssem.context?.getString(StringResources.contentRes) ?: "",
                    MuxAlertDialog.getResourceUri(
                        mAssem.context?.resources ?: Resources.getSystem(),
                        DrawableResources.coverRes
                    ),
                    actionButtonModels = listOf(
                        ActionButtonModel(
                            mAssem.context?.getString(StringResources.positiveRes) ?: "",
                            AllowLegalNoticeAction(mAssem, action),
                            0
                        ),
                        ActionButtonModel(
                            mAssem.context?.getString(StringResources.negativeRes) ?: "",
                            DenyLegalNoticeAction(mAssem),
                            -1
                        )
                    )
                )
                // Uses the same activity walk as BackClickListener. Without an AppCompatActivity
                // or its fragment manager, no dialog is shown and the action does not run.
                var context: Context? = mAssem.context
                var activity: FragmentActivity? = null
                while (context != null) {
                    if (context is AppCompatActivity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    val supportFragmentManager = activity.supportFragmentManager ?: return
                    dialog.show(supportFragmentManager, "MuxRichDialog")
                }
            } else {
                action()
            }
        }
    }

    /**
     * Deny only records the click and leaves the flag false, so the dialog appears again on the
     * next use-template tap.
     */
    private class DenyLegalNoticeAction(
        private val mAssem: VideoPlayerCoverAssem
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            onButtonClickEvent(mAssem.binding.useTemplate, "do_not_allow_legal_notice", "c84078.d3228", PageFinder.via(mAssem.containerView)) { DenyLegalNoticeTracker(this) }
            return true
        }
    }

    /**
     * Allow records the click, runs the use-template action, then persists the flag so later taps
     * skip the dialog. The flag is written after the action, so if the action throws, the flag
     * stays unset.
     */
    private class AllowLegalNoticeAction(
        private val mAssem: VideoPlayerCoverAssem,
        private val action: () -> Unit
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            onButtonClickEvent(mAssem.binding.useTemplate, "allow_legal_notice", "c84078.d3341", PageFinder.via(mAssem.containerView)) { AllowLegalNoticeTracker(this) }
            action()
            mAssem.isAllowCCPolicy = true
            return true
        }
    }

    /**
     * Attached to the popup background only to consume taps.
     */
    private class EmptyClickListener(delayMs: Long) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
        }
    }


    /**
     * Shows one related video cover in the horizontal list. Tapping it opens a full-screen player
     * for that video.
     */
    class TemplateRelatedCell : PowerCell<TemplateRelatedCell.TemplateRelatedItem>() {
        data class TemplateRelatedItem(val videoArgs: VideoPlayArgs) : DiffableItem
        /**
         * Every item except the one at position 0 gets a 16dp left gap, for example 32px at
         * density 2. A view with no adapter position gets -1 and also gets the gap.
         */
        class TemplateRelatedCellDecoration : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position != 0) {
                    outRect.left = DimensionUtils.roundToInt(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics),
                    )
                }
            }

        }

        /**
         * Each cell instance owns the binding created in onCreateItemView, which runs before any
         * onBindItemView.
         */
        private lateinit var itemBinding: VideoCenterTemplateRelatedVideoItemBinding

        override fun onCreateItemView(parent: ViewGroup): View {
            itemBinding = VideoCenterTemplateRelatedVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return itemBinding.root
        }

        override fun onBindItemView(item: TemplateRelatedItem) {
            super.onBindItemView(item)
            // Loads the cover with 4dp rounded corners, using the placeholder drawable both while
            // loading and on failure.
            itemBinding.relateVideo.loadWithOptions(
                ImageOptions.ImageOptionsBuilder().apply {
                    setPlaceholder(DrawableRes.placeholder)
                    setFailureImage(DrawableRes.placeholder)
                    setUrls(listOf(item.videoArgs.video.coverUrl ?: ""))
                    setRoundParams(
                        RoundingParams().setCornersRadius(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics),
                        ),
                    )
                }.build()
            )

            // A new listener is set on every bind and captures the item, so a reused cell opens
            // the video it currently shows.
            itemBinding.relateVideo.setOnClickListener(RelatedCellClickListener(300, this, item))
        }

        private class RelatedCellClickListener(
            delayMs: Long,
            private val cell: TemplateRelatedCell,
            private val item: TemplateRelatedItem
        ) : DebouncedClickListener(delayMs) {
            override fun onDebouncedClick(v: View?) {
                val view = v ?: return
                // Records the tap, then finds an AppCompatActivity with the same walk used
                // elsewhere. If one is found, it starts the player activity with a copy of the
                // args that keeps isTemplateDetail false, so the new screen opens in single-video
                // mode.
                onButtonClickEvent(view, "remakes_full_screen", "c2192.d87306", PageFinder.via(cell.itemView))
                var context: Context? = view.context
                var activity: AppCompatActivity? = null
                while (context != null) {
                    if (context is AppCompatActivity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    activity.startActivity(
                        Intent(
                            activity,
                            VideoPlayerTemplateActivity::class.java
                        ).putVideoArgs(item.videoArgs.copy(isTemplateDetail = false))
                    )
                }
            }
        }
    }

}
