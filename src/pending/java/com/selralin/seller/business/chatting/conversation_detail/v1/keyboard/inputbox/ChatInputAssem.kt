/*
 * Runs the chat input box: it looks up its views inside the container handed to b(view), wires
 * their click listeners, and sends each text change into keyboardViewModel. It then watches
 * keyboard and conversation state to choose which of the input panel, hint text or recommendation
 * panel shows, to swap icons, and to enable the send icon. Typed text goes through the TextWatcher
 * to keyboardViewModel.dispatchAfterTextChanged, and from there to the callback set with
 * setOnAfterTextChanged, which updates conversationViewModel and calls dispatchAddText.
 * sendInputText turns the current box state into outgoing content plus an optional variable extra
 * JSON built from LinkSpans. reportAssist decides whether a sent text counts as a recommended
 * reply. b(view) must run before any view property is read, because every view is found lazily
 * through container.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.g_2
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.c.c_2
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.icon.MuxRedDotIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.b_2
import com.bytedance.i18n.android.magellan.mux.text.span.LinkSpan
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.infra.event_sender.h_2
import com.bytedance.ies.powerlist.PowerList
import com.alvabex.lib.track.TrackParams
import com.alvabex.lib.track.f_2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.QuickReplyList
import com.selralin.seller.business.chatting.conversation_detail.v1.RecommendAnswerList
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListStateViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.InputShowStatus
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardPanelListener
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState
import com.selralin.seller.business.chatting.conversation_detail.view.widget.SoftInputResizeLayout
import com.selralin.seller.business.chatting.utils.ChatTextHelper
import com.selralin.seller.business.chatting.utils.Throttler
import com.selralin.seller.business.chatting.utils.getAssemString
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Holds three view models, resolved when the instance is built, and one container that is set in
 * b(view). Every lazy view property below is looked up in that container the first time it is
 * read.
 */
class ChatInputAssem : UIContentAssem(), f_2 {
    // The view models are resolved through the scope-dependent assem view model delegate
    internal val keyboardViewModel: ChatKeyboardViewModel by run {
        val scope: g_2? = g_2.a_2
        val viewModelClass = ChatKeyboardViewModel::class
        val keyFactory = AssemTagLambda(viewModelClass)
        val argumentsMapper = KeyboardArgumentsMapper
        if (scope == g_2.a_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, KeyboardActivityExtras,
                ActivityLookup(this), ActivityViewModelStoreAlt(this),
                KeyboardActivityFactory, argumentsMapper, ActivityAssemblerProvider(this),
                ActivityStateAssemblerProvider(this)
            )
        } else if (scope == g_2.c_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, KeyboardFragmentExtras,
                RequireFragmentLambda(this), ViewModelStoreLambda(this),
                KeyboardFragmentFactory, argumentsMapper, AssemblerBinderLambda(this),
                AssemblerCoreLambda(this)
            )
        } else {
            if (scope != null && scope != g_2.b_2) {
                throw IllegalArgumentException("Don't support this VMScope here.")
            }
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, KeyboardAssemExtras,
                AssemGetter(this), AssemViewModelStoreGetter(this),
                AssemViewModelFactoryGetter(this), argumentsMapper, AssemBinderGetter(this),
                AssemSecondaryBinderGetter(this)
            )
        }
    }
    /**
     * Uses the same three-way scope selection as keyboardViewModel, with conversation-specific
     * extras, providers and a key factory built from AssemNameProvider.
     */
    internal val conversationViewModel: ConversationDetailViewModel by run {
        val scope: g_2? = g_2.a_2
        val viewModelClass = ConversationDetailViewModel::class
        val keyFactory = AssemNameProvider(viewModelClass)
        val argumentsMapper = ConversationArgumentsMapper
        if (scope == g_2.a_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, ConversationActivityExtras,
                RequiredActivityProvider(this), RequiredActivityViewModelStore(this),
                ConversationActivityFactory, argumentsMapper, ActivityAssemblerBinder(this),
                ActivityAssemblerSecondary(this)
            )
        } else if (scope == g_2.c_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, ConversationFragmentExtras,
                RequiredFragmentProvider(this), RequiredFragmentViewModelStore(this),
                ConversationFragmentFactory, argumentsMapper, FragmentAssemblerBinder(this),
                FragmentAssemblerSecondary(this)
            )
        } else {
            if (scope != null && scope != g_2.b_2) {
                throw IllegalArgumentException("Don't support this VMScope here.")
            }
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, ConversationAssemExtras,
                AssemReferenceProvider(this), AssemViewModelStoreProvider(this),
                AssemFactoryHolder(this), argumentsMapper, AssemBinderProvider(this),
                CoreOfAssem(this)
            )
        }
    }
    /**
     * Uses the same three-way scope selection again, this time with the message-list extras,
     * lookups and factories.
     */
    internal val messageListViewModel: MessageListStateViewModel by run {
        val scope: g_2? = g_2.a_2
        val viewModelClass = MessageListStateViewModel::class
        val keyFactory = AssemTag(viewModelClass)
        val argumentsMapper = MessageListArgumentsMapper
        if (scope == g_2.a_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, MessageListActivityExtras,
                ActivityLookupAlt(this), ActivityViewModelStore(this),
                MessageListActivityFactory, argumentsMapper, ActivityAssembler(this),
                ActivityAssemblerCore(this)
            )
        } else if (scope == g_2.c_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, MessageListFragmentExtras,
                FragmentLookup(this), FragmentViewModelStore(this),
                MessageListFragmentFactory, argumentsMapper, FragmentAssembler(this),
                FragmentAssemblerCore(this)
            )
        } else {
            if (scope != null && scope != g_2.b_2) {
                throw IllegalArgumentException("Don't support this VMScope here.")
            }
            com.bytedance.assem.arch.viewModel.b_2(
                viewModelClass, keyFactory, MessageListAssemExtras,
                AssemRef(this), AssemViewModelStore(this),
                AssemFactory(this), argumentsMapper, AssemAssembler(this),
                AssemCore(this)
            )
        }
    }

    /**
     * Assigned in b(view). Reading any lazy view before then throws
     * UninitializedPropertyAccessException. Each lazy keeps the view it found first, so assigning
     * a new container later would not refresh views that were already looked up.
     */
    internal lateinit var container: ViewGroup

    /**
     * Starts disabled and gray in b(view). After that only refreshSendIconState changes its
     * enabled state and tint.
     */
    private val sendIcon by lazy { container.findViewById<MuxIconView>(ChatResources.id.ev) }
    internal val toolbarIcon by lazy { container.findViewById<MuxIconView>(ChatResources.id.fM) }
    internal val quickReplyIcon by lazy { container.findViewById<MuxRedDotIconView>(ChatResources.id.dF) }
    internal val input by lazy { container.findViewById<MuxEditText>(ChatResources.id.ce) }
    internal val emoticonsIcon by lazy { container.findViewById<MuxIconView>(ChatResources.id.br) }
    internal val inputPanel by lazy { container.findViewById<View>(ChatResources.id.ae) }
    internal val recommendPanel by lazy { container.findViewById<View>(ChatResources.id.ao) }
    private val buttonContainer by lazy { container.findViewById<LinearLayout>(ChatResources.id.k) }
    private val assignOtherButton by lazy { container.findViewById<MuxButton>(ChatResources.id.n) }
    private val assignMeButton by lazy { container.findViewById<MuxButton>(ChatResources.id.m) }
    internal val hintText by lazy { container.findViewById<MuxTextView>(ChatResources.id.cg) }
    private val recommendList by lazy { container.findViewById<PowerList>(ChatResources.id.dY) }
    private val softInputLayout by lazy { container.findViewById<SoftInputResizeLayout>(ChatResources.id.af) }

    /**
     * Receives PreFetchTranslationAction through submit in the inputBoxState observer and is
     * cancelled in r().
     */
    internal val throttle = Throttler(400L)
    /**
     * Tint for a disabled send icon, applied in b(view) and whenever refreshSendIconState finds
     * nothing to send.
     */
    private val grayColor = Color.parseColor("#BFBFBF")

    /**
     * Stores the current input text through saveInputDraft. b(view) later reads it back with
     * getInputDraft to refill the box.
     */
    override fun n() {
        super.n()
        conversationViewModel.saveInputDraft(input.text.toString())
    }

    /**
     * The cast throws ClassCastException if the view is not a ViewGroup. It comes first because
     * every lazy view lookup that follows depends on container.
     */
    override fun b(view: View) {
        container = view as ViewGroup
        val context = view.context

        // Each click listener class receives 300L and this assem, and the assign-me listener also
        // receives the context.
        toolbarIcon.setOnClickListener(ToolbarClickListener(300L, this))

        // The red dot reads quickReplyRedDotKey with a default of true. It therefore shows until
        // that preference is stored as false.
        quickReplyIcon.setRedDotVisible(conversationViewModel.preferences().getBoolean(quickReplyRedDotKey, true))
        quickReplyIcon.setOnClickListener(QuickReplyClickListener(300L, this))

        emoticonsIcon.setOnClickListener(EmoticonsClickListener(300L, this))

        // The input background is built from MuxShapeLambda using the view's context.
        input.background = com.bytedance.i18n.android.magellan.mux.c.f_2.a(
            MuxShapeLambda(context)
        ).a(context)
        // Send starts disabled because no text or image has been seen yet. The observers later
        // call refreshSendIconState to set the real state.
        sendIcon.isEnabled = false
        sendIcon.setTintColor(grayColor)
        // afterTextChanged hands the editable to keyboardViewModel, and beforeTextChanged passes
        // the text and start offset to ChatTextHelper. onTextChanged is left empty.
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                keyboardViewModel.dispatchAfterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                ChatTextHelper.onBeforeTextChanged(s, start)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        input.setOnClickListener {
            h_2.a(this, "input")
        }

        // Recommendation cells and quick-reply cells are both registered, because renderAnswers
        // feeds one mixed list into recommendList.
        recommendList.setLayoutManager(LinearLayoutManager(context))
        recommendList.a(RecommendCell::class.java)
        recommendList.a(QuickReplyCell::class.java)

        sendIcon.setOnClickListener(SendClickListener(300L, this))

        // The callback acts only when the input's context is a LifecycleOwner in the RESUMED
        // state; otherwise the change is dropped. Blank text clears the assist talk if nothing is
        // selected and sends a null card message. Other text goes to updateContext. In both cases
        // the input is re-enabled and the text is sent to dispatchAddText with false.
        keyboardViewModel.setOnAfterTextChanged { editable ->
            val inputContext = input.context
            if (inputContext is LifecycleOwner && inputContext.lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (editable.toString().isBlank()) {
                    conversationViewModel.clearAssistTalkIfNoneSelected()
                    keyboardViewModel.detailListener?.sendCardMessage(null)
                } else {
                    conversationViewModel.updateContext(editable.toString())
                }
                conversationViewModel.setInputEnabled(true)
                keyboardViewModel.dispatchAddText(editable ?: "", false)
            }
        }
        // Loads the draft saved by n(), or an empty string when there is none. This happens after
        // the text-change callback above is registered.
        keyboardViewModel.setInputText(conversationViewModel.getInputDraft() ?: "")

        // itemWidth is half of the screen width after 34dp is taken away. On a 1080 px wide screen
        // at density 3, 34dp is 102 px, so each button gets (1080 − 102) / 2 = 489 px. The width
        // falls back to 0 when displayMetrics is null. The dp value is converted with the system
        // resources, but the width comes from the view's context.
        val outMetrics: DisplayMetrics? = context.resources.displayMetrics
        val screenW: Int = outMetrics?.widthPixels ?: 0
        val itemWidth = (screenW - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 34f, Resources.getSystem().displayMetrics
        ).roundToInt()) / 2

        // Buttons sit side by side only when the bj and bi labels are both shorter than 20
        // characters. Otherwise they stack vertically at full width.
        val shouldSwitchLayout = getAssemString(ChatResources.string.bj).length < 20 &&
            getAssemString(ChatResources.string.bi).length < 20
        // A horizontal layout pairs with itemWidth for each button, and a vertical layout pairs
        // with MATCH_PARENT, so the two buttons always share one sizing rule.
        buttonContainer.orientation = if (shouldSwitchLayout) {
            LinearLayout.HORIZONTAL
        } else {
            LinearLayout.VERTICAL
        }

        // Both assign buttons get the same width choice, so they stay equal side by side or stack
        // at full width.
        assignOtherButton.layoutParams = LinearLayout.LayoutParams(
            if (shouldSwitchLayout) itemWidth else LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        assignMeButton.layoutParams = LinearLayout.LayoutParams(
            if (shouldSwitchLayout) itemWidth else LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        assignOtherButton.setOnClickListener(AssignOtherClickListener(300L, this))

        assignMeButton.setOnClickListener(AssignMeClickListener(300L, this, context))

        // Observers are registered last, once every view and listener is in place, so the first
        // state they deliver finds a fully wired UI.
        observeViewModels()
    }

    /**
     * Cancels throttle after the superclass call. throttle is the object that receives the
     * PreFetchTranslationAction submissions.
     */
    override fun r() {
        super.r()
        throttle.cancel()
    }

    /**
     * Adds module_name = "tool" on top of whatever the superclass puts in.
     */
    override fun fillTrackParams(trackParams: TrackParams) {
        super.fillTrackParams(trackParams)
        trackParams.put("module_name", "tool")
    }

    override fun S_(): f_2? = h_2.a(this)

    /**
     * Registers every state observer on the two view models. The observers read keyboard state
     * again through keyboardViewModel.g() rather than using only the value they are passed.
     */
    private fun observeViewModels() {
        // NORMAL installs the input callbacks, shows the input, marks it ready, and requests focus
        // only when the state's focus is non-null. Any other status makes the input invisible,
        // which keeps its layout space unlike gone, and marks it not ready.
        keyboardViewModel.a(KeyboardState::inputShowStatus) { inputShowStatus ->
            if (inputShowStatus == InputShowStatus.NORMAL) {
                keyboardViewModel.setInputCallbacks(
                    ChatInputAssemLClosure(this@ChatInputAssem),
                    ChatInputAssemLClosure2(this@ChatInputAssem)
                )
                input.isVisible = true
                conversationViewModel.setInputReady(true)
                if (keyboardViewModel.g().focus != null) {
                    input.requestFocus()
                }
            } else {
                input.isInvisible = true
                conversationViewModel.setInputReady(false)
            }
        }
        // Images alone can enable sending, so a change to the image list rechecks the send icon.
        keyboardViewModel.a(KeyboardState::imageMessages) {
            refreshSendIconState()
        }
        // Passes each page status from the conversation state on to the keyboard view model.
        conversationViewModel.a(ConversationDetailState::pageStatus) { pageStatus ->
            keyboardViewModel.updatePageStatus(pageStatus)
        }
        // Fires when either answer list changes and redraws both together, so the panel never
        // shows only half of the combined list.
        conversationViewModel.a(
            ConversationDetailState::recommendAnswer,
            ConversationDetailState::quickReplyAnswer
        ) { recommendAnswer, quickReplyAnswer ->
            renderAnswers(recommendAnswer, quickReplyAnswer)
        }
        // For an InputState, the send icon refresh and the translation prefetch run whatever the
        // show status is. Panel visibility is only switched when the show status is NORMAL.
        keyboardViewModel.a(KeyboardState::inputBoxState) { state ->
            val isInputState = state is InputBoxState.InputState
            if (isInputState) {
                refreshSendIconState()
                throttle.submit(PreFetchTranslationAction(this@ChatInputAssem))
            }
            if (keyboardViewModel.g().inputShowStatus == InputShowStatus.NORMAL) {
                if (state is InputBoxState.InputState) {
                    input.isEnabled = true
                    // setText only runs when syncToInput is set and the text really differs.
                    // Writing text the box already shows, say "hi" over "hi", would fire the
                    // TextWatcher again and move the cursor for no change.
                    if (state.text != null && state.syncToInput && state.text.toString() != input.text.toString()) {
                        input.setText(state.text)
                        // Puts the cursor at the end of the newly set text, or at 0 when the text
                        // is null.
                        input.setSelection(input.text?.length ?: 0)
                    }
                    inputPanel.isVisible = true
                    hintText.isGone = true
                    recommendPanel.isGone = true
                    conversationViewModel.setInputShow()
                } else {
                    // HintState shows only the hint, RecommendState shows only the recommendation
                    // panel, and Disabled shows the input panel with the field turned off. Any
                    // other state leaves visibility as it is.
                    if (state is InputBoxState.HintState) {
                        inputPanel.isGone = true
                        recommendPanel.isGone = true
                        hintText.isVisible = true
                        hintText.text = state.hint
                    } else if (state is InputBoxState.RecommendState) {
                        inputPanel.isGone = true
                        hintText.isGone = true
                        recommendPanel.isVisible = true
                    } else {
                        if (state == InputBoxState.Disabled) {
                            input.isEnabled = false
                            inputPanel.isVisible = true
                            hintText.isGone = true
                            recommendPanel.isGone = true
                        }
                    }
                }
            }
        }
        // Only TOOLBAR turns the toolbar icon to 45 degrees; every other panel turns it back to 0.
        // With a null panel or KEYBOARD, b_2.a is called on the input when the status is NORMAL.
        // With EMOTICONS, TOOLBAR or QUICK_REPLY, b_2.a is called with false on the non-null
        // result of a_2.b(this).
        keyboardViewModel.a(KeyboardState::keyboardPanel) { panel ->
            val isNormal = keyboardViewModel.g().inputShowStatus == InputShowStatus.NORMAL
            when (panel) {
                null -> {
                    toolbarIcon.animate().rotation(0f).start()
                    emoticonsIcon.setMuxIcon(c_2.a(EmoticonsIconDefault))
                    quickReplyIcon.setMuxIcon(c_2.a(QuickReplyIconDefault))
                    if (isNormal) {
                        b_2.a(input)
                    }
                }
                KeyboardPanelListener.EMOTICONS -> {
                    toolbarIcon.animate().rotation(0f).start()
                    emoticonsIcon.setMuxIcon(c_2.a(EmoticonsIconOnEmoticons))
                    quickReplyIcon.setMuxIcon(c_2.a(QuickReplyIconOnEmoticons))
                    if (isNormal) {
                        com.bytedance.assem.arch.extensions.a_2.b(this)?.let {
                            b_2.a(it, false)
                        }
                    }
                }
                KeyboardPanelListener.TOOLBAR -> {
                    toolbarIcon.animate().rotation(45f).start()
                    emoticonsIcon.setMuxIcon(c_2.a(EmoticonsIconOnToolbar))
                    quickReplyIcon.setMuxIcon(c_2.a(QuickReplyIconOnToolbar))
                    if (isNormal) {
                        com.bytedance.assem.arch.extensions.a_2.b(this)?.let {
                            b_2.a(it, false)
                        }
                    }
                }
                KeyboardPanelListener.QUICK_REPLY -> {
                    toolbarIcon.animate().rotation(0f).start()
                    emoticonsIcon.setMuxIcon(c_2.a(EmoticonsIconOnQuickReply))
                    quickReplyIcon.setMuxIcon(c_2.a(QuickReplyIconOnQuickReply))
                    if (isNormal) {
                        com.bytedance.assem.arch.extensions.a_2.b(this)?.let {
                            b_2.a(it, false)
                        }
                    }
                }
                KeyboardPanelListener.KEYBOARD -> {
                    toolbarIcon.animate().rotation(0f).start()
                    emoticonsIcon.setMuxIcon(c_2.a(EmoticonsIconOnKeyboard))
                    quickReplyIcon.setMuxIcon(c_2.a(QuickReplyIconOnKeyboard))
                    if (isNormal) {
                        b_2.a(input)
                    }
                }
            }
        }
    }

    /**
     * Recommended answers come first, followed by quick replies, in one list. For example, 2
     * answers and 3 replies give 5 items, and the first two are RecommendItem. Each show tracker
     * is passed to h_2.b only when its own part of the list is non-empty, so an empty part sends
     * nothing.
     */
    internal fun renderAnswers(
        recommendAnswers: RecommendAnswerList,
        quickReplyAnswers: QuickReplyList
    ) {
        val list = arrayListOf<Any>()
        val recommendItems = recommendAnswers.answers.map { RecommendItem(it) }
        list.addAll(recommendItems)
        list.addAll(quickReplyAnswers.replies.map { QuickReplyItem(it) })
        recommendList.getState().b(list)

        if (recommendItems.isNotEmpty()) {
            h_2.b(this, "module", RecommendedAnswerShowTracker(recommendAnswers))
        }
        if (quickReplyAnswers.replies.isNotEmpty()) {
            h_2.b(this, "module", QuickReplyShowTracker)
        }
    }

    /**
     * Send is enabled when the box is an InputState with non-blank text, or when there is at least
     * one image message. Null text counts as blank. Whitespace-only text with no images gives a
     * disabled gray icon, and the same text with one image gives an enabled icon.
     */
    internal fun refreshSendIconState() {
        val state = keyboardViewModel.g()

        val inputBoxState = state.inputBoxState
        val textNotEmpty = inputBoxState is InputBoxState.InputState &&
            !(inputBoxState.text?.toString()?.isBlank() ?: true)
        val imagesEmpty = state.imageMessages.isNullOrEmpty()
        sendIcon.isEnabled = textNotEmpty || !imagesEmpty
        if (sendIcon.isEnabled) {
            // The enabled tint is ChatResources.color.b looked up through b(), and it falls back
            // to Color.TRANSPARENT when b() returns null.
            sendIcon.setTintColor(
                b()?.let { com.bytedance.i18n.android.magellan.mux.tools.f_2.a(it, ChatResources.color.b) }
                    ?: Color.TRANSPARENT
            )
        } else {
            sendIcon.setTintColor(grayColor)
        }
    }

    internal fun reportAssist(text: String, messageId: Long) {
        // The listener is taken and cleared here, before the work moves off the calling thread, so
        // a recommendation picked meanwhile is neither cleared nor reported for this send. It is
        // cleared after every send, whether or not a report goes out, so one recommendation is
        // reported at most once.
        val listener = keyboardViewModel.detailListener
        keyboardViewModel.detailListener = null
        conversationViewModel.b().launch(com.bytedance.i18n.magellan.infra.i.a.b_2.b()) {
            if (listener != null) {
                val scsContext = listener.scsContext
                if (scsContext != null) {
                    val recommendLength = listener.text?.length ?: 0
                    val sentLength = text.length
                    // If either length is zero, nothing is reported, which also keeps the division
                    // below from dividing by zero.
                    if (recommendLength > 0 && sentLength > 0) {
                        // Only report when the sent text is close in length to the recommended one
                        val ratio = (recommendLength / (sentLength + 0.0f)).toDouble()
                        if (ratio in 0.7..1.3) {
                            // If scsContext cannot be turned into a JSONObject, an empty object is
                            // used instead, so the message id is still sent.
                            val extra = runCatching {
                                JSONObject(com.bytedance.i18n.magellan.infra.utillib.gson.a_2.a().b(scsContext))
                            }.getOrElse { JSONObject() }
                            extra.put("ShopReplyMessageId", messageId.toString())
                            h_2.a(this@ChatInputAssem, "recommended_send_text", GreetingExtLambda(extra))
                        }
                    }
                }
            }
        }
    }

    /**
     * content is filled only for an InputState with non-empty text; otherwise the callback gets
     * null for both values. content is always the text as typed. Only variable_content inside the
     * extra JSON carries the version with LinkSpans replaced.
     */
    internal fun sendInputText(
        state: InputBoxState,
        callback: (String?, String?) -> Unit
    ) {
        val spanText = if (state is InputBoxState.InputState && !TextUtils.isEmpty(state.text)) {
            // 统一走SpannableStringBuilder
            SpannableStringBuilder(state.text)
        } else null
        // Read before the text is checked. A missing listener or extraJson means no variable
        // extra, even when LinkSpans are present.
        val extraJson = keyboardViewModel.detailListener?.extraJson?.toString()
        var content: String? = null
        val variableExtra: String?
        if (spanText == null) {
            variableExtra = null
        } else {
            val spanned = spanText as Spanned
            val linkSpanList = spanned.getSpans(0, spanned.length, LinkSpan::class.java)
            if (linkSpanList.isNotEmpty() && extraJson != null) {
                // 构建s的副本，对LinkSpan进行替换
                val target = SpannableStringBuilder(spanText)
                var success = false
                for (span in linkSpanList) {
                    val start = target.getSpanStart(span)
                    val end = target.getSpanEnd(span)
                    // A span that is no longer attached, or whose range is empty, is skipped.
                    // variableExtra is produced only if at least one replacement happened.
                    if (start < end) {
                        target.replace(start, end, span.b())
                        success = true
                    }
                }
                if (success) {
                    // variable_content is written into a fresh JSONObject parsed from extraJson,
                    // so the listener's own extraJson is left untouched.
                    val json = JSONObject(extraJson)
                    json.put("variable_content", target.toString())
                    content = spanText.toString()
                    variableExtra = json.toString()
                } else {
                    content = spanText.toString()
                    variableExtra = null
                }
            } else {
                content = spanText.toString()
                variableExtra = null
            }
        }
        callback(content, variableExtra)
    }

    companion object {
        /**
         * The quick-reply red dot preference key; b(view) reads it with a default of true.
         */
        internal val quickReplyRedDotKey = "key_quick_reply_red_dot"
    }
}
