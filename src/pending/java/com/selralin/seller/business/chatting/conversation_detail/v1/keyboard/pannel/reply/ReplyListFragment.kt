/*
 * Shows the chat keyboard's list of quick replies and switches between loading, error, empty and
 * filled states as a view model's load state changes. newInstance puts the QuickReplyData into the
 * fragment arguments, and onViewCreated reads it back, prepares the list and subscribes to the
 * reply list view model's status and data. The first INIT emission asks that view model to load
 * the data, and later emissions drive the state view or fill the list with QuickReplyItem rows.
 * Each row is a KeyboardReplyCell that binds one QuickReply's content and optional shortcut. The
 * empty state's button opens the quick reply group route and clears the keyboard view model's
 * panel listener.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.g_2
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyItemLayoutBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyListFragmentBinding
import com.bytedance.i18n.magellan.infra.event_sender.node.CellTrackNode
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.mux_business.R as MuxBusinessR
import com.bytedance.i18n.magellan.mux_business.showErrorState
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import app.loadstate.LoadState
import com.selralin.seller.business.pigeon.service.QuickReplyData
import im.cs.data.QuickReply
import kotlin.math.roundToInt

/**
 * Both view model delegates are built in init, before any lifecycle callback, so the getters below
 * can be used from onViewCreated onward.
 */
class ReplyListFragment : AbsAssemFragment() {
    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException, so no method that touches views may run before that.
     */
    private lateinit var binding: ChatKeyboardReplyListFragmentBinding
    private val replyListViewModelDelegate: Lazy<QuickReplyListViewModel>
    private val chatKeyboardViewModelDelegate: Lazy<ChatKeyboardViewModel>

    init {
        val fragment: Fragment = this

        // Quick reply list view model, bound to the fragment scope
        val vmScope: g_2? = g_2.c_2
        val clazz = QuickReplyListViewModel::class
        val name = AssemNameFromClass(clazz)
        val stateMapper = HandleIdentityAlt
        // The scope value is fixed just above, so the second branch is the one that runs here and
        // its guard passes.
        replyListViewModelDelegate = if (vmScope == g_2.a_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                clazz, name, ReplyViewModelHolder,
                FragmentActivityProvider(fragment), FragmentActivityViewModelStore(fragment),
                FragmentAssemFactoryHolder, stateMapper,
                FragmentAssemblerBuilderProvider(fragment), FragmentAssemblerBinderProvider(fragment)
            )
        } else {
            // Any scope other than null or the two handled values is rejected, so a new scope
            // needs its own branch.
            if (vmScope != null && vmScope != g_2.c_2) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            com.bytedance.assem.arch.viewModel.b_2(
                clazz, name, ReplyDataViewModelHolder,
                FragmentSupplier(fragment), FragmentViewModelStoreSupplier(fragment),
                AssemViewModelFactorySupplier, stateMapper,
                FragmentAssemblerSupplier(fragment), FragmentAssemblerBinderSupplier(fragment)
            )
        }

        // Keyboard view model, shared through the activity scope
        val vmScope2: g_2? = g_2.a_2
        val clazz2 = ChatKeyboardViewModel::class
        val name2 = AssemNameFromClassLambda(clazz2)
        val stateMapper2 = HandleIdentity
        // Here the scope is fixed to the value this first branch tests, so the keyboard view model
        // comes from the first call.
        chatKeyboardViewModelDelegate = if (vmScope2 == g_2.a_2) {
            com.bytedance.assem.arch.viewModel.b_2(
                clazz2, name2, JediViewModelBuilderSupplier,
                ActivitySupplier(fragment), ActivityViewModelStoreSupplier(fragment),
                AssemViewModelFactoryMaker, stateMapper2,
                ActivityAssemblerSupplier(fragment), ActivityAssemblerBinderSupplier(fragment)
            )
        } else {
            if (vmScope2 != null && vmScope2 != g_2.c_2) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            com.bytedance.assem.arch.viewModel.b_2(
                clazz2, name2, JediViewModelBuilderCreator,
                FragmentSupplierAlt(fragment), FragmentViewModelStoreSupplierAlt(fragment),
                AssemViewModelFactoryCreator, stateMapper2,
                FragmentAssemblerSupplierAlt(fragment), FragmentAssemblerBinderSupplierAlt(fragment)
            )
        }
    }

    /**
     * Each call reads the Lazy's value, so all callers in this fragment get the same instance.
     */
    private fun getReplyListViewModel(): QuickReplyListViewModel {
        return replyListViewModelDelegate.value
    }

    private fun getChatKeyboardViewModel(): ChatKeyboardViewModel {
        return chatKeyboardViewModelDelegate.value
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to its container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.chat_keyboard_reply_list_fragment, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding = ChatKeyboardReplyListFragmentBinding.bind(view)
        // Requires arguments built by newInstance under the same "data" key; a missing bundle or
        // entry throws NullPointerException here.
        val replyData = arguments?.getParcelable<QuickReplyData>("data")!!
        // The binding must be set first, because both calls below read it, and the list is
        // prepared before the subscription can deliver rows into it.
        setupRecyclerView()
        loadReplies(replyData)
    }

    private fun setupRecyclerView() {
        binding.replyList.layoutManager = LinearLayoutManager(context)
        binding.replyList.a(KeyboardReplyCell::class.java)
    }

    private fun loadReplies(replyData: QuickReplyData) {
        // The callback gets the current status and data together; only these two properties are
        // watched.
        getReplyListViewModel().selectSubscribe(ReplyStatusGetter, QuickReplyDataProperty) { status, data ->
            when (status) {
                // The first emission is INIT, so subscribing is what starts the load with the data
                // passed in the arguments.
                LoadState.INIT -> getReplyListViewModel().onQuickReplyLoaded(replyData)
                LoadState.LOADING -> {
                    binding.stateLayout.visibility = View.VISIBLE
                    binding.state.showLoading()
                }
                LoadState.FAIL -> {
                    binding.stateLayout.visibility = View.VISIBLE
                    // The retry action repeats the same load call with the same argument data, so
                    // a failed load can be retried any number of times.
                    binding.state.showErrorState {
                        getReplyListViewModel().onQuickReplyLoaded(replyData)
                    }
                }
                LoadState.SUCCESS -> {
                    // The state overlay is hidden first; the empty branch below shows it again
                    // when there is nothing to list.
                    binding.stateLayout.visibility = View.GONE
                    binding.state.hideState()
                    // A null data object or null replies list both give null here, which the next
                    // check treats the same as an empty list.
                    val list = data?.replies?.map { QuickReplyItem(it) }
                    // For example, replies of size zero or a null data object take the empty
                    // branch; three replies give three QuickReplyItem rows.
                    if (list.isNullOrEmpty()) {
                        // Earlier rows are cleared, so the empty view never shows under stale rows.
                        binding.replyList.state.b(emptyList<QuickReplyItem>())
                        binding.stateLayout.visibility = View.VISIBLE
                        binding.state.showAllNoDataView()
                    } else {
                        binding.replyList.state.b(list)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Configures the shared state view as the empty view and returns it for chaining.
     */
    private fun MuxStateView.showAllNoDataView(): MuxStateView {
        setStateTitle(context.getString(R.string.chat_quick_reply_empty_title))
        setStateTitleFont(62)
        setStateContent(context.getString(R.string.chat_quick_reply_empty_content))
        setStateContentFont(71)
        // Margins are converted from dp with the system display metrics; at a density of 2.0, 36dp
        // becomes 72 pixels and 0dp stays 0.
        setTitleMargin(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt()
        )
        setContentMargin(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt()
        )
        setStateIcon(MuxBusinessR.drawable.mux_state_empty)
        showButton()
        setButton(context.getString(R.string.chat_quick_reply_empty_button), 0)
        // On click the route opens, an event is sent, and the keyboard's panel listener is set to
        // null, in that order.
        setOnButtonClickListener {
            // Opens the quick reply group settings page
            SmartRouter.buildRoute(context, "ttseller://im/quick_reply_group").open()
            sendEvent("open_quick_reply_group_default")
            getChatKeyboardViewModel().setPanelListener(null)
        }
        visibility = View.VISIBLE
        return this
    }

    /**
     * Wraps one QuickReply so it can be handed to the list as a row item.
     */
    class QuickReplyItem(val reply: QuickReply) : com.bytedance.ies.powerlist.b.a_2

    /**
     * Renders one quick reply row; it obtains the keyboard and conversation detail view models
     * through its own delegates.
     */
    class KeyboardReplyCell : PowerCell<QuickReplyItem>(), CellTrackNode {
        lateinit var binding: ChatKeyboardReplyItemLayoutBinding
        private val chatKeyboardViewModelDelegate: Lazy<ChatKeyboardViewModel>
        private val conversationDetailViewModelDelegate: Lazy<ConversationDetailViewModel>

        init {
            val cell: PowerCell<*> = this

            val scope: g_2? = g_2.a_2
            val clazz = ChatKeyboardViewModel::class
            val key = AssemKeyProvider(clazz)
            val stateMapper = ReceiverPassThrough
            // The scope is fixed to the first branch's value, so the keyboard view model comes
            // from the first call; the other branches and the guard below do not run.
            chatKeyboardViewModelDelegate = if (scope == g_2.a_2) {
                com.bytedance.assem.arch.viewModel.b_2(
                    clazz, key, KeyboardViewModelHolder,
                    CellActivityOwner(cell), CellActivityViewModelStore(cell),
                    CellAssemFactoryHolder, stateMapper
                )
            } else if (scope == g_2.c_2) {
                com.bytedance.assem.arch.viewModel.b_2(
                    clazz, key, KeyboardStoreViewModelCreator,
                    FragmentOwnerResolver(cell), FragmentViewModelStoreResolver(cell),
                    CellFragmentFactoryHolder, stateMapper
                )
            } else {
                // Unlike the fragment's guard, this one names the rejected scope in the exception
                // message.
                if (scope != null && scope != g_2.b_2) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                com.bytedance.assem.arch.viewModel.b_2(
                    clazz, key, KeyboardAssemViewModelCreator,
                    AssemOwnerResolver(cell), AssemViewModelStoreResolver(cell),
                    AssemViewModelFactoryResolver(cell), stateMapper
                )
            }

            val scope2: g_2? = g_2.a_2
            val clazz2 = ConversationDetailViewModel::class
            val key2 = AssemTagProvider(clazz2)
            val stateMapper2 = ReceiverIdentity
            // As above, the fixed scope selects the first branch for the conversation detail view
            // model.
            conversationDetailViewModelDelegate = if (scope2 == g_2.a_2) {
                com.bytedance.assem.arch.viewModel.b_2(
                    clazz2, key2, ConversationViewModelCreator,
                    ItemViewActivityResolver(cell), ItemViewActivityStoreResolver(cell),
                    AssemFactoryInstanceCreator, stateMapper2
                )
            } else if (scope2 == g_2.c_2) {
                com.bytedance.assem.arch.viewModel.b_2(
                    clazz2, key2, ConversationStoreViewModelCreator,
                    CellFragmentOwner(cell), CellFragmentViewModelStore(cell),
                    CellAssemViewModelFactoryHolder, stateMapper2
                )
            } else {
                if (scope2 != null && scope2 != g_2.b_2) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope2 there")
                }
                com.bytedance.assem.arch.viewModel.b_2(
                    clazz2, key2, CellConversationViewModelHolder,
                    CellAssem(cell), CellAssemViewModelStore(cell),
                    CellAssemFactoryProvider(cell), stateMapper2
                )
            }
        }

        internal fun getKeyboardViewModel(): ChatKeyboardViewModel {
            return chatKeyboardViewModelDelegate.value
        }

        internal fun getConversationDetailViewModel(): ConversationDetailViewModel {
            return conversationDetailViewModelDelegate.value
        }

        /**
         * Creates the row binding without attaching it to the parent; the returned root is the row
         * view, and binding must exist before the method below runs.
         */
        override fun a(parent: ViewGroup): View {
            binding = ChatKeyboardReplyItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return binding.root
        }

        /**
         * Fills the row from one item; every field is set on each call, so nothing from an earlier
         * item stays.
         */
        override fun a(t: QuickReplyItem) {
            binding.content.text = t.reply.content
            val shortcut: CharSequence? = t.reply.shortcut
            // A blank shortcut hides the label and clears its text, so a view bound earlier to a
            // reply with a shortcut shows none now.
            if (shortcut.isNullOrBlank()) {
                binding.shortcut.visibility = View.GONE
                binding.shortcut.text = ""
            } else {
                binding.shortcut.visibility = View.VISIBLE
                // A shortcut of "hi" is shown as "/hi".
                binding.shortcut.text = "/" + t.reply.shortcut
            }
            // A new listener is set on each bind and gets this cell and the current item, so a
            // click acts on the reply now shown.
            binding.root.setOnClickListener(QuickReplyClickListener(300L, this, t))
        }
    }

    companion object {
        /**
         * Builds the fragment with its data in arguments, which survive fragment recreation;
         * onViewCreated depends on the "data" key set here.
         */
        fun newInstance(data: QuickReplyData): ReplyListFragment {
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            val fragment = ReplyListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
