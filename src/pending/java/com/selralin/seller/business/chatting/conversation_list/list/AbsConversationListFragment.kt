/*
 * An abstract fragment that shows a seller's chat conversation list, with each subclass choosing
 * the scene through getPageScene(). It holds two view models: the list one, whose state carries
 * conversations and a load state, and the operator one, whose state carries shop service info,
 * customer service info and whether the list is at its top. On each resume it refreshes the list,
 * reports whether the list is at its top, and may run the JalsaVan judgement. onViewCreated hooks
 * the list state to the RecyclerView and state view, and adds a divider and a scroll listener that
 * also starts and ends FPS tracking.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListBinding
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.npthwrapper.NpthWrapper
import app.registry.ServiceRegistry as ServiceCenter
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.i18n.magellan.mux_business.state.showErrorState
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.alvabex.lib.track.TrackParams
import com.ss.android.agilelogger.ALog
import com.selralin.seller.business.chatting.conversation_list.cell.ConversationCell
import com.selralin.seller.business.chatting.conversation_list.cell.ConversationItem
import com.selralin.seller.business.chatting.conversation_list.container.ConversationOperatorState
import com.selralin.seller.business.chatting.conversation_list.container.ConversationOperatorViewModel
import com.selralin.seller.business.chatting.conversation_list.view.DividerItemDecoration
import com.selralin.seller.business.jalsavan.service.IJalsaVanHost
import com.selralin.seller.business.jalsavan.service.IJalsaVanManager
import com.selralin.seller.business.pigeon.service.model.CustomerServiceStatus
import com.selralin.seller.business.pigeon.service.model.LoadState
import kotlinx.coroutines.launch
import com.bytedance.i18n.magellan.mux.R as MuxR

/**
 * 会话列表基类，封装会话列表展示逻辑
 */
abstract class AbsConversationListFragment : AbsAssemFragment(), Reportable, IJalsaVanHost {

    override fun getPageName() = "chat_list"

    val binding: ChatConversationListBinding by viewBinding(ChatConversationListBinding::bind)

    /**
     * Built lazily on first access, so anything that touches it, such as onCreate, decides the
     * scope and key at that moment.
     */
    val conversationListViewModel: ConversationListViewModel by run {
        val scope: Any? = com.bytedance.assem.arch.viewModel.g_2.c
        // Each subclass's scene is written into the view model's state through pageScene, so one
        // view model class serves every scene.
        val stateReducer: ConversationListState.() -> ConversationListState = { copy(pageScene = getPageScene()) }
        val viewModelClass = ConversationListViewModel::class
        val keySupplier = AssemFragmentTagSupplier(viewModelClass)
        if (scope == com.bytedance.assem.arch.viewModel.g_2.a) {
            com.bytedance.assem.arch.viewModel.b(
                viewModelClass, keySupplier, ListActivityScopeArguments,
                ActivityProvider(this), ActivityViewModelStoreSupplier(this),
                ListActivityScopeFactoryProducer, stateReducer,
                AssemblerBindingActivityProvider(this), AssemblerDelegateActivityProvider(this)
            )
        } else {
            // The throw fires only for a non-null scope that matches neither constant; scope is
            // set from one of them above, so this line is not reached.
            if (scope != null && scope != com.bytedance.assem.arch.viewModel.g_2.c) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            com.bytedance.assem.arch.viewModel.b(
                viewModelClass, keySupplier, ListFragmentScopeArguments,
                { this }, { viewModelStore },
                { AssemViewModelFactory() }, stateReducer,
                { Assembler.of(requireActivity()).componentOf(this) },
                { Assembler.of(requireActivity()).providerOf(this) }
            )
        }
    }

    val operatorViewModel: ConversationOperatorViewModel by run {
        // Because scope is fixed to g_2.a, the test below takes its first branch, which passes the
        // activity-named providers and arguments.
        val scope: Any? = com.bytedance.assem.arch.viewModel.g_2.a
        val viewModelClass = ConversationOperatorViewModel::class
        val keySupplier = AssemFragmentTagProvider(viewModelClass)
        val stateReducer = OperatorStateReducer
        if (scope == com.bytedance.assem.arch.viewModel.g_2.a) {
            com.bytedance.assem.arch.viewModel.b(
                viewModelClass, keySupplier, OperatorActivityScopeArguments,
                FragmentActivityProvider(this), ActivityViewModelStoreProvider(this),
                OperatorActivityScopeFactoryProducer, stateReducer,
                AssemblerBindingProvider(this), AssemblerDelegateProvider(this)
            )
        } else {
            if (scope != null && scope != com.bytedance.assem.arch.viewModel.g_2.c) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            com.bytedance.assem.arch.viewModel.b(
                viewModelClass, keySupplier, OperatorFragmentScopeArguments,
                FragmentProvider(this), FragmentViewModelStoreProvider(this),
                OperatorFragmentScopeFactoryProducer, stateReducer,
                AssemblerBindingFragmentProvider(this), AssemblerDelegateFragmentProvider(this)
            )
        }
    }

    /**
     * Non-null only from the start of a drag until the list next goes idle; fpsTrackingActive is
     * set to true alongside it.
     */
    var fpsTracker: com.bytedance.apm.b0.g.b? = null
    var fpsTrackingActive: Boolean = false

    /**
     * Returns the shop's jalsaVanParams in every case. If shopCustomerServiceCount is not
     * positive, for example 0, it first logs and reports "…shopCustomerServiceCount = 0" and still
     * returns the params.
     */
    override fun extraJalsaVanParams(): Map<String, String> {
        return operatorViewModel.state.shopServiceInfo.apply {
            if (shopCustomerServiceCount <= 0L) {
                val msg = "called extraJalsaVanParams() but shopCustomerServiceCount = $shopCustomerServiceCount"
                ALog.e(TAG, msg)
                NpthWrapper.report(msg)
            }
        }.jalsaVanParams
    }

    /**
     * Reads the flag from the operator's current state, so the answer can change whenever
     * shopServiceInfo is updated.
     */
    fun isJalsaVanEnabled(): Boolean {
        return operatorViewModel.state.shopServiceInfo.jalsaVanEnabled
    }

    /**
     * Also names the FPS tracker, for example "fps_on_scroll_" followed by the scene.
     */
    abstract fun getPageScene(): ConversationListScene

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wall-clock milliseconds at creation, handed to the list view model before any view
        // exists.
        conversationListViewModel.setPageCreateTime(System.currentTimeMillis())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the binding property binds to this view
        // afterwards, so it should only be read once the view exists.
        return inflater.inflate(R.layout.chat_conversation_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the page, not only on the first show.
        conversationListViewModel.refresh()
        // canScrollVertically(-1) asks whether the list can scroll up, so false means the list is
        // at its top and true is sent.
        operatorViewModel.setListAtTop(!binding.conversationList.canScrollVertically(-1))
        judgeJalsaVanOnVisit()
    }

    /**
     * Does nothing unless JalsaVan is enabled. Otherwise it logs, sends the rd_im_jalsavan event,
     * and asks the manager from the registry to judge with the key "chat_list_visit", a 0L value,
     * the shop params and this fragment as parent.
     */
    private fun judgeJalsaVanOnVisit() {
        if (isJalsaVanEnabled()) {
            ConversationListLogger.log(TAG, "judgeAndShowWhenVisit when im jalsaVan enable")
            EventSender("rd_im_jalsavan").send()
            ServiceCenter.get(
                    IJalsaVanManager::class.java,
                    "com/selralin/seller/business/jalsavan/service/IJalsaVanManager"
            ).judgeAndShow(
                    "${getPageName()}_visit",
                    0L,
                    extraJalsaVanParams(),
                    parent = this@AbsConversationListFragment
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.conversationList.a(ConversationCell::class.java)
        val trackNode = com.alvabex.lib.track.h_2(this)
        trackNode.a(ChatListModuleTagSetter)
        com.alvabex.lib.track.j_2.a(binding.conversationList, trackNode)
        // The lambda receives the conversations and load state. A non-null list is wrapped as
        // ConversationItems and passed to the list's state. A silent failure hides the state view.
        // Any other failure shows an error with a retry that calls refresh(), but only when the
        // list is null or empty, and it keeps the list visible otherwise. A non-failure with no
        // rows shows the empty state. Example: Failure with 3 rows hides the state view.
        a(conversationListViewModel, ConversationListState::conversations, ConversationListState::loadState) { dataList, loadState ->
            dataList?.let { binding.conversationList.state.b(it.map { conversation -> ConversationItem(conversation) }) }

            if (loadState is LoadState.Failure) {
                if (loadState is LoadState.Failure.Silent) {
                    binding.listStateView.hide()
                } else if (dataList.isNullOrEmpty()) {
                    binding.listStateView.showErrorState { conversationListViewModel.refresh() }
                } else {
                    binding.listStateView.hide()
                }
            } else if (dataList.isNullOrEmpty()) {
                showEmptyState(binding.listStateView)
            } else {
                binding.listStateView.hide()
            }
        }
        // The shop-info observer acts only while resumed, and onResume judges the survey on
        // each visit, so it is not judged while the page is in the background.
        a(operatorViewModel, ConversationOperatorState::shopServiceInfo) { _ ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                judgeJalsaVanOnVisit()
            }
        }
        val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
        // Both non-null assertions throw if the fragment has no context or the drawable is
        // missing.
        divider.setDrawable(context!!.getDrawable(R.drawable.chat_conversation_list_divider)!!)
        binding.conversationList.addItemDecoration(divider)
        // With no item animator, rows that change after a refresh are redrawn in place rather than
        // animated.
        binding.conversationList.itemAnimator = null
        binding.conversationList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every scroll-state change, keeping the at-top flag in step with what
                // onResume reports.
                operatorViewModel.setListAtTop(!binding.conversationList.canScrollVertically(-1))

                // Trigger fps track.
                if (!fpsTrackingActive && fpsTracker == null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A tracker is created and b() called only when a drag starts, no tracker
                    // exists and fpsTrackingActive is false. On the next idle state c() is called
                    // and the reference dropped.
                    fpsTracker = com.bytedance.apm.b0.g.b("fps_on_scroll_${getPageScene()}", false)
                    fpsTracker?.b()
                    fpsTrackingActive = true
                } else if (fpsTracker != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fpsTracker?.c()
                    fpsTracker = null
                }
            }
        })
    }

    override fun fillTrackParams(params: TrackParams) {
        // Calls Reportable's implementation by name so its params are filled before status is
        // added.
        super<Reportable>.fillTrackParams(params)
        val scsId: String =
            when (operatorViewModel.state.customerServiceInfo?.status) {
                CustomerServiceStatus.OFFLINE.value -> "offline"
                CustomerServiceStatus.ONLINE.value -> "online"
                CustomerServiceStatus.ON_BREAK.value -> "on_break"
                else -> ""
            }
        params.put("status", scsId)
    }

    /**
     * Sets the text and icon, shows the state, removes any button left by the error state, and
     * makes the view visible. Returns the same view.
     */
    private fun showEmptyState(view: MuxStateView): MuxStateView {
        view.setStateContent(view.context.getString(R.string.ecom_feige_im_list_empty_description))
        view.setStateIcon(MuxR.drawable.illustrator_message)
        view.showState()
        view.setStateButton(null)
        view.setVisibility(View.VISIBLE)
        return view
    }

    companion object {
        /**
         * Used for both ALog and ConversationListLogger output.
         */
        private const val TAG = "AbsConvListFragment"
    }
}
