/*
 * Shows a chat keyboard panel page that lists quick replies and lets the user tap one. The
 * fragment is built by newInstance, which puts a QuickReplyData into its arguments under DATA.
 * onViewCreated reads that value back, sets up the list, and subscribes to the fragment-scoped
 * quick reply view model's load state and data. INIT starts a load, LOADING and FAIL show the
 * state overlay (FAIL with a retry), and SUCCESS either fills the list or shows an empty view
 * whose button opens the quick reply group page. Each row is drawn by KeyboardReplyCell, which
 * shows the reply text, an optional "/shortcut" label and a debounced click listener.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyItemLayoutBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyListFragmentBinding
import com.bytedance.i18n.magellan.infra.event_sender.node.CellTrackNode
import com.bytedance.i18n.magellan.infra.event_sender.trackEvent
import com.bytedance.i18n.magellan.infra.mux_business.R as MuxBusinessR
import com.bytedance.i18n.magellan.mux_business.showErrorState
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.ies.powerlist.data.PowerListItem
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2
import app.loadstate.LoadState
import com.selralin.seller.business.pigeon.service.QuickReplyData
import im.cs.data.QuickReply
import kotlin.math.roundToInt

/**
 * Owns two view models: a fragment-scoped one that loads the replies and an activity-scoped
 * keyboard one that is used only by the empty view's button.
 */
class ReplyListFragmentV2 : AbsAssemFragment() {

    /**
     * Assigned in onViewCreated before anything reads it; setupRecyclerView, bindReplies and the
     * subscription callbacks all rely on that, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChatKeyboardReplyListFragmentBinding

    // Only the branch matching the chosen scope is taken; any other scope is rejected.
    private val quickReplyViewModel: QuickReplyListViewModelV2 by run {
        // The scope is fixed to Fragment, so the else branch runs and the view model's state
        // belongs to this fragment instance.
        val scope: VMScope? = VMScope.Fragment
        val viewModelClass = QuickReplyListViewModelV2::class
        val keyFactory = AssemblerTagProvider(viewModelClass)
        val stateAcceptor = QuickReplyStateAcceptor
        if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                QuickReplyActivityArgumentsProducer,
                RequiredActivityResolver(this),
                RequiredActivityViewModelStoreResolver(this),
                QuickReplyActivityFactoryProducer,
                stateAcceptor,
                AssemblerBinderProvider(this),
                AssemblerProviderFactory(this)
            )
        } else {
            if (scope != null && scope != VMScope.Fragment) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                QuickReplyFragmentArgumentsProducer,
                FragmentGetter(this),
                FragmentViewModelStoreGetter(this),
                QuickReplyFragmentFactoryProducer,
                stateAcceptor,
                FragmentAssemblerProvider(this),
                LifecycleAssemblerProvider(this)
            )
        }
    }

    private val chatKeyboardViewModel: ChatKeyboardViewModelV2 by run {
        // The scope is fixed to Activity, so this view model is resolved from the hosting activity
        // rather than from this fragment.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModelV2::class
        val keyFactory = AssemblerNameSupplier(viewModelClass)
        val stateAcceptor = KeyboardStateAcceptor
        if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                KeyboardActivityArgumentsProducer,
                ActivityGetter(this),
                ActivityViewModelStoreGetter(this),
                KeyboardActivityFactoryProducer,
                stateAcceptor,
                ActivityAssemblerProvider(this),
                ActivityLifecycleAssemblerProvider(this)
            )
        } else {
            if (scope != null && scope != VMScope.Fragment) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                KeyboardFragmentArgumentsProducer,
                FragmentProvider(this),
                FragmentViewModelStoreProvider(this),
                KeyboardFragmentFactoryProducer,
                stateAcceptor,
                FragmentAssemblerSupplier(this),
                FragmentLifecycleAssemblerProvider(this)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.chat_keyboard_reply_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the already inflated view; this must happen before the two calls below, since
        // both dereference binding.
        binding = ChatKeyboardReplyListFragmentBinding.bind(view)

        // The !! throws a NullPointerException if the fragment was not created through newInstance
        // or the arguments lack a QuickReplyData under DATA.
        val data = arguments?.getParcelable<QuickReplyData>(DATA)!!

        // The layout manager and cell type are registered before the subscription starts, so they
        // are in place before any state update tries to replace the list's items.
        setupRecyclerView()
        bindReplies(data)
    }

    private fun setupRecyclerView() {
        binding.replyList.layoutManager = LinearLayoutManager(context)
        binding.replyList.registerCells(KeyboardReplyCell::class.java)
    }

    private fun bindReplies(data: QuickReplyData) {
        // The callback receives the current loadState together with the current data, so the view
        // is rebuilt from both values each time it runs.
        selectSubscribe(
            quickReplyViewModel,
            QuickReplyListStateV2::loadState,
            QuickReplyListStateV2::data
        ) { status, replyData ->
            when (status) {
                // The first load is started from inside the subscription when the state reports
                // INIT, using the QuickReplyData taken from the arguments.
                LoadState.INIT -> quickReplyViewModel.loadReplies(data)
                LoadState.LOADING -> {
                    binding.stateLayout.visibility = View.VISIBLE
                    binding.state.showLoading()
                }
                LoadState.FAIL -> {
                    binding.stateLayout.visibility = View.VISIBLE
                    // The retry action reloads with the same argument data, so a failed load can
                    // be repeated as often as the user taps.
                    showErrorState(binding.state) {
                        quickReplyViewModel.loadReplies(data)
                    }
                }
                LoadState.SUCCESS -> {
                    // The overlay is hidden first, and the empty branch below turns it back on.
                    // This means a non-empty result always ends with the overlay gone.
                    binding.stateLayout.visibility = View.GONE
                    binding.state.hideState()

                    // The safe calls give null when either the data object or its replies list is
                    // null; otherwise each QuickReply is wrapped one-to-one, so three replies
                    // become three items.
                    val items = replyData?.replies?.map { QuickReplyItem(it) }

                    // A null data object, a null reply list and an empty reply list all lead to
                    // the same empty view; in these cases the list is cleared of any items it held
                    // before.
                    if (items == null || items.isEmpty()) {
                        binding.replyList.state.replaceAll(emptyList<QuickReplyItem>())
                        binding.stateLayout.visibility = View.VISIBLE
                        binding.state.showAllNoDataView()
                    } else {
                        // Replaces the whole list content with the new items instead of appending
                        // to what was shown before.
                        binding.replyList.state.replaceAll(items)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Fills the state view with the empty-list title, content, font settings, padding, icon and
     * button, then makes it visible. It returns the same view so calls can be chained, although
     * the caller ignores the result.
     */
    private fun MuxStateView.showAllNoDataView(): MuxStateView {
        setStateTitle(context.getString(R.string.quick_reply_empty_title))
        setStateTitleFont(62)
        setStateContent(context.getString(R.string.quick_reply_empty_content))
        setStateContentFont(71)
        // Each padding value is converted from dp to pixels using the system display metrics
        // rather than this view's context. For example, 36dp at density 2.0 gives 72px, and the
        // 0dp entries stay 0. The first and third arguments are 36dp and the other two are 0.
        setStatePadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                Resources.getSystem().displayMetrics
            ).roundToInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            )
                .roundToInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                Resources.getSystem().displayMetrics
            ).roundToInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            )
                .roundToInt()
        )
        // Only the second argument is non-zero: 8dp, which becomes 24px at density 3.0 after
        // rounding.
        setButtonPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            ).roundToInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).roundToInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            ).roundToInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        setStateIcon(MuxBusinessR.drawable.ic_state_empty)
        showEmpty()
        setButton(context.getString(R.string.quick_reply_empty_button), 0)
        // On click, the listener opens the quick reply group screen through the router, records an
        // analytics event with this state view as the tracking node, and then posts a null UI
        // action to the activity-scoped keyboard view model.
        setOnButtonClickListener {
            SmartRouter.buildRoute(context, "ttseller://im/quick_reply_group").open()
            trackEvent(this, "open_quick_reply_group_default")
            chatKeyboardViewModel.postUiAction(null)
        }
        // This sets the inner state view's own visibility; the surrounding stateLayout is made
        // visible by the caller before this runs.
        visibility = View.VISIBLE
        return this
    }

    /**
     * Wraps a QuickReply so it can be used as a list item; KeyboardReplyCell is the cell
     * registered for this type.
     */
    class QuickReplyItem(val reply: QuickReply) : PowerListItem

    /**
     * Renders one quick reply row and implements CellTrackNode so the row can act as a node for
     * event tracking.
     */
    class KeyboardReplyCell : PowerCell<QuickReplyItem>(), CellTrackNode {

        /**
         * Set in createView and read in bind, so createView must run first for each cell.
         */
        lateinit var binding: ChatKeyboardReplyItemLayoutBinding

        // Only the branch matching the chosen scope is taken; any other scope is rejected.
        internal val replyViewModel: ChatKeyboardViewModelV2 by run {
            // With the scope fixed to Activity, the first branch runs and the keyboard view model
            // is resolved from the activity that hosts the list.
            val scope: VMScope? = VMScope.Activity
            val viewModelClass = ChatKeyboardViewModelV2::class
            val keyFactory = AssemTagProvider(viewModelClass)
            val stateAcceptor = CellKeyboardStateAcceptor
            if (scope == VMScope.Activity) {
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    CellKeyboardActivityArgumentsProducer,
                    ActivityOwnerResolver(this),
                    ActivityViewModelStoreResolver(this),
                    CellKeyboardActivityFactoryProducer,
                    stateAcceptor
                )
            } else if (scope == VMScope.Fragment) {
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    CellKeyboardFragmentArgumentsProducer,
                    FragmentOwnerLookup(this),
                    FragmentViewModelStoreLookup(this),
                    CellKeyboardFragmentFactoryProducer,
                    stateAcceptor
                )
            } else {
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    CellKeyboardAssemArgumentsProducer,
                    AssemOwnerLookup(this),
                    AssemViewModelStoreLookup(this),
                    AssemViewModelFactoryLookup(this),
                    stateAcceptor
                )
            }
        }

        internal val conversationDetailViewModel: ConversationDetailViewModelV2 by run {
            // The scope is also Activity here, so the conversation detail view model is resolved
            // from the hosting activity.
            val scope: VMScope? = VMScope.Activity
            val viewModelClass = ConversationDetailViewModelV2::class
            val keyFactory = AssemTagProvider2(viewModelClass)
            val stateAcceptor = CellConversationStateAcceptor
            if (scope == VMScope.Activity) {
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    CellConversationActivityArgumentsProducer,
                    ActivityOwnerLookup(this),
                    ActivityViewModelStoreLookup(this),
                    CellConversationActivityFactoryProducer,
                    stateAcceptor
                )
            } else if (scope == VMScope.Fragment) {
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    CellConversationFragmentArgumentsProducer,
                    FragmentOwnerResolver(this),
                    FragmentViewModelStoreResolver(this),
                    CellConversationFragmentFactoryProducer,
                    stateAcceptor
                )
            } else {
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    CellConversationAssemArgumentsProducer,
                    AssemResolver(this),
                    AssemViewModelStoreResolver(this),
                    AssemViewModelFactoryResolver(this),
                    stateAcceptor
                )
            }
        }

        override fun createView(parent: ViewGroup): View {
            // The parent is passed so layout params are resolved, and attachToParent is false
            // because the list attaches the row itself.
            binding = ChatKeyboardReplyItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return binding.root
        }

        override fun bind(item: QuickReplyItem) {
            binding.content.text = item.reply.content
            // A shortcut that is null, empty or whitespace hides the label and clears its text so
            // a reused row does not keep an older value; a shortcut "hi" is shown as "/hi".
            if (item.reply.shortcut.isNullOrBlank()) {
                binding.shortcut.visibility = View.GONE
                binding.shortcut.text = ""
            } else {
                binding.shortcut.visibility = View.VISIBLE
                binding.shortcut.text = "/" + item.reply.shortcut
            }

            // A new listener is set on every bind, replacing the previous one, so a click always
            // refers to the item currently bound. The listener receives 300L along with this cell
            // and the item.
            binding.root.setOnClickListener(
                DebouncedReplyClickListener(300L, this, item)
            )
        }
    }

    companion object {
        /**
         * Stores the data under DATA in a fresh Bundle; onViewCreated requires this argument, and
         * it is the only way shown here to supply it.
         */
        fun newInstance(data: QuickReplyData): ReplyListFragmentV2 {
            val bundle = Bundle()
            bundle.putParcelable(DATA, data)
            val fragment = ReplyListFragmentV2()
            fragment.arguments = bundle
            return fragment
        }
    }
}

/**
 * A top-level key shared by newInstance for writing the argument and by onViewCreated for reading
 * it back; both sides must use the same string.
 */
const val DATA = "data"
