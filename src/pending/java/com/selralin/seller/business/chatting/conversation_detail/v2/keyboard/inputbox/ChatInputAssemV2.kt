/*
 * Runs the chat input bar: it wires listeners on the views, pushes typed text into the keyboard
 * view model, and renders keyboard and conversation state back onto the views. The three view
 * models resolve lazily at Activity scope. The views resolve lazily under `container`, which
 * onViewCreated assigns before setupViews and bindViewModels run, so no view property may be read
 * earlier. Typed text goes to keyboardViewModel.onTextChanged. A text change listener registered
 * on the same view model forwards edits to conversationViewModel, but only while the host is
 * resumed. The draft is saved on pause and restored during setup, and the shared throttler is
 * cancelled on destroy.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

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
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.hostActivity
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.dsl.MuxIcons
import com.bytedance.i18n.android.magellan.mux.dsl.MuxShapes
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.icon.MuxRedDotIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.SoftInputHelper
import com.bytedance.i18n.android.magellan.mux.text.span.LinkSpan
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.PageEventSender
import json.GsonProvider
import com.bytedance.ies.powerlist.PowerList
import com.alvabex.lib.track.TrackParams
import com.alvabex.lib.track.TrackParams2
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.QuickReplyAnswer
import com.selralin.seller.business.chatting.conversation_detail.v2.RecommendAnswer
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.MessageListStateViewModel
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardState
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.InputShowStatus
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardPanel
import com.selralin.seller.business.chatting.conversation_detail.view.widget.SoftInputResizeLayout
import com.selralin.seller.business.chatting.util.ChatTextHelper
import com.selralin.seller.business.chatting.util.ChatTrackHelper
import com.selralin.seller.business.chatting.util.Throttler
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A UI assem that is also a tracking node: fillTrackParams adds a module name on top of the
 * TrackParams2 defaults, and the host node comes from EventSender.
 */
class ChatInputAssemV2 : UIContentAssem(), TrackParams2 {
    // 按 VMScope 选择 ViewModel 的宿主
    internal val keyboardViewModel by run {
        // scope is fixed to VMScope.Activity below, so the first branch is the one taken and this
        // view model is shared with other assems of the same activity.
        val assem: Assem = this
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModelV2::class
        val keyFactory = AssemTagLambda(viewModelClass)
        val initializer = KeyboardVmInitializer
        if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass, keyFactory, KeyboardActivityHostProvider,
                KeyboardActivityOwnerProvider(assem), KeyboardActivityStoreProvider(assem),
                KeyboardActivityFactoryProvider, initializer, KeyboardActivityAssemblerProvider(assem),
                KeyboardActivityAssemblerScopeProvider(assem),
            )
        } else if (scope == VMScope.Fragment) {
            AssemViewModelLazy(
                viewModelClass, keyFactory, KeyboardFragmentHostProvider,
                FragmentProvider(assem), ViewModelStoreProvider(assem),
                KeyboardFragmentFactoryProvider, initializer, AssemblerProvider(assem),
                AssemblerScopeProvider(assem),
            )
        } else {
            // A null or Assem scope falls through to the assem-scoped lazy; any other scope value
            // throws.
            if (scope != null && scope != VMScope.Assem) {
                throw IllegalArgumentException("Don't support this VMScope here.")
            }
            AssemViewModelLazy(
                viewModelClass, keyFactory, KeyboardAssemHostProvider,
                AssemProvider(assem), AssemViewModelStoreProvider(assem),
                AssemViewModelFactoryProvider(assem), initializer, AssemCoreBProvider(assem),
                AssemCoreCProvider(assem),
            )
        }
    }
    /**
     * Resolved the same way as keyboardViewModel, with scope fixed to Activity; it receives
     * drafts, input changes, visibility and editing flags from this class.
     */
    internal val conversationViewModel by run {
        val assem: Assem = this
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ConversationDetailViewModelV2::class
        val keyFactory = AssemTagProvider(viewModelClass)
        val initializer = ConversationVmInitializer
        if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass, keyFactory, ConversationActivityHostProvider,
                ActivityResolver(assem), ActivityViewModelStoreProvider(assem),
                ConversationActivityFactoryProvider, initializer, ActivityAssemblerBProvider(assem),
                ActivityAssemblerCProvider(assem),
            )
        } else if (scope == VMScope.Fragment) {
            AssemViewModelLazy(
                viewModelClass, keyFactory, ConversationFragmentHostProvider,
                FragmentResolver(assem), FragmentViewModelStoreProvider(assem),
                ConversationFragmentFactoryProvider, initializer, FragmentAssemblerBProvider(assem),
                FragmentAssemblerCProvider(assem),
            )
        } else {
            if (scope != null && scope != VMScope.Assem) {
                throw IllegalArgumentException("Don't support this VMScope here.")
            }
            AssemViewModelLazy(
                viewModelClass, keyFactory, ConversationAssemHostProvider,
                AssemProvider2(assem), AssemViewModelStoreProvider2(assem),
                ConversationAssemFactoryProvider(assem), initializer, ConversationAssemAssemblerProvider(assem),
                ConversationAssemAssemblerScopeProvider(assem),
            )
        }
    }
    /**
     * Resolved like the two view models above, also fixed to Activity scope.
     */
    internal val messageListViewModel by run {
        val assem: Assem = this
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = MessageListStateViewModel::class
        val keyFactory = MessageListTagProvider(viewModelClass)
        val initializer = MessageListVmInitializer
        if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass, keyFactory, MessageListActivityHostProvider,
                MessageListActivityOwnerProvider(assem), MessageListActivityStoreProvider(assem),
                MessageListActivityFactoryProvider, initializer, MessageListActivityAssemblerProvider(assem),
                MessageListActivityAssemblerScopeProvider(assem),
            )
        } else if (scope == VMScope.Fragment) {
            AssemViewModelLazy(
                viewModelClass, keyFactory, MessageListFragmentHostProvider,
                MessageListFragmentOwnerProvider(assem), MessageListFragmentStoreProvider(assem),
                MessageListFragmentFactoryProvider, initializer, MessageListFragmentAssemblerProvider(assem),
                MessageListFragmentAssemblerScopeProvider(assem),
            )
        } else {
            if (scope != null && scope != VMScope.Assem) {
                throw IllegalArgumentException("Don't support this VMScope here.")
            }
            AssemViewModelLazy(
                viewModelClass, keyFactory, MessageListAssemHostProvider,
                MessageListAssemOwnerProvider(assem), MessageListAssemStoreProvider(assem),
                MessageListAssemFactoryProvider(assem), initializer, MessageListAssemAssemblerProvider(assem),
                MessageListAssemAssemblerScopeProvider(assem),
            )
        }
    }

    /**
     * Each lookup reads the lateinit container, so touching any of these views before
     * onViewCreated throws UninitializedPropertyAccessException; after the first access the view
     * is cached.
     */
    private val sendIcon by lazy { container.findViewById<MuxIconView>(ChatResources.id.send_icon) }
    internal val toolbarIcon by lazy { container.findViewById<MuxIconView>(ChatResources.id.toolbar_icon) }
    internal val quickReplyIcon by lazy { container.findViewById<MuxRedDotIconView>(ChatResources.id.quick_reply_icon) }
    internal val inputEditText by lazy { container.findViewById<MuxEditText>(ChatResources.id.input) }
    internal val emoticonsIcon by lazy { container.findViewById<MuxIconView>(ChatResources.id.emoticons_icon) }
    internal val placeholderView by lazy { container.findViewById<View>(ChatResources.id.placeholder_layout) }
    internal val mainInputView by lazy { container.findViewById<View>(ChatResources.id.main_input_layout) }
    private val buttonContainer by lazy { container.findViewById<LinearLayout>(ChatResources.id.assign_button_container) }
    private val assignOtherButton by lazy { container.findViewById<MuxButton>(ChatResources.id.assign_other_btn) }
    private val assignMeButton by lazy { container.findViewById<MuxButton>(ChatResources.id.assign_me_btn) }
    internal val statusTextView by lazy { container.findViewById<MuxTextView>(ChatResources.id.status_text) }
    private val recommendList by lazy { container.findViewById<PowerList>(ChatResources.id.recommend_list) }
    private val softInputLayout by lazy { container.findViewById<SoftInputResizeLayout>(ChatResources.id.soft_input_layout) }
    /**
     * Receives a closure each time the input box enters text input state, and is cancelled in
     * onDestroy.
     */
    internal val throttler = Throttler(400L)

    internal lateinit var container: ViewGroup

    /**
     * Tint for the send icon while there is nothing to send; resetInput switches between this and
     * the themed color.
     */
    private val grayTintColor = Color.parseColor("#BFBFBF")

    override fun onPause() {
        super.onPause()
        // Persists whatever is in the box; setupViews feeds the stored draft back through
        // restoreDraft when views are next created.
        conversationViewModel.saveDraft(inputEditText.text.toString())
    }

    override fun onViewCreated(view: View) {
        // Must be assigned first, since every lazy view property reads it. setupViews runs before
        // bindViewModels so listeners and the disabled send icon exist before state subscriptions
        // start changing them.
        container = view as ViewGroup
        setupViews(container.getContext())
        bindViewModels()
    }

    override fun onDestroy() {
        super.onDestroy()
        throttler.cancel()
    }

    private fun setupViews(context: Context) {
        //工具栏
        toolbarIcon.setOnClickListener(ToolbarClickListener(300L, this))
        // The red dot shows when the preference is missing, because the default is true; it hides
        // only once the key holds false.
        quickReplyIcon.setRedDotVisible(conversationViewModel.preferences().getBoolean(quickReplyRedDotKey, true))
        quickReplyIcon.setOnClickListener(QuickReplyClickListener(300L, this))
        emoticonsIcon.setOnClickListener(EmojiClickListener(300L, this))
        inputEditText.setBackground(MuxShapes.shape(ShapeConfigurator(context)).toDrawable(context))
        // Send starts disabled and grey; resetInput enables it once there is non-blank text or an
        // image.
        sendIcon.setEnabled(false)
        sendIcon.setTintColor(grayTintColor)
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Only the old text and the start offset are handed over; the count values are not
                // used.
                ChatTextHelper.onBeforeTextChanged(s, start)
            }

            override fun afterTextChanged(s: Editable?) {
                // Forwards the whole editable after every change, including changes made by
                // setText in the inputBoxState reducer.
                keyboardViewModel.onTextChanged(s)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        inputEditText.setOnClickListener {
            // The click is reported twice: once as a page event with a finder built from the host
            // activity, and once through EventSender with this assem as the node.
            val finder = PageFinder.via(ChatTrackHelper.getActivity(this))
            PageEventSender.reportClick("input", "c12562.d27154", finder)
            EventSender.sendEvent(this, "input")
        }
        recommendList.setLayoutManager(LinearLayoutManager(context))
        // Both cell types must be registered before renderAnswers puts RobotAnswerItem and
        // QuickReplyItem rows into the list.
        recommendList.registerCell(RecommendCellV2::class.java)
        recommendList.registerCell(QuickReplyCellV2::class.java)

        sendIcon.setOnClickListener(SendClickListener(300L, this))

        keyboardViewModel.setTextChangeListener { editable ->
            val hostContext = inputEditText.context
            // Edits are acted on only when the edit text's context is a LifecycleOwner in RESUMED
            // state; otherwise the conversation and keyboard view models are not updated at all.
            if (hostContext is LifecycleOwner && hostContext.lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (editable.toString().isBlank()) {
                    conversationViewModel.onInputCleared()
                    // Clearing originText makes reportAssist see a length of 0 later, so no
                    // recommended_send_text event is sent for text typed after the box was
                    // emptied.
                    keyboardViewModel.recommendTrackInfo?.originText = null
                } else {
                    conversationViewModel.onInputChanged(editable.toString())
                }
                conversationViewModel.setEditing(true)
                // A null editable is passed on as an empty string.
                keyboardViewModel.updateInput(editable ?: "", false)
            }
        }

        // A missing draft is treated as an empty string.
        keyboardViewModel.restoreDraft(conversationViewModel.draftText().orEmpty())
        val screenWidth = context.resources.displayMetrics?.widthPixels ?: 0
        // The 34dp padding is converted with system display metrics. For example, at density 3 it
        // is 102 px; on a 1080 px screen each button may be (1080 - 102) / 2 = 489 px wide.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, Resources.getSystem().displayMetrics).roundToInt()
        val buttonMaxWidth = (screenWidth - padding) / 2
        //文案较短时按钮水平排列，否则竖直排列（两个文案都须较短）
        val buttonCondition = ChatTrackHelper.getString(this, ChatResources.string.assign_me_text).length < 20 &&
            ChatTrackHelper.getString(this, ChatResources.string.assign_others_text).length < 20
        // Example: assign texts of 12 and 15 characters give two 489 px buttons side by side; if
        // one text has 25 characters, both buttons take MATCH_PARENT and the container stacks them
        // vertically.
        assignOtherButton.layoutParams = LinearLayout.LayoutParams(
            if (buttonCondition) buttonMaxWidth else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        assignMeButton.layoutParams = LinearLayout.LayoutParams(
            if (buttonCondition) buttonMaxWidth else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        buttonContainer.orientation = if (buttonCondition) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        assignOtherButton.setOnClickListener(AssignOthersClickListener(300L, this))
        // Unlike the other listeners, the assign-me listener also receives the setup context.
        assignMeButton.setOnClickListener(AssignMeClickListener(300L, this, context))
    }

    override fun fillTrackParams(params: TrackParams) {
        super<TrackParams2>.fillTrackParams(params)
        // Added after the TrackParams2 defaults have been filled in.
        params.put("module_name", "tool")
    }

    override fun sourceTrackNode(): TrackParams2? = super<TrackParams2>.sourceTrackNode()

    /**
     * The host node is found through EventSender, not through the interface default.
     */
    override fun hostTrackNode(): TrackParams2? = EventSender.findTrackNode(this)

    private fun bindViewModels() {
        //输入框
        selectSubscribe(
            keyboardViewModel, ChatKeyboardState::inputShowStatus,
            reducer = { show ->
                if (show == InputShowStatus.NORMAL) {
                    // The assist listeners are set again each time status becomes NORMAL, not once
                    // during setup.
                    keyboardViewModel.setAssistListeners(
                        ChatInputAssemV2LClosure(this@ChatInputAssemV2),
                        ChatInputAssemV2LClosure2(this@ChatInputAssemV2),
                    )
                    inputEditText.visibility = View.VISIBLE
                    conversationViewModel.setInputVisible(true)
                    val state = keyboardViewModel.currentState()
                    // Focus is taken only when the keyboard state holds a pending focus request.
                    if (state.focusRequest != null) inputEditText.requestFocus()
                } else {
                    // INVISIBLE keeps the edit text's layout space, so the bar does not collapse
                    // while input is hidden.
                    inputEditText.visibility = View.INVISIBLE
                    conversationViewModel.setInputVisible(false)
                }
            }
        )
        // 图片列表变化时刷新发送按钮的可用状态
        selectSubscribe(keyboardViewModel, ChatKeyboardState::imageList, reducer = { resetInput() })
        // The keyboard view model derives its own state from the page status, which can in turn
        // change inputBoxState and re-run the reducer below.
        selectSubscribe(
            conversationViewModel, ConversationDetailState::pageStatus,
            reducer = { pageStatus -> keyboardViewModel.onPageStatusChanged(pageStatus) }
        )
        // 推荐回复或快捷回复变化时刷新列表
        selectSubscribe(
            conversationViewModel,
            ConversationDetailState::recommendAnswer,
            ConversationDetailState::quickReplyAnswer,
            reducer = { recommendAnswer, quickReplyAnswer -> renderAnswers(recommendAnswer, quickReplyAnswer) },
        )
        //显示输入内容
        selectSubscribe(
            keyboardViewModel,
            ChatKeyboardState::inputBoxState,
            reducer = {
                val shouldShowInput = it is InputBoxState.TextInputState
                if (shouldShowInput) {
                    // Send availability is recomputed on every switch into text input state, even
                    // when the views are not updated below.
                    resetInput()
                    throttler.submit(ChatInputAssemV2IClosure(this@ChatInputAssemV2))
                }
                val isNormal = keyboardViewModel.currentState().inputShowStatus == InputShowStatus.NORMAL
                if (isNormal) {
                    // Visibility and enable state are switched only while the input shows NORMAL;
                    // in other statuses inputBoxState changes leave the views as they are.
                    when {
                        it is InputBoxState.TextInputState -> {
                            inputEditText.isEnabled = true
                            // setText fires the TextWatcher again, so identical text is skipped. A
                            // state with needUpdate false or null text also leaves the box
                            // untouched.
                            if (it.text != null && it.needUpdate && it.text.toString() != inputEditText.text.toString()) {
                                inputEditText.setText(it.text)
                                // Puts the cursor after the new text; a null text falls back to
                                // offset 0.
                                inputEditText.setSelection(inputEditText.text?.length ?: 0)
                            }
                            mainInputView.visibility = View.VISIBLE
                            statusTextView.visibility = View.GONE
                            placeholderView.visibility = View.GONE
                            // Only the text input state reports enabled input to the conversation
                            // view model; the hint, loading and disabled states do not.
                            conversationViewModel.onInputEnabled()
                        }

                        it is InputBoxState.HintState -> {
                            mainInputView.visibility = View.GONE
                            placeholderView.visibility = View.GONE
                            statusTextView.visibility = View.VISIBLE
                            statusTextView.setText(it.hint)
                        }

                        it is InputBoxState.LoadingState -> {
                            mainInputView.visibility = View.GONE
                            statusTextView.visibility = View.GONE
                            placeholderView.visibility = View.VISIBLE
                        }

                        // Compared by equality, not by type. The input row stays visible but
                        // cannot be edited. Any state not matched here changes nothing.
                        it == InputBoxState.DisabledState -> {
                            inputEditText.isEnabled = false
                            mainInputView.visibility = View.VISIBLE
                            statusTextView.visibility = View.GONE
                            placeholderView.visibility = View.GONE
                        }
                    }
                }
            }
        )
        //点击切换
        selectSubscribe(
            keyboardViewModel,
            ChatKeyboardState::keyboardPanel,
            reducer = { id ->
                val isNormal = keyboardViewModel.currentState().inputShowStatus == InputShowStatus.NORMAL
                when (id) {
                    // Only the toolbar panel turns the toolbar icon 45 degrees; every other panel,
                    // including none, turns it back to 0.
                    KeyboardPanel.TOOLBAR -> {
                        toolbarIcon.animate().rotation(45f).start()
                        emoticonsIcon.setMuxIcon(MuxIcons.icon(EmoticonsIconOnToolbar))
                        quickReplyIcon.setMuxIcon(MuxIcons.icon(QuickReplyIconOnToolbar))
                        if (isNormal) {
                            val activity = this.hostActivity()
                            // The soft keyboard is hidden only when the input is NORMAL and the
                            // assem still has a host activity.
                            if (activity != null) SoftInputHelper.hideSoftInput(activity, false)
                        }
                    }

                    KeyboardPanel.EMOTICONS -> {
                        toolbarIcon.animate().rotation(0f).start()
                        emoticonsIcon.setMuxIcon(MuxIcons.icon(EmoticonsIconOnEmoticons))
                        quickReplyIcon.setMuxIcon(MuxIcons.icon(QuickReplyIconOnEmoticons))
                        if (isNormal) {
                            val activity = this.hostActivity()
                            if (activity != null) SoftInputHelper.hideSoftInput(activity, false)
                        }
                    }

                    KeyboardPanel.QUICK_REPLY -> {
                        toolbarIcon.animate().rotation(0f).start()
                        emoticonsIcon.setMuxIcon(MuxIcons.icon(EmoticonsIconOnQuickReply))
                        quickReplyIcon.setMuxIcon(MuxIcons.icon(QuickReplyIconOnQuickReply))
                        if (isNormal) {
                            val activity = this.hostActivity()
                            if (activity != null) SoftInputHelper.hideSoftInput(activity, false)
                        }
                    }

                    KeyboardPanel.KEYBOARD -> {
                        toolbarIcon.animate().rotation(0f).start()
                        emoticonsIcon.setMuxIcon(MuxIcons.icon(EmoticonsIconOnKeyboard))
                        quickReplyIcon.setMuxIcon(MuxIcons.icon(QuickReplyIconOnKeyboard))
                        // Showing the keyboard for the KEYBOARD panel also depends on the input
                        // being NORMAL.
                        if (isNormal) SoftInputHelper.showSoftInput(inputEditText)
                    }

                    // A null panel uses openSoftInput, not the showSoftInput call used for the
                    // KEYBOARD panel.
                    null -> {
                        toolbarIcon.animate().rotation(0f).start()
                        emoticonsIcon.setMuxIcon(MuxIcons.icon(EmoticonsIconOnNoPanel))
                        quickReplyIcon.setMuxIcon(MuxIcons.icon(QuickReplyIconOnNoPanel))
                        if (isNormal) SoftInputHelper.openSoftInput(inputEditText)
                    }

                    else -> {}
                }
            }
        )
    }

    internal fun reportAssist(text: String, id: Long) {
        // Runs off the main thread. recommendTrackInfo and its fields are taken here, before the
        // work moves off the main thread.
        val trackInfo = keyboardViewModel.recommendTrackInfo
        val trackContext = trackInfo?.trackContext
        val len = trackInfo?.originText?.length ?: 0
        // Cleared at once, so a second send before new recommendation info arrives reports
        // nothing.
        keyboardViewModel.recommendTrackInfo = null
        conversationViewModel.scope().launch(AppDispatchers.background()) {
            if (trackContext != null) {
                val rLen = text.length
                if (len > 0 && rLen > 0) {
                    // 0.7 <= 长度比例(len/rLen) <= 1.3
                    val ratio = (len / (rLen + 0.0f)).toDouble()
                    if (ratio in 0.7..1.3) {
                        // trackContext is serialized with Gson and parsed back into a JSONObject.
                        // If either step throws, an empty object is used, so the event still
                        // carries the message id.
                        val params = runCatching { JSONObject(GsonProvider.get().toJson(trackContext)) }
                            .getOrDefault(JSONObject())
                        params.put("ShopReplyMessageId", id.toString())
                        EventSender.sendEvent(this@ChatInputAssemV2, "recommended_send_text", GreetingTrackLambda(params))
                    }
                }
            }
        }
    }

    /**
     * Recommended answers come first and quick replies follow in one list; each group sends its
     * own module show event, and only when it is non-empty.
     */
    internal fun renderAnswers(recommendAnswer: RecommendAnswer, quickReplyAnswer: QuickReplyAnswer) {
        //智能推荐
        recommendList.state.setItems(
            mutableListOf<Any>().apply {
                addAll(recommendAnswer.answers.map(::RobotAnswerItem))
                addAll(quickReplyAnswer.replies.map(::QuickReplyItem))
            },
        )
        if (recommendAnswer.answers.isNotEmpty()) {
            EventSender.sendShowEvent(this, "module", RecommendModuleTrackParams(recommendAnswer))
        }
        if (quickReplyAnswer.replies.isNotEmpty()) {
            EventSender.sendShowEvent(this, "module", QuickReplyModuleTrackParams)
        }
    }

    internal fun resetInput() {
        val state = keyboardViewModel.currentState()
        // Example: whitespace-only text with one image still counts as having content; blank text
        // and a null or empty image list do not.
        val hasText = (state.inputBoxState as? InputBoxState.TextInputState)?.text?.toString()?.isNotBlank() == true ||
            !state.imageList.isNullOrEmpty()
        sendIcon.setEnabled(hasText)
        // The enabled tint is resolved from the theme attribute; with no context it falls back to
        // 0.
        sendIcon.setTintColor(
            if (hasText) context?.let { MuxResourceUtils.resolveColor(it, ChatResources.attr.send_icon_color) } ?: 0 else grayTintColor,
        )
    }

    /**
     * Passes the callback the plain text and optional variable JSON to upload. Non-text or empty
     * input yields (null, null), and text without link spans or without recommendation variables
     * yields the text with a null variable.
     */
    internal fun inputBoxHandle(state: InputBoxState, callback: (String?, String?) -> Unit) {
        val inputText = (state as? InputBoxState.TextInputState)?.text?.takeUnless(TextUtils::isEmpty)?.let(::SpannableStringBuilder)
        val variable = keyboardViewModel.recommendTrackInfo?.variables?.toString()
        // Collects every LinkSpan over the whole text.
        val (uploadText, uploadVariable) = inputText?.run { this to getSpans(0, length, LinkSpan::class.java) }
            ?.let { (span, spans) ->
                if (spans.isNotEmpty() && variable != null) {
                    var changed = false
                    // A copy is edited, so uploadText stays the original text. Only
                    // variable_content gets the version in which each span range is replaced by
                    // that span's content.
                    SpannableStringBuilder(span).apply {
                        for (linkSpan in spans) {
                            val start = getSpanStart(linkSpan)
                            val end = getSpanEnd(linkSpan)
                            // Spans with an empty range are skipped. If none were replaced, the
                            // variable part is null.
                            if (start < end) {
                                replace(start, end, linkSpan.content)
                                changed = true
                            }
                        }
                    }.takeIf { changed }?.let {
                        Pair(
                            span.toString(),
                            JSONObject(variable).apply {
                                put("variable_content", it.toString())
                            }.toString(),
                        )
                    } ?: Pair(span.toString(), null)
                } else {
                    Pair(span.toString(), null)
                }
            } ?: Pair(null, null)
        callback(uploadText, uploadVariable)
    }

    companion object {
        /**
         * Preference key read in setupViews to decide whether the quick reply red dot shows.
         */
        val quickReplyRedDotKey = "key_quick_reply_red_dot"
    }
}
