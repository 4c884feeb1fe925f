/*
 * Binds a chat input area to two view models: the text field, the send, toolbar, emoji and
 * quick-reply icons, a list of recommended and quick-reply answers, and the two assignment
 * buttons. Each edit goes from a TextWatcher to chatKeyboardViewModel.notifyTextChanged. Its
 * observer passes the text to conversationDetailViewModel and writes it back with updateInputText.
 * State subscriptions then redraw the box, the panel icons and the send button. Every view is
 * found lazily through container, so onViewCreated must set it before setupViews and
 * observeViewModels run. The text is saved as a draft on pause and loaded again during setup.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.extensions.findActivity
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.viewModel
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import ui.drawable2.muxIcon
import ui.drawable2.muxShape
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.icon.MuxRedDotIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.SoftInputUtils
import com.bytedance.i18n.android.magellan.mux.text.span.LinkSpan
import com.bytedance.i18n.android.magellan.mux.tools.getColorByAttr
import com.bytedance.i18n.magellan.business.chatting.impl.R
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.findParentTrackNode
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.event_sender.sendShowEvent
import com.bytedance.i18n.magellan.infra.utillib.gson.GsonHolder
import com.bytedance.ies.powerlist.PowerList
import com.alvabex.lib.track.ITrackNode
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.ConversationMessageState
import com.selralin.seller.business.chatting.conversation_detail.QuickReplyAnswer
import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListStateViewModel
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.keyboard.ChatPanel
import com.selralin.seller.business.chatting.keyboard.InputShowStatus
import com.selralin.seller.business.chatting.keyboard.view.SoftInputResizeLayout
import com.selralin.seller.business.chatting.utils.ClickThrottle
import com.selralin.seller.business.chatting.utils.SpanDeletionHelper
import com.selralin.seller.business.chatting.utils.getResString
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * As a tracking node it adds module_name "tool" to the params it fills, and it finds its parent
 * node by calling findParentTrackNode on itself.
 */
class ChatInputAssem : UIContentAssem(), ITrackNode {
    /**
     * Assigned only in onViewCreated. Every lazy view below reads it on first access, so touching
     * any of them earlier throws because container is still uninitialized.
     */
    internal lateinit var container: ViewGroup
    internal val chatKeyboardViewModel: ChatKeyboardViewModel by viewModel()
    internal val conversationDetailViewModel: ConversationDetailViewModel by viewModel()
    internal val messageListStateViewModel: MessageListStateViewModel by viewModel()
    private val sendIconView by lazy { container.findViewById<MuxIconView>(R.id.send_icon) }
    internal val toolbarIconView by lazy { container.findViewById<MuxIconView>(R.id.toolbar_icon) }
    internal val quickReplyIconView by lazy { container.findViewById<MuxRedDotIconView>(R.id.quick_reply_icon) }
    internal val inputView by lazy { container.findViewById<MuxEditText>(R.id.input) }
    internal val emoticonsIconView by lazy { container.findViewById<MuxIconView>(R.id.emoticons_icon) }
    internal val panelView by lazy { container.findViewById<View>(R.id.input_panel) }
    internal val hintView by lazy { container.findViewById<View>(R.id.hint_layout) }
    private val buttonLayout by lazy { container.findViewById<LinearLayout>(R.id.button_layout) }
    private val assignOtherButton by lazy { container.findViewById<MuxButton>(R.id.assign_other_btn) }
    private val assignMeButton by lazy { container.findViewById<MuxButton>(R.id.assign_me_btn) }
    internal val statusTextView by lazy { container.findViewById<MuxTextView>(R.id.status_text) }
    private val recommendList by lazy { container.findViewById<PowerList>(R.id.recommend_list) }
    private val softInputLayout by lazy { container.findViewById<SoftInputResizeLayout>(R.id.soft_input_layout) }
    /**
     * Receives a PreFetchTranslationAction post on every Input state and is cancelled in
     * onDestroy.
     */
    internal val clickThrottle = ClickThrottle(400L)
    /**
     * Grey tint for the send icon whenever it is disabled, both at setup and in refreshSendState.
     */
    private val disabledTintColor = Color.parseColor("#BFBFBF")

    /**
     * Persists whatever is typed, blank or not, so setupViews can restore it through loadDraft the
     * next time the view is built.
     */
    override fun onPause() {
        super.onPause()
        conversationDetailViewModel.saveDraft(inputView.text.toString())
    }

    /**
     * The order matters: container must be set before setupViews reads any view, and the cells
     * must be registered before observeViewModels can deliver answers to the list.
     */
    override fun onViewCreated(view: View) {
        container = view as ViewGroup
        setupViews(view.context)
        observeViewModels()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The throttle holds posted prefetch actions, so it is cancelled once the assem is
        // destroyed.
        clickThrottle.cancel()
    }

    override fun fillTrackParams(trackParams: TrackParams) {
        super.fillTrackParams(trackParams)
        trackParams.put("module_name", "tool")
    }

    override fun parentTrackNode(): ITrackNode? = findParentTrackNode(this)

    private fun setupViews(context: Context) {
        toolbarIconView.setOnClickListener(ToolbarClickListener(300L, this))

        // Defaults to true, so the red dot shows until something stores false under
        // QUICK_REPLY_RED_DOT_KEY.
        val quickReplyRedDotVisible = conversationDetailViewModel.storage()
            .getBoolean(QUICK_REPLY_RED_DOT_KEY, true)
        quickReplyIconView.setRedDotVisible(quickReplyRedDotVisible)

        quickReplyIconView.setOnClickListener(QuickReplyClickListener(300L, this))

        emoticonsIconView.setOnClickListener(EmoticonsClickListener(300L, this))

        val background = muxShape(MuxShapeConfigurer(context)).build(context)
        inputView.background = background

        // Send starts disabled and grey; refreshSendState enables it once there is non-blank text
        // or a selected image.
        sendIconView.isEnabled = false
        sendIconView.setTintColor(disabledTintColor)

        // Before each change, SpanDeletionHelper gets the old text and the start offset. After the
        // change, the editable is only forwarded to the view model, and the observer registered
        // below reacts to it.
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
                SpanDeletionHelper.onBeforeTextChanged(text, start)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                chatKeyboardViewModel.notifyTextChanged(editable)
            }
        })

        inputView.setOnClickListener {
            sendEvent(this, "input")
        }

        // Both cell types are registered because applyAnswers puts RecommendItem and
        // QuickReplyItem objects into one list.
        recommendList.setLayoutManager(LinearLayoutManager(context))
        recommendList.registerCell(RecommendCell::class.java)
        recommendList.registerCell(QuickReplyCell::class.java)

        sendIconView.setOnClickListener(SendClickListener(300L, this))

        chatKeyboardViewModel.observeTextChanged { editable ->
            val host = inputView.context
            // Only react to edits while the hosting screen is in the foreground.
            if (host is LifecycleOwner && host.lifecycle.currentState == Lifecycle.State.RESUMED) {
                // Text that is empty or only whitespace counts as cleared, and it also drops the
                // stored recommendText. Any other text goes to onInputChanged.
                if (editable.toString().isBlank()) {
                    conversationDetailViewModel.onInputCleared()
                    chatKeyboardViewModel.conversationDetail?.recommendText = null
                } else {
                    conversationDetailViewModel.onInputChanged(editable.toString())
                }
                conversationDetailViewModel.markEdited(true)
                // The text is written back with overwrite false, so the inputState observer does
                // not call setText on the field the user is typing in. A null editable is stored
                // as an empty string.
                chatKeyboardViewModel.updateInputText(editable ?: "", false)
            }
        }

        // Without a saved draft the box starts from an empty string.
        chatKeyboardViewModel.initInputText(conversationDetailViewModel.loadDraft() ?: "")

        // Falls back to 0 when the display metrics are missing. The width computed below then
        // comes out negative.
        val screenWidth = context.resources.displayMetrics?.widthPixels ?: 0
        val buttonMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            34f,
            Resources.getSystem().displayMetrics,
        ).roundToInt()
        // Two side-by-side buttons share the screen width less a 34dp margin. For example, at 1080
        // px and density 3 the margin is 102 px, so each button gets (1080 - 102) / 2 = 489 px.
        val buttonWidth = (screenWidth - buttonMargin) / 2
        // Buttons sit side by side only when both labels are shorter than 20 characters; a longer
        // label stacks them vertically at full width. Orientation 0 is horizontal and 1 is
        // vertical.
        val isHorizontal = getResString(R.string.assign_other).length < 20 &&
            getResString(R.string.assign_me).length < 20

        // When stacked, width -1 fills the parent. Height -2 wraps the content in both layouts.
        assignOtherButton.layoutParams = LinearLayout.LayoutParams(if (isHorizontal) buttonWidth else -1, -2)
        assignMeButton.layoutParams = LinearLayout.LayoutParams(if (isHorizontal) buttonWidth else -1, -2)
        buttonLayout.orientation = if (isHorizontal) 0 else 1

        assignOtherButton.setOnClickListener(AssignOtherClickListener(300L, this))

        assignMeButton.setOnClickListener(AssignMeClickListener(300L, this, context))
    }

    private fun observeViewModels() {
        // In NORMAL status the insert and backspace callbacks are installed, the field is shown,
        // and focus is requested only when pendingInput is set. In any other status the field is
        // INVISIBLE, so it keeps its space in the layout.
        selectSubscribe(chatKeyboardViewModel, ChatKeyboardState::inputShowStatus) { inputShowStatus ->
            if (inputShowStatus == InputShowStatus.NORMAL) {
                chatKeyboardViewModel.setTextCallbacks(
                    InsertTextAction(this@ChatInputAssem),
                    BackspaceKeyAction(this@ChatInputAssem),
                )
                inputView.visibility = View.VISIBLE
                conversationDetailViewModel.setInputVisible(true)
                if (chatKeyboardViewModel.getState().pendingInput != null) {
                    inputView.requestFocus()
                }
            } else {
                inputView.visibility = View.INVISIBLE
                conversationDetailViewModel.setInputVisible(false)
            }
        }

        // Selecting or clearing images changes whether send is allowed even when the text has not
        // changed.
        selectSubscribe(chatKeyboardViewModel, ChatKeyboardState::selectedImages) { _ ->
            refreshSendState()
        }

        selectSubscribe(conversationDetailViewModel, ConversationDetailState::pageStatus) { pageStatus ->
            chatKeyboardViewModel.onPageStatusChanged(pageStatus)
        }

        // Fires when either answer state changes, and the whole list is rebuilt from both each
        // time.
        selectSubscribe(
            conversationDetailViewModel,
            ConversationDetailState::recommendAnswer,
            ConversationDetailState::quickReplyAnswer,
        ) { recommendState, quickState ->
            applyAnswers(recommendState, quickState)
        }

        // The send state and the translation prefetch are handled for every Input state whatever
        // the show status. The views are switched only when the show status is NORMAL.
        selectSubscribe(chatKeyboardViewModel, ChatKeyboardState::inputState) { inputState ->
            val isInputState = inputState is InputBoxState.Input

            if (isInputState) {
                refreshSendState()
                clickThrottle.post(PreFetchTranslationAction(this@ChatInputAssem))
            }

            if (chatKeyboardViewModel.getState().inputShowStatus == InputShowStatus.NORMAL) {
                when (inputState) {
                    is InputBoxState.Input -> {
                        inputView.isEnabled = true
                        // The field is overwritten only when the state asks for it and the text
                        // really differs. This keeps the typing path, which passes overwrite
                        // false, from resetting the caret. After a real overwrite the caret moves
                        // to the end.
                        if (inputState.text != null &&
                            inputState.overwrite &&
                            inputState.text.toString() != inputView.text.toString()
                        ) {
                            inputView.setText(inputState.text)
                            inputView.setSelection(inputView.text?.length ?: 0)
                        }
                        panelView.visibility = View.VISIBLE
                        statusTextView.visibility = View.GONE
                        hintView.visibility = View.GONE
                        conversationDetailViewModel.onInputEnabled()
                    }
                    is InputBoxState.Notice -> {
                        // Notice replaces the whole input panel with the state's message text.
                        panelView.visibility = View.GONE
                        hintView.visibility = View.GONE
                        statusTextView.visibility = View.VISIBLE
                        statusTextView.setText(inputState.message)
                    }
                    is InputBoxState.Hint -> {
                        panelView.visibility = View.GONE
                        statusTextView.visibility = View.GONE
                        hintView.visibility = View.VISIBLE
                    }
                    // Disabled keeps the panel visible but stops the field from taking input.
                    InputBoxState.Disabled -> {
                        inputView.isEnabled = false
                        panelView.visibility = View.VISIBLE
                        statusTextView.visibility = View.GONE
                        hintView.visibility = View.GONE
                    }
                }
            }
        }

        // The toolbar icon turns 45 degrees only for TOOLBAR. EMOTICONS and QUICK_REPLY each swap
        // their own icon to the keyboard icon. Those three panels hide the soft keyboard, while
        // KEYBOARD and null show it, and both happen only in NORMAL status.
        selectSubscribe(chatKeyboardViewModel, ChatKeyboardState::panel) { panel ->
            val keyboardVisible = chatKeyboardViewModel.getState().inputShowStatus == InputShowStatus.NORMAL
            when (panel) {
                ChatPanel.EMOTICONS -> {
                    toolbarIconView.animate().rotation(0f).start()
                    emoticonsIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_keyboard })
                    quickReplyIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_quick_reply })
                    if (keyboardVisible) {
                        // When no activity is found, hiding the keyboard is skipped.
                        this.findActivity()?.let {
                            SoftInputUtils.hideSoftInput(it, false)
                        }
                    }
                }
                ChatPanel.TOOLBAR -> {
                    toolbarIconView.animate().rotation(45f).start()
                    emoticonsIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_emoji })
                    quickReplyIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_quick_reply })
                    if (keyboardVisible) {
                        this.findActivity()?.let {
                            SoftInputUtils.hideSoftInput(it, false)
                        }
                    }
                }
                ChatPanel.QUICK_REPLY -> {
                    toolbarIconView.animate().rotation(0f).start()
                    emoticonsIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_emoji })
                    quickReplyIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_keyboard })
                    if (keyboardVisible) {
                        this.findActivity()?.let {
                            SoftInputUtils.hideSoftInput(it, false)
                        }
                    }
                }
                ChatPanel.KEYBOARD -> {
                    toolbarIconView.animate().rotation(0f).start()
                    emoticonsIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_emoji })
                    quickReplyIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_quick_reply })
                    if (keyboardVisible) {
                        SoftInputUtils.showSoftInput(inputView)
                    }
                }
                null -> {
                    toolbarIconView.animate().rotation(0f).start()
                    emoticonsIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_emoji })
                    quickReplyIconView.setMuxIcon(muxIcon { iconRes = R.raw.icon_quick_reply })
                    if (keyboardVisible) {
                        SoftInputUtils.showSoftInput(inputView)
                    }
                }
            }
        }
    }

    /**
     * Recommended answers come first, then quick replies. For example, 2 recommendations and 3
     * replies give 5 rows, rows 0 and 1 being recommendations. One show event is sent for each
     * group that is not empty.
     */
    internal fun applyAnswers(
        recommendAnswer: ConversationMessageState,
        quickReplyAnswer: QuickReplyAnswer,
    ) {
        val items = ArrayList<Any>()
        val recommendItems = recommendAnswer.recommendAnswers.map { RecommendItem(it) }
        items.addAll(recommendItems)
        items.addAll(quickReplyAnswer.replyList.map { QuickReplyItem(it) })
        recommendList.getState().setItems(items)

        if (recommendItems.isNotEmpty()) {
            sendShowEvent(this, "module", ShowEventTrackingLambda(recommendAnswer))
        }

        if (quickReplyAnswer.replyList.isNotEmpty()) {
            sendShowEvent(this, "module") { trackParams ->
                trackParams.put("module_name", "quick_reply_card")
            }
        }
    }

    /**
     * Send is allowed when the Input text is not blank, or otherwise when at least one image is
     * selected. For example, text "  " with one image gives true, and with no images gives false.
     */
    internal fun refreshSendState() {
        val keyboardState = chatKeyboardViewModel.getState()
        val canSend = if (keyboardState.inputState is InputBoxState.Input &&
            (keyboardState.inputState as InputBoxState.Input).text?.toString()?.isNotBlank() == true
        ) {
            true
        } else {
            keyboardState.selectedImages?.let { it.isNotEmpty() } == true
        }

        sendIconView.isEnabled = canSend
        val tintColor = if (canSend) {
            // Uses the theme's brand color, or 0 when the assem has no context.
            context?.getColorByAttr(R.attr.brandColor) ?: 0
        } else {
            disabledTintColor
        }
        sendIconView.setTintColor(tintColor)
    }

    internal fun reportAssist(text: String, messageId: Long) {
        // The recommendation is taken and cleared here, before the work moves off the calling
        // thread, so one picked meanwhile is neither cleared nor reported for this send. It is
        // cleared whether or not the event is reported, including when there is no assist context.
        val detail = chatKeyboardViewModel.conversationDetail
        // Runs before the background work, so the status is reset even when nothing is reported.
        chatKeyboardViewModel.handleStatus(null)
        // The work runs in the detail view model's scope on a background dispatcher.
        conversationDetailViewModel.scope().launch(AppDispatchers.background()) {
            val info = detail?.assistContext
            if (info != null) {
                val inputLength = detail?.recommendText?.length ?: 0
                val textLength = text.length
                if (inputLength > 0 && textLength > 0) {
                    // The ratio is recommended length over sent length. A 100-character
                    // recommendation sent as 80 characters gives 1.25 and is reported. Sent as 70
                    // characters it gives about 1.43 and is not.
                    val ratio = inputLength / (textLength + 0.0f)
                    // Only report when the sent text stays close in length to the recommended one.
                    if (ratio in 0.7..1.3) {
                        // If serializing the context fails, an empty object is used, so the event
                        // still goes out carrying only the message id.
                        val extra = try {
                            JSONObject(GsonHolder.get().toJson(info))
                        } catch (throwable: Throwable) {
                            JSONObject()
                        }
                        extra.put("ShopReplyMessageId", messageId.toString())
                        sendEvent(this@ChatInputAssem, "recommended_send_text", GreetingTrackParamsSetter(extra))
                    }
                }
            }
        }
    }

    /**
     * Calls the callback once with the plain text and an optional extra JSON string. Both are null
     * unless the state is Input with non-empty text.
     */
    internal fun dispatchInputText(state: InputBoxState, callback: (String?, String?) -> Unit) {
        var text: String? = null
        var extra: String? = null
        val builder = if (state is InputBoxState.Input && !TextUtils.isEmpty(state.text)) {
            SpannableStringBuilder(state.text)
        } else {
            null
        }
        // Extra can only be produced when the conversation has extra JSON and the text contains
        // link spans.
        val conversationJson = chatKeyboardViewModel.conversationDetail?.extraJson?.toString()
        if (builder != null) {
            val spans = builder.getSpans(0, builder.length, LinkSpan::class.java)
            if (spans.isNotEmpty() && conversationJson != null) {
                // Each span's displayed range is replaced with span.content in a copy. Positions
                // are read from the copy, so each lookup already reflects length changes from
                // earlier replacements.
                val spanText = SpannableStringBuilder(builder)
                var replaced = false
                spans.forEach { span ->
                    val start = spanText.getSpanStart(span)
                    val end = spanText.getSpanEnd(span)
                    if (start < end) {
                        spanText.replace(start, end, span.content)
                        replaced = true
                    }
                }
                // When something was replaced, extra is the conversation JSON with the substituted
                // text under variable_content. The text itself is still the displayed text without
                // substitutions.
                if (replaced) {
                    val json = JSONObject(conversationJson)
                    json.put("variable_content", spanText.toString())
                    text = builder.toString()
                    extra = json.toString()
                } else {
                    text = builder.toString()
                }
            } else {
                text = builder.toString()
            }
        }
        callback.invoke(text, extra)
    }

    companion object {
        /**
         * Storage key for the quick-reply red dot, read with a default of true in setupViews.
         */
        val QUICK_REPLY_RED_DOT_KEY = "key_quick_reply_red_dot"
    }
}
