package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyItemLayoutBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyListFragmentBinding
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.pigeon.service.QuickReplyData
import customvm.customScopeViewModelLazy
import diff.DiffableItem
import im.cs.data.QuickReply
import lazyvalue.lazyValue
import loading.LoadStatus
import stateicons.StateIcons
import stateview.showErrorState
import trackhost.AssemTrackingHost
import tracking.trackEvent
import units.toRoundedInt
import vmextras.emptyExtras
import assem.viewmodel.createFragmentAssemblerProvider as assemblerProvider
import assem.viewmodel.createFragmentContainerProvider as customFactoryProvider
import assem.viewmodel.createDefaultArgsProvider as defaultExtrasProvider
import assem.viewmodel.createOwnerProvider as fragmentOwnerProvider
import assem.viewmodel.createStoreOwnerProvider as fragmentViewModelStoreProvider
import assem.viewmodel.createOwnerProvider as ownerProvider
import assem.viewmodel.createFragmentHostProvider as scopeResolver
import assem.viewmodel.createViewModelClassProvider as viewModelClassGetter
import assem.viewmodel.createStoreOwnerProvider as viewModelStoreProvider
import torravan.AssemScope2

class ReplyListFragment : AbsAssemFragment() {

    private lateinit var binding: ChatKeyboardReplyListFragmentBinding

    // Fragment-scoped view model holding the quick reply list.
    private val viewModel: QuickReplyListViewModel by run {
        val scope: AssemScope2? = AssemScope2.FragmentScope
        val viewModelClass = QuickReplyListViewModel::class
        val keyFactory = AssemTagProvider(viewModelClass)
        val vmArgs = QuickReplyListVmArgs
        // The scope is fixed to FragmentScope above, so only the last branch runs. The other
        // branches keep the shared shape of these delegate blocks.
        if (scope == AssemScope2.ActivityScope) {
            AssemVMLazy(
                viewModelClassGetter(viewModelClass), keyFactory, defaultExtrasProvider(),
                ownerProvider(true), viewModelStoreProvider(true), HasFactoryProviderB(this), vmArgs,
                assemblerProvider(true), customFactoryProvider(true), scopeResolver(true)
            )
        } else if (scope is AssemScope2.ChatTabFactoryBuilder) {
            val factoryProvider = FragmentFactoryProvider(this)
            customScopeViewModelLazy(scope, viewModelClassGetter(viewModelClass), keyFactory, factoryProvider, vmArgs)
        } else {
            // A null scope also falls through to the fragment-scoped lazy, the same as
            // FragmentScope.
            if (scope != null && scope != AssemScope2.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                viewModelClassGetter(viewModelClass), keyFactory, defaultExtrasProvider(),
                fragmentOwnerProvider(), fragmentViewModelStoreProvider(), FactoryLookup(this), vmArgs,
                assemblerProvider(false), customFactoryProvider(false), scopeResolver(false)
            )
        }
    }

    // Keyboard view model shared with the hosting activity.
    private val keyboardViewModel: ChatKeyboardViewModel by run {
        val scope: AssemScope2? = AssemScope2.ActivityScope
        val viewModelClass = ChatKeyboardViewModel::class
        val keyFactory = AssemTagProviderB(viewModelClass)
        val vmArgs = KeyboardVmArgs
        // The scope is ActivityScope, so the keyboard view model comes from the activity's store
        // and is the same instance other panels of the conversation see.
        if (scope == AssemScope2.ActivityScope) {
            AssemVMLazy(
                viewModelClassGetter(viewModelClass), keyFactory, defaultExtrasProvider(),
                ownerProvider(true), viewModelStoreProvider(true), DefaultFactoryProvider(this), vmArgs,
                assemblerProvider(true), customFactoryProvider(true), scopeResolver(true)
            )
        } else if (scope is AssemScope2.ChatTabFactoryBuilder) {
            val factoryProvider = FragmentFactoryProviderB(this)
            customScopeViewModelLazy(scope, viewModelClassGetter(viewModelClass), keyFactory, factoryProvider, vmArgs)
        } else {
            if (scope != null && scope != AssemScope2.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                viewModelClassGetter(viewModelClass), keyFactory, defaultExtrasProvider(),
                fragmentOwnerProvider(), fragmentViewModelStoreProvider(), HasFactoryProvider(this), vmArgs,
                assemblerProvider(false), customFactoryProvider(false), scopeResolver(false)
            )
        }
    }

    private fun observeQuickReplies(data: QuickReplyData) {
        // Only changes to status or data re-run this block. On INIT the fetch starts here, so the
        // first subscription starts loading without a separate call from onViewCreated.
        viewModel.selectSubscribe(QuickReplyListState::status, QuickReplyListState::data) { status, replyData ->
            when (status) {
                LoadStatus.INIT -> viewModel.fetchQuickReplies(data)
                LoadStatus.LOADING -> {
                    binding.stateLayout.isVisible = true
                    binding.state.showLoading()
                }
                LoadStatus.FAIL -> {
                    binding.stateLayout.isVisible = true
                    // The retry action reuses the same QuickReplyData the fragment was created
                    // with, so a retry asks for the same list as the first attempt.
                    binding.state.showErrorState { viewModel.fetchQuickReplies(data) }
                }
                LoadStatus.SUCCESS -> {
                    // The state layout is hidden before checking the items, and it is shown again
                    // only on the empty path.
                    binding.stateLayout.isVisible = false
                    binding.state.hideLoading()
                    // A null data object, null replies and an empty list all count as empty, and
                    // each shows the empty state instead of an empty list.
                    val items = replyData?.replies?.map { QuickReplyItem(it) }
                    if (!items.isNullOrEmpty()) {
                        // The list only gets new items when there is at least one reply. On the
                        // empty path, items already submitted earlier are not cleared here.
                        binding.list.state.submitItems(items)
                    } else {
                        binding.stateLayout.isVisible = true
                        binding.state.applyEmptyState()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun initList() {
        // A vertical linear layout. Each row is bound by KeyboardReplyCell.
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.h(KeyboardReplyCell::class.java)
    }

    // Shows the "no quick replies" state with a button leading to the quick reply group page.
    private fun MuxStateView.applyEmptyState(): MuxStateView {
        setStateTitle(context.getString(R.string.chat_quick_reply_empty_title))
        setStateTitleFont(62)
        setStateContent(context.getString(R.string.chat_quick_reply_empty_content))
        setStateContentFont(71)
        // Values are in dp and are converted with the system display metrics, not the fragment's
        // resources. For example, 36 dp on a 2.0 density screen gives 72 px of left and right
        // padding.
        setStatePadding(
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics)),
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics)),
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
        )
        // This gives only an 8 dp top margin, which is 16 px at density 2.0.
        setStateMargin(
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)),
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
            toRoundedInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
        )
        setStateIcon(StateIcons.EMPTY)
        // The state is shown before the button is added. The view itself is made visible again at
        // the end of this function.
        showState()
        setStateButton(context.getString(R.string.chat_conversation_reply_text_template_add), 0)
        // Opening the quick reply group page also closes the current keyboard panel, because
        // switchPanel is called with null.
        setOnButtonClickListener {
            SmartRouter.buildRoute(context, "ttseller://im/quick_reply_group").open()
            this@applyEmptyState.trackEvent("open_quick_reply_group_default")
            keyboardViewModel.switchPanel(null)
        }
        visibility = View.VISIBLE
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, as fragments require. The
        // binding is created later in onViewCreated.
        return inflater.inflate(R.layout.chat_keyboard_reply_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is set here, so observeQuickReplies and the empty state must only run after
        // this line.
        binding = ChatKeyboardReplyListFragmentBinding.bind(view)
        // The fragment cannot start without its arguments; the "data" key must match the one
        // written in newInstance, or this throws on the non-null assertion.
        val data = arguments?.getParcelable<QuickReplyData>("data")!!
        initList()
        observeQuickReplies(data)
    }

    companion object {
        /**
         * Stores the data under the "data" key that onViewCreated reads. A fragment created
         * without this factory fails there.
         */
        fun newInstance(data: QuickReplyData): ReplyListFragment {
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            val fragment = ReplyListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Binds one QuickReplyItem per row and reacts to taps on it.
     */
    class KeyboardReplyCell : PowerCell<QuickReplyItem>(), AssemTrackingHost {

        lateinit var binding: ChatKeyboardReplyItemLayoutBinding

        internal val keyboardViewModel: ChatKeyboardViewModel by run {
            val scope: AssemScope2? = AssemScope2.ActivityScope
            val viewModelClass = ChatKeyboardViewModel::class
            val keyFactory = AssemblerNameProvider(viewModelClass)
            val vmArgs = CellKeyboardVmArgs
            // Even though this is a list cell, the view model is resolved through the activity
            // scope, so the cell reaches the same keyboard state as the fragment.
            if (scope == AssemScope2.ActivityScope) {
                AssemVMLazy(
                    ChatKeyboardVmClassGetter(viewModelClass), keyFactory, ActivityKeyboardVmExtras,
                    ContextLifecycleOwnerProviderAlt(this), ActivityViewModelStoreGetter(this),
                    DefaultViewModelFactoryGetter(this), vmArgs, AssemblerFromContextGetter(this), null,
                    ContextScopeResolverAlt(this)
                )
            } else if (scope is AssemScope2.ChatTabFactoryBuilder) {
                val ownerProvider = CustomLifecycleOwnerProvider(this)
                val factoryProvider = DefaultViewModelFactoryProvider(this)
                val classProvider = ChatKeyboardVmClassProvider(viewModelClass)
                val creator = lazyValue(ViewModelCreatorInvoker(scope, ownerProvider))
                val assemblerOwner = AssemblerOwnerProvider(creator)
                val storeOwner = AssemViewModelStoreOwnerProvider(creator)
                val factoryInvoker = AssemFactoryInvoker(creator)
                val customFactory = AssemblerCustomFactoryGetter(creator)
                val scopeGetter = AssemblerOwnerScopeGetter(creator)
                AssemVMLazy(
                    classProvider, keyFactory, emptyExtras(), assemblerOwner, storeOwner, factoryProvider,
                    vmArgs, factoryInvoker, customFactory, scopeGetter
                )
            } else if (scope == AssemScope2.FragmentScope) {
                AssemVMLazy(
                    ChatKeyboardViewModelClassGetter(viewModelClass), keyFactory, FragmentKeyboardVmExtras,
                    FragmentOwnerResolver(this), FragmentViewModelStoreGetter(this),
                    FragmentDefaultFactoryGetter(this), vmArgs, FragmentAssemblerGetter(this), null,
                    FragmentScopeResolver(this)
                )
            } else {
                // A null scope falls through to the assem-scoped lazy. Any scope not handled by an
                // earlier branch is rejected here.
                if (scope != null && scope != AssemScope2.DefaultScope) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemVMLazy(
                    ChatKeyboardViewModelClassHolder(viewModelClass), keyFactory, AssemKeyboardVmExtras,
                    AssemOwnerProvider(this), AssemViewModelStoreProvider2(this),
                    AssemViewModelFactoryProvider2(this), vmArgs, null, null, AssemScopeProvider(this)
                )
            }
        }

        internal val messageVM: ConversationDetailViewModel by run {
            val scope: AssemScope2? = AssemScope2.ActivityScope
            val viewModelClass = ConversationDetailViewModel::class
            val keyFactory = AssemNameProvider(viewModelClass)
            val vmArgs = CellMessageVmArgs
            // With ActivityScope the cell shares the conversation detail view model of the hosting
            // activity.
            if (scope == AssemScope2.ActivityScope) {
                AssemVMLazy(
                    ConversationDetailVmClassGetter(viewModelClass), keyFactory, ActivityMessageVmExtras,
                    ContextLifecycleOwnerProvider(this), ActivityViewModelStoreProvider(this),
                    FragmentViewModelFactoryProvider(this), vmArgs, AssemblerProvider(this), null,
                    ContextScopeResolver(this)
                )
            } else if (scope is AssemScope2.ChatTabFactoryBuilder) {
                val ownerProvider = LifecycleOwnerResolver(this)
                val factoryProvider = DefaultViewModelFactoryGetterAlt(this)
                val classProvider = ConversationDetailViewModelClassGetter(viewModelClass)
                val creator = lazyValue(ViewModelProviderCreator(scope, ownerProvider))
                val assemblerOwner = AssemblerOwnerResolver(creator)
                val storeOwner = AssemblerViewModelStoreGetter(creator)
                val factoryInvoker = AssemblerCustomFactoryGetterAlt(creator)
                val customFactory = AssemblerCustomFactoryGetterSecond(creator)
                val scopeGetter = AssemblerScopeGetter(creator)
                AssemVMLazy(
                    classProvider, keyFactory, emptyExtras(), assemblerOwner, storeOwner, factoryProvider,
                    vmArgs, factoryInvoker, customFactory, scopeGetter
                )
            } else if (scope == AssemScope2.FragmentScope) {
                AssemVMLazy(
                    ConversationDetailViewModelClassHolder(viewModelClass), keyFactory, FragmentMessageVmExtras,
                    FragmentOwnerProvider(this), FragmentViewModelStoreProvider(this),
                    DefaultViewModelFactoryProvider2(this), vmArgs, AssemblerProvider2(this), null,
                    FragmentScopeProvider(this)
                )
            } else {
                if (scope != null && scope != AssemScope2.DefaultScope) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemVMLazy(
                    ConversationDetailVmClassProvider(viewModelClass), keyFactory, AssemMessageVmExtras,
                    AssemLifecycleOwnerProvider(this), AssemViewModelStoreProvider(this),
                    AssemViewModelFactoryProvider(this), vmArgs, null, null, AssemOptionalProvider(this)
                )
            }
        }

        override fun f0(t: QuickReplyItem) {
            binding.content.text = t.quickReply.content
            val shortcut = t.quickReply.shortcut
            // Blank shortcuts are hidden, and the text is also cleared so a recycled row never
            // shows the previous item's shortcut.
            if (!shortcut.isNullOrBlank()) {
                binding.shortcut.isVisible = true
                // The shortcut is shown with a leading slash. For example, "hi" becomes "/hi".
                binding.shortcut.text = "/" + t.quickReply.shortcut
            } else {
                binding.shortcut.isVisible = false
                binding.shortcut.text = ""
            }
            val root = binding.root
            // The click listener is given 300L together with this cell and the bound item. A new
            // listener is set on every bind, so it always refers to the current item.
            root.setOnClickListener(ReplyItemClickListener(300L, this, t))
        }

        override fun i0(parent: ViewGroup): View {
            // Inflated without attaching to the parent. The binding field is set here, so bind
            // must not run before the view is created.
            binding = ChatKeyboardReplyItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val root = binding.root
            return root
        }
    }

    /**
     * Wraps a QuickReply so it can be submitted to the list as a DiffableItem.
     */
    class QuickReplyItem(reply: QuickReply) : DiffableItem {
        val quickReply: QuickReply = reply
    }
}
