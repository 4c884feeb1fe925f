/*
 * Drives the seller chat input bar: the text field, send icon, toolbar, emoji and quick-reply
 * toggles, recommended-answer list and the assign and launch buttons shown when typing is not
 * possible. onContainerViewReady binds the layout first, because every view property lazily reads
 * binding, then setupViews wires listeners and bindSubscriptions starts listening to the keyboard
 * and conversation view models. Typing flows from the TextWatcher into the keyboard view model and
 * onInputTextChanged, and inputState changes come back through updateInputState, which redraws the
 * bar and, through the debouncer, sends the content to the conversation view model.
 * viewModel.panel is shared state: sendInputState reads its extra, and reportAssist takes it and
 * clears it on each send.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.chat.setting.Debouncer
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.icon.MuxRedDotIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.text.span.LinkSpan
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationKeyboardBinding
import com.bytedance.ies.powerlist.PowerList
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListStateViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.view.widget.SoftInputResizeLayout
import executor.ExecutorDispatchers
import json.GsonProvider
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import com.selralin.seller.business.chatting.conversation_detail.keyboard.InputShowStatus
import com.selralin.seller.business.chatting.conversation_detail.keyboard.Panel as PanelType
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.chat.model.MsgType
import ui.drawable2.MuxIconBuilder
import ui.drawable2.MuxShapeScope
import ui.drawable2.muxIcon
import ui.drawable2.muxShape
import org.json.JSONObject
import diff.DiffableItem
import pigeon.state.PigeonStatus
import listutil.ListController
import app.chatting.recommend.MessageListWrapper
import app.chatting.recommend.RecommendAnswer
import app.reply.QuickReplyItem
import app.reply.RobotAnswerItem
import app.res.ColorRes2
import res.IconRes
import app.res.StringResources
import analytics.events.ButtonClickTracker
import analytics.events.TrackUtils
import trackscope.ScopeHolder
import app.chat.setting.LinkSpanHelper
import com.bytedance.assem.arch.viewModel.VMScope

/**
 * 聊天输入框Assem，处理底部工具栏、输入框、推荐区及输入面板
 */
class ChatInputAssem : UIContentAssem(), ScopeHolder {

    // region ViewModels

    internal val viewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Activity-scoped, so this assem shares the same conversation view model instance as the other
     * assems of the activity.
     */
    internal val messageVM: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)
    internal val messageListStateViewModel: MessageListStateViewModel by assemViewModel(scope = VMScope.Activity)

    // endregion

    // region Views

    private val leftIcon: MuxIconView by lazy { binding.leftIcon }
    /**
     * Each view is read from binding on first access, so touching any of them before
     * onContainerViewReady assigns binding throws, since binding is lateinit.
     */
    private val rightIcon: MuxIconView by lazy { binding.rightIcon }
    internal val redDotIcon: MuxRedDotIconView by lazy { binding.redDotIcon }
    internal val inputEditText: MuxEditText by lazy { binding.inputEditText }
    private val iconView: MuxIconView by lazy { binding.iconView }
    private val toolbarLayout: LinearLayout by lazy { binding.toolbarLayout }
    private val toolbarContainer: ConstraintLayout by lazy { binding.toolbarContainer }
    private val panelLayout: LinearLayout by lazy { binding.panelLayout }
    private val secondButton: MuxButton by lazy { binding.secondButton }
    private val firstButton: MuxButton by lazy { binding.firstButton }
    private val actionButton: M4BButton by lazy { binding.actionButton }
    private val hintTextView: MuxTextView by lazy { binding.hintTextView }
    private val powerList: PowerList by lazy { binding.powerList }
    private val resizeLayout: SoftInputResizeLayout by lazy { binding.resizeLayout }

    // endregion

    // region State

    lateinit var binding: ChatConversationKeyboardBinding
    /**
     * Runs runInputSend after 400 ms of input-state changes; flushSynchronously cancels whatever
     * is still pending.
     */
    private val debouncer = Debouncer(400L)
    /**
     * Fixed tint of the send icon while it is disabled, used both at setup and in
     * updateSendButton.
     */
    private val defaultIconColor = Color.parseColor("#BFBFBF")
    // endregion

    @SuppressLint("ResourceType")
    private fun bindSubscriptions() {
        // 输入状态显示
        viewModel.selectSubscribe(ConversationKeyboardController::inputShowStatus) { inputShowStatus ->
            onInputShowStatus(inputShowStatus)
        }
        // 图片列表变化
        viewModel.selectSubscribe(ConversationKeyboardController::richImages) { _ ->
            onListChanged()
        }
        // Page status is only forwarded to the keyboard view model; this assem draws nothing from
        // it directly.
        messageVM.selectSubscribe(ConversationDetailState::pageStatus) { pageStatus ->
            onPageStatus(pageStatus)
        }
        // Either property changing rebuilds the whole recommendation list from both current
        // values, so a change to one never drops the other.
        selectSubscribe(
            messageVM,
            ConversationDetailState::recommendAnswer,
            ConversationDetailState::quickReplyAnswer
        ) { recommendAnswer, quickReplyAnswer ->
            renderRecommendAnswers(recommendAnswer, quickReplyAnswer)
        }
        // The new value is ignored; updateInputState rereads currentState so it always sees the
        // latest input and show status.
        viewModel.selectSubscribe(ConversationKeyboardController::inputState) { _ ->
            updateInputState()
        }
        // A block change only re-runs updateInputState, which checks isInvalid on the conversation
        // state before anything else.
        messageVM.selectSubscribe(ConversationDetailState::isBuyerBlocked) { _ ->
            onInputEnabledChanged()
        }
        // The assem itself is passed so onPanelChanged can find the hosting activity when it hides
        // the soft keyboard.
        viewModel.selectSubscribe(ConversationKeyboardController::panel) { panel ->
            onPanelChanged(this, panel)
        }
    }

    /**
     * In NORMAL the text callbacks are registered with the view model, the field is shown and
     * sending is allowed; focus is requested only when the keyboard panel is open. Any other
     * status makes the field INVISIBLE, which keeps its layout space, and blocks sending.
     */
    private fun onInputShowStatus(status: InputShowStatus) {
        if (status == InputShowStatus.NORMAL) {
            viewModel.setTextCallbacks(::insertText, ::deleteLastChar)
            inputEditText.visibility = View.VISIBLE
            messageVM.setCanSend(true)
            if (viewModel.currentState.panel == PanelType.KEYBOARD) {
                inputEditText.requestFocus()
            }
        } else {
            inputEditText.visibility = View.INVISIBLE
            messageVM.setCanSend(false)
        }
    }

    private fun insertText(text: String) {
        // Inserts at the cursor. If there is no selection, selectionStart is -1 and the text is
        // appended at the end.
        val editable = inputEditText.text ?: return
        val start = inputEditText.selectionStart
        // Example: text "abc" with the cursor at 1 and text "X" gives "aXbc".
        editable.insert(if (start < 0) editable.length else start, text)
    }

    /**
     * A full down and up DEL key pair is fed to the field, so it edits as a hardware backspace
     * would at the current cursor or selection rather than always at the end of the text.
     */
    private fun deleteLastChar() {
        val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val keyUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown)
        inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp)
    }

    /**
     * A change to the attached images can switch the send icon on with no text, so the enable rule
     * is re-evaluated.
     */
    private fun onListChanged() = updateSendButton()

    private fun onPageStatus(status: PigeonStatus) = viewModel.updateStatus(status)

    private fun renderRecommendAnswers(
        robot: RecommendAnswer,
        quickReply: MessageListWrapper
    ) {
        // Robot answers always come first, then quick replies; 2 robot answers and 3 quick replies
        // give 5 items with the robot ones at positions 0 and 1. When both are empty an empty list
        // is submitted, which clears the list.
        val items = mutableListOf<DiffableItem>()
        items.addAll(robot.robotAnswers.map { RobotAnswerItem(it) })
        items.addAll(quickReply.quickReplys.map { QuickReplyItem(it) })
        ListController.submitList(powerList.state, items)
        // 曝光埋点
        if (robot.robotAnswers.isNotEmpty()) {
            // One exposure event per non-empty group, both on the "module" page node and told
            // apart only by card_name.
            TrackUtils.trackPageShow(this@ChatInputAssem, "module") {
                trackRecommendCard(robot, this)
            }
        }
        if (quickReply.quickReplys.isNotEmpty()) {
            TrackUtils.trackPageShow(this@ChatInputAssem, "module") {
                trackQuickReplyCard(this)
            }
        }
    }

    private fun onInputEnabledChanged() {
        updateInputState()
    }

    /**
     * Every branch resets the rotation of rightIcon except TOOLBAR, which turns it 45 degrees. The
     * two toggles show the panel the user can switch to: EMOTICONS puts the keyboard icon on
     * iconView, QUICK_REPLY puts it on the red-dot icon. The soft keyboard is only shown or hidden
     * when the input show status is NORMAL, and a null panel takes the else branch.
     */
    private fun onPanelChanged(assem: Assem, panel: PanelType?) {
        val inputNormal =
            viewModel.currentState.inputShowStatus ==
                    InputShowStatus.NORMAL
        when (panel) {
            PanelType.EMOTICONS -> {
                rightIcon.animate().rotation(0f).start()
                iconView.setMuxIcon(muxIcon { emoticonsEmojiIcon(this) })
                redDotIcon.setMuxIcon(muxIcon { emoticonsQuickReplyIcon(this) })
                // If no activity is found for the assem, the keyboard is simply left as it is.
                if (inputNormal) AssemActivityUtils.getActivity(assem)?.let { MuxInputUtils.hideInput(it, false) }
            }
            PanelType.TOOLBAR -> {
                rightIcon.animate().rotation(45f).start()
                iconView.setMuxIcon(muxIcon { toolbarEmojiIcon(this) })
                redDotIcon.setMuxIcon(muxIcon { toolbarQuickReplyIcon(this) })
                if (inputNormal) AssemActivityUtils.getActivity(assem)?.let { MuxInputUtils.hideInput(it, false) }
            }
            PanelType.QUICK_REPLY -> {
                rightIcon.animate().rotation(0f).start()
                iconView.setMuxIcon(muxIcon { quickReplyEmojiIcon(this) })
                redDotIcon.setMuxIcon(muxIcon { quickReplyQuickReplyIcon(this) })
                if (inputNormal) AssemActivityUtils.getActivity(assem)?.let { MuxInputUtils.hideInput(it, false) }
            }
            PanelType.KEYBOARD -> {
                rightIcon.animate().rotation(0f).start()
                iconView.setMuxIcon(muxIcon { keyboardEmojiIcon(this) })
                redDotIcon.setMuxIcon(muxIcon { keyboardQuickReplyIcon(this) })
                // Only KEYBOARD brings the soft keyboard up; the null or unknown case hides it
                // through the field instead of through the activity.
                if (inputNormal) with(MuxInputUtils) { inputEditText.showInput() }
            }
            else -> {
                rightIcon.animate().rotation(0f).start()
                iconView.setMuxIcon(muxIcon { defaultEmojiIcon(this) })
                redDotIcon.setMuxIcon(muxIcon { defaultQuickReplyIcon(this) })
                if (inputNormal) with(MuxInputUtils) { inputEditText.hideKeyboard() }
            }
        }
    }

    /**
     * Every icon builder below sizes the icon to a 24 dp square using the system display metrics,
     * not the context's; at a density of 2.75 that is 24 × 2.75 = 66 px. It then sets the glyph,
     * here the keyboard icon for the emoji toggle while the emoticons panel is open.
     */
    private fun emoticonsEmojiIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.keyboard)
    }

    /**
     * Red-dot toggle while emoticons are open: the quick-reply glyph.
     */
    private fun emoticonsQuickReplyIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.quickReply)
    }

    /**
     * Emoji toggle while the toolbar is open: the emoji glyph.
     */
    private fun toolbarEmojiIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.emoji)
    }

    /**
     * Red-dot toggle while the toolbar is open: the quick-reply glyph.
     */
    private fun toolbarQuickReplyIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.quickReply)
    }

    /**
     * Emoji toggle while quick replies are open: the emoji glyph.
     */
    private fun quickReplyEmojiIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.emoji)
    }

    /**
     * Red-dot toggle while quick replies are open: the keyboard glyph, to switch back to typing.
     */
    private fun quickReplyQuickReplyIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.keyboard)
    }

    /**
     * Emoji toggle while the keyboard is up: the emoji glyph.
     */
    private fun keyboardEmojiIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.emoji)
    }

    /**
     * Red-dot toggle while the keyboard is up: the quick-reply glyph.
     */
    private fun keyboardQuickReplyIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.quickReply)
    }

    /**
     * Emoji toggle for a null or other panel: the emoji glyph.
     */
    private fun defaultEmojiIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.emoji)
    }

    /**
     * Red-dot toggle for a null or other panel: the quick-reply glyph.
     */
    private fun defaultQuickReplyIcon(it: MuxIconBuilder) {
        val size = 24f
        it.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        it.setIconRes(IconRes.quickReply)
    }

    /**
     * Runs once from onContainerViewReady, before any subscription exists, so listeners and the
     * initial draft are in place before state starts arriving.
     */
    private fun setupViews(context: Context) {
        // 工具栏切换
        rightIcon.setOnClickListener(ToolbarClickListener(300L, this@ChatInputAssem))
        // The red dot stays visible until something stores false under quickReplyRedDotKey; a
        // missing key counts as true.
        redDotIcon.setRedDotVisible(messageVM.keva.getBoolean(quickReplyRedDotKey, true))
        // Each click listener gets 300 as its first argument and this assem, so its handler can
        // reach the view models and views here.
        redDotIcon.setOnClickListener(QuickReplyClickListener(300L, this@ChatInputAssem))
        // 表情切换
        iconView.setOnClickListener(EmojiClickListener(300L, this@ChatInputAssem))
        // 输入框背景
        inputEditText.background = muxShape {
            styleBackground(context, this)
        }.createDrawable(context)
        // 禁用发送按钮
        leftIcon.isEnabled = false
        leftIcon.setTintColor(defaultIconColor)
        // Before each edit the current text and edit start go to LinkSpanHelper, before the change
        // lands; after each edit the Editable goes to the keyboard view model.
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LinkSpanHelper.removeLinkSpansAt(s, start)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.invokeAfterTextChanged(s)
            }

        })
        inputEditText.setOnClickListener { onInputClick() }
        // Both cell types are registered here because renderRecommendAnswers puts robot and
        // quick-reply items into the same list.
        powerList.layoutManager = LinearLayoutManager(context)
        powerList.registerCell(RecommendCell::class.java)
        powerList.registerCell(QuickReplyCell::class.java)
        // 发送
        leftIcon.setOnClickListener(SendClickListener(300L, this@ChatInputAssem))
        // 文本变更
        viewModel.setAfterTextChangedListener(::onInputTextChanged)
        viewModel.setDraft(messageVM.getConversationTagText() ?: "")

        // 按钮文案较短时两个按钮横排并平分宽度，否则竖排占满宽度
        val screenWidth = context.resources?.displayMetrics?.widthPixels ?: 0
        val defaultMaxWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            34f, Resources.getSystem().displayMetrics
        ).roundToInt()
        // Example: a 1080 px screen at density 3 reserves 34 dp = 102 px, so each button gets
        // (1080 − 102) / 2 = 489 px.
        val maxButtonWidth = ((screenWidth - defaultMaxWidthPx)) / 2

        // 先计算文本长度
        val isFirstButtonShort =
            context.getString(StringResources.firstButtonText).length < 20 &&
                context.getString(StringResources.secondButtonText).length < 20

        // Only when both labels are under 20 characters are the buttons placed side by side at
        // maxButtonWidth each; otherwise they get width -1 (match parent) and stack vertically.
        // Height is -2 (wrap content) in both cases.
        secondButton.layoutParams =
            LinearLayout.LayoutParams(if (isFirstButtonShort) maxButtonWidth else -1, -2)
        firstButton.layoutParams =
            LinearLayout.LayoutParams(if (isFirstButtonShort) maxButtonWidth else -1, -2)
        panelLayout.orientation =
            if (isFirstButtonShort) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        secondButton.setOnClickListener(AssignOthersClickListener(300L, this@ChatInputAssem))
        // Only the assign-me listener also receives the context.
        firstButton.setOnClickListener(AssignMeClickListener(300L, this@ChatInputAssem, context))
        actionButton.setOnClickListener(LaunchClickListener(300L, this@ChatInputAssem))
    }

    /** The action button of an invalid conversation: the page is checked again. */
    internal suspend fun runLaunchAction() = ChatPageCheckTask(this).run()

    private fun onInputClick() {
        // Two click events are sent per tap: one through ButtonClickTracker with a finder built
        // from the host activity, and one through TrackUtils on this assem's scope.
        val finder = PageFinder.via(AssemActivityUtils.getHostActivity(this))
        ButtonClickTracker.reportClick(
            "input",
            "c12562.d27154",
            finder
        )
        TrackUtils.trackClick(this, "input")
    }

    /**
     * Solid input-background colour with 8 dp corners, converted using the system display metrics.
     */
    private fun styleBackground(context: Context, style: MuxShapeScope) {
        val c = MuxResourceUtils.getColor(context, ColorRes2.inputBackground)
        style.setSolidColor(c)
        style.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f, Resources.getSystem().displayMetrics
            )
        )
    }

    /**
     * Text changes are handled only when the field's context is a LifecycleOwner that is at least
     * RESUMED; otherwise the change is dropped and neither view model hears of it. Blank text,
     * spaces included, cancels pending input and clears the panel's input, while other text goes
     * to onInputText. In both cases input is re-enabled and the text, or "" for null, goes to the
     * keyboard view model.
     */
    private fun onInputTextChanged(text: Editable?) {
        val c = inputEditText.context
        if (c is LifecycleOwner) {
            if (c.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                if (text.toString().isBlank()) {
                    messageVM.cancelPendingInput()
                    viewModel.panel?.updateInput(null)
                } else {
                    messageVM.onInputText(text.toString())
                }
                messageVM.setInputEnabled(true)
                viewModel.setText(text ?: "", false)
            }
        }
    }

    internal fun reportAssist(
        key: String,
        messageId: Long
    ) {
        // The panel is taken and cleared here, on the sending thread, before the work moves to the
        // calc dispatcher, so a greeting picked meanwhile is neither cleared nor reported for this
        // send. It is cleared whether or not anything is tracked, so one recommended greeting is
        // reported at most once per send.
        val panel = viewModel.panel
        viewModel.panel = null
        messageVM.viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val msg = panel?.messageContext
            // Tracking needs a message context on the panel taken at send time; with no panel or
            // no context nothing is reported.
            if (msg != null) {
                val greetingText = panel?.greetingText
                val gLen = greetingText?.length ?: 0
                val aLen = key.length
                if (gLen > 0 && aLen > 0) {
                    // The greeting and sent-text lengths must be within 0.7 to 1.3 of each other.
                    // A 10-character greeting with a 12-character key gives 0.83 and is tracked;
                    // with a 20-character key it gives 0.5 and is not. Either length being 0 skips
                    // tracking.
                    val r = gLen / (aLen + 0.0f)
                    if (0.7 <= r && r <= 1.3) {
                        // The message context is turned into JSON through Gson; if that fails, an
                        // empty object is used, so the message id is still reported.
                        val ext = runCatching { JSONObject(GsonProvider.gson().toJson(msg)) }
                            .getOrElse { JSONObject() }
                        ext.put("ShopReplyMessageId", messageId.toString())
                        TrackUtils.trackClick(this@ChatInputAssem, "recommended_send_text") {
                            put("greeting_ext", ext)
                        }
                    }
                }
            }
        }
    }

    /**
     * The send icon is enabled when the content has a non-whitespace character or at least one
     * image is attached. For example, "  " with no images stays disabled, while an empty text with
     * one image is enabled.
     */
    private fun updateSendButton() {
        val state = viewModel.currentState
        val content = (state.inputState as? InputBoxState.ContentState)?.content
        val enabled = !content.isNullOrBlank() || !state.richImages.isNullOrEmpty()
        leftIcon.isEnabled = enabled
        if (enabled) {
            // With no context the tint falls back to 0.
            val color = this@ChatInputAssem.context?.let {
                MuxResourceUtils.getColor(it, ColorRes2.sendIconTint)
            } ?: 0
            leftIcon.setTintColor(color)
        } else {
            leftIcon.setTintColor(defaultIconColor)
        }
    }

    private fun updateInputState() {
        val state = viewModel.currentState.inputState
        // An invalid conversation wins over every input state: it is reset, only the launch button
        // and hint are shown, and the method returns before the send button, debounced send or
        // show-status handling run.
        if (messageVM.currentState.isInvalid()) {
            // 会话状态为无效时，重置会话状态
            messageVM.resetConversationState()
            toolbarLayout.hide()
            toolbarContainer.show()
            panelLayout.hide()
            actionButton.show()
            hintTextView.text = context.getString(StringResources.invalidStateHint)
            return
        }
        // 内容状态下刷新发送按钮，并防抖同步输入内容
        if (state is InputBoxState.ContentState) {
            // Content states refresh the send icon and schedule the debounced sync whatever the
            // show status, so the content still reaches the conversation view model while the
            // field is hidden.
            updateSendButton()
            debouncer.debounce {
                runInputSend()
            }
        }
        // 仅在正常输入状态下处理其他状态
        if (viewModel.currentState.inputShowStatus == InputShowStatus.NORMAL) {
            when (state) {
                is InputBoxState.ContentState -> {
                    // 内容状态，显示输入内容
                    inputEditText.isEnabled = true
                    // 设置输入框文本
                    if (state.content != null) {
                        // The field is rewritten only when the state asks for it and the text
                        // really differs. setText fires the TextWatcher again, so skipping an
                        // identical text avoids another round through onInputTextChanged, and the
                        // cursor is then placed at the end.
                        if (state.shouldRefreshEditView) {
                            if (!state.content.toString()
                                    .equals(inputEditText.text.toString())
                            ) {
                                inputEditText.setText(state.content)
                                inputEditText.setSelection(inputEditText.text?.length ?: 0)
                            }
                        }
                    }
                    toolbarLayout.show()
                    toolbarContainer.hide()
                    // Each content render asks the conversation view model to refresh
                    // recommendations for the current input.
                    messageVM.updateRecommendOnInput()
                }

                is InputBoxState.ErrorState -> {
                    // 错误状态，显示错误信息
                    toolbarLayout.hide()
                    toolbarContainer.show()
                    panelLayout.hide()
                    actionButton.hide()
                    hintTextView.text = state.errorMessage
                }

                is InputBoxState.ResetState -> {
                    // 重置状态，显示分配按钮
                    toolbarLayout.hide()
                    toolbarContainer.show()
                    panelLayout.show()
                    actionButton.hide()
                    hintTextView.text = context.getString(StringResources.resetStateHint)
                }

                // HideState only disables the field and shows the normal toolbar; the panel and
                // action button keep whatever visibility they had.
                InputBoxState.HideState -> {
                    // 禁用状态，禁用输入框
                    inputEditText.isEnabled = false
                    toolbarLayout.show()
                    toolbarContainer.hide()
                }
            }
        }
    }

    private fun runInputSend() {
        // The state is read when the debounced call runs, not when it was scheduled, so the latest
        // content is sent.
        val state = viewModel.currentState.inputState
        state.sendInputState(messageVM::updateInputContent)
    }

    /**
     * The callback gets the plain input text and, only when the content has link spans and the
     * panel has an extra, that extra as JSON with variable_content added. Example: "Hello Sam"
     * with a LinkSpan over "Sam" whose variableText is "V" gives ("Hello Sam", extra with
     * variable_content "Hello V"). Empty or non-content states give (null, null).
     */
    internal fun InputBoxState.sendInputState(callback: (String?, String?) -> Unit) {
        val inputText = if (this is InputBoxState.ContentState) {
            if (TextUtils.isEmpty(content)) {
                null
            } else {
                SpannableStringBuilder(content)
            }
        } else {
            null
        }
        val aiGreeting = viewModel.panel?.extra?.toString()

        var variableInputContent: String? = null
        val inputStr = if (inputText != null) {
            val inputLength = inputText.length
            val linkSpans =
                inputText.getSpans(0, inputLength, LinkSpan::class.java)

            if (linkSpans.isNotEmpty()) {
                if (aiGreeting != null) {
                    // The copy carries the same span objects, so each span's start and end are
                    // read from the copy after the earlier replacements have moved them.
                    val temp = SpannableStringBuilder(inputText)
                    var variableContentChanged = false
                    for (span in linkSpans) {
                        val start = temp.getSpanStart(span)
                        val end = temp.getSpanEnd(span)
                        // Spans that cover no characters are skipped; if every span is empty, no
                        // variable content is produced.
                        if (start < end) {
                            variableContentChanged = true
                            temp.replace(start, end, span.variableText)
                        }
                    }
                    if (variableContentChanged) {
                        val aiGreetingValue = JSONObject(aiGreeting).apply {
                            put(
                                "variable_content",
                                temp.toString()
                            )
                        }.toString()
                        variableInputContent = aiGreetingValue
                    }
                }
            }
            inputText.toString()
        } else {
            null
        }
        callback.invoke(inputStr, variableInputContent)
    }

    /**
     * input_status is "typing" only when the recommendation's message type is text, and "empty"
     * otherwise.
     */
    private fun trackRecommendCard(
        answers: RecommendAnswer,
        trackUtils: TrackParams
    ) {
        trackUtils.put("card_name", "recommended_answer")
        trackUtils.put(
            "input_status",
            if (answers.msgType == MsgType.MSG_TYPE_TEXT) "typing" else "empty"
        )
    }

    /**
     * 快捷回复卡片曝光埋点
     */
    private fun trackQuickReplyCard(trackUtils: TrackParams) {
        trackUtils.put("card_name", "quick_reply_answer")
    }

    companion object {
        /**
         * Key under which the quick-reply red-dot visibility is read from messageVM.keva.
         */
        internal val quickReplyRedDotKey = "key_quick_reply_red_dot"
    }

    /**
     * Every event tracked through this assem's scope carries module_name "tool" on top of the
     * inherited parameters.
     */
    override fun applyTrackParams(trackParams: TrackParams) {
        super.applyTrackParams(trackParams)
        trackParams.put("module_name", "tool")
    }

    /**
     * Tracking parameters are inherited from the page node TrackUtils finds for this assem.
     */
    override fun getParentScope(): trackcore.ScopeHolder? {
        return TrackUtils.findPageNode(this)
    }

    /**
     * Cancelling the debouncer stops a pending runInputSend from firing after the flush.
     */
    override fun flushSynchronously() {
        super.flushSynchronously()
        debouncer.cancel()
    }

    /**
     * binding must be assigned before setupViews, because every lazy view reads it, and
     * subscriptions come last so their callbacks find listeners and views ready.
     */
    override fun onContainerViewReady(view: View) {
        binding = ChatConversationKeyboardBinding.bind(view)
        val context = view.context
        setupViews(context)
        bindSubscriptions()
    }

    /**
     * On each pause the field's current text is saved as the draft, an empty string included.
     */
    override fun onPause() {
        super.onPause()
        messageVM.saveDraft2(inputEditText.text.toString())
    }
}
