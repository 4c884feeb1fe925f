/*
 * Hosts a conversation list screen. When the fragment is attached, it registers the list
 * container's components. On creation, it sends page-show tracking. Once the view exists, it
 * assembles the toolbar, tip, reminder and title assems, places the list fragment, wires
 * pull-to-refresh and starts watching page state. Two view models are obtained at activity scope.
 * ConversationOperatorViewModel's pageStatus drives the state view, the refresh header and the
 * load-result events. ConversationListViewModel supplies the tracked tab name and the list
 * refreshes. Seller assistant callbacks are added in onCreate and removed in onDestroy, each only
 * when SellerAssistantABConfig is enabled.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import analytics.events.EventBuilder
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrHandler
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListContainerBinding
import com.bytedance.i18n.magellan.infra.seller_assistant.SellerAssistantViewLifeCycleDelegate
import com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig
import com.bytedance.tts.pigeon.container.attachContainer
import com.alvabex.lib.track.TrackParams
import com.ss.android.common.applog.DeviceIdHolder as InstructionResult
import com.selralin.seller.business.chatting.conversation_list.assem.ChatBusinessLogicAssem
import com.selralin.seller.business.chatting.conversation_list.assem.ConversationTitleViewAssem
import com.selralin.seller.business.chatting.conversation_list.expiring.ExpiringConversationReminderAssem
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListFragment
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel
import com.selralin.seller.business.chatting.conversation_list.tip.ConversationListTipAssem
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.DueSoonListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.HighPriorityListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.HistoryGroupListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.StarredGroupListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.UnassignedGroupListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.logic.HistoryGroupListManagerComponent
import com.selralin.seller.business.chatting.pigeon.list.component.logic.ShopQueueInfoComponent
import com.selralin.seller.business.chatting.pigeon.list.component.logic.StarGroupListManagerComponent
import com.selralin.seller.business.chatting.pigeon.list.component.logic.UnassignedGroupListManagerComponent
import com.selralin.seller.business.chatting.pigeon.list.container.ConversationListContainer
import app.conversation2.ConversationOperatorState
import app.conversation2.PageStatus
import app.conversation2.ResultCode
import app.conversation2.showEmptyState
import app.albedor.PageTrackable
import app.ui.loading.LoadingRefreshHeader
import app.registry.ServiceRegistry
import network.NetworkUtils
import spark.pigeon.PigeonRuntime
import stateview.bindRetry
import app.user.IRegionService
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.bytedance.assem.arch.viewModel.VMScope

class ConversationListContainerFragmentPigeon : AbsAssemFragment(), PageTrackable {
    companion object {
        /**
         * Elapsed-realtime timestamp of the latest onAttach of any instance, kept in the companion
         * so it is shared by all instances. It stays -1 until the first attach and can be written
         * only from inside this class.
         */
        var attachElapsedTime: Long = -1L
            private set
    }

    override fun getPopupId(): String {
            return "chat_list"
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.chat_conversation_list_container, container, false)
    }

    /**
     * Adds tab_name, taken from the list view model's open tag, on top of whatever parameters the
     * base implementation fills.
     */
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("tab_name", this.listViewModel.getOpenTag())
    }

    private val binding by viewBinding(ChatConversationListContainerBinding::bind)
    /**
     * Both view models are requested with VMScope.Activity rather than a fragment scope, so their
     * state is tied to the activity and not to this fragment.
     */
    private val viewModel: ConversationOperatorViewModel by assemViewModel(scope = VMScope.Activity)
    private val listViewModel: ConversationListViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // SystemClock.elapsedRealtime is monotonic and keeps counting through device sleep, so
        // later differences against it are not affected by wall-clock changes.
        attachElapsedTime = SystemClock.elapsedRealtime()
        // Components are added in attach, which runs before onCreate and onViewCreated, so they
        // are registered before the list fragment is placed. They are added in the order listed.
        attachContainer(PigeonRuntime.gecPigeon, ConversationListContainer::class) {
            addComponent(DueSoonListComponent::class)
            addComponent(HighPriorityListComponent::class)
            addComponent(StarGroupListManagerComponent::class)
            addComponent(StarredGroupListComponent::class)
            addComponent(HistoryGroupListManagerComponent::class)
            addComponent(HistoryGroupListComponent::class)
            addComponent(UnassignedGroupListManagerComponent::class)
            addComponent(UnassignedGroupListComponent::class)
            addComponent(ShopQueueInfoComponent::class)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate, so it fires again whenever the fragment is recreated, for example
        // after a configuration change.
        EventBuilder("page_show").put {
            params.put("page_name", "chat_list_no_did")
            val deviceId = InstructionResult.getDeviceId()
            // 根据deviceId的状态返回对应的errCode
            val errCode = when {
                // "0" maps to 0, any other non-empty id such as "123" maps to 1, and a null or
                // empty id maps to -1. The "0" check must come first, because "0" is also
                // non-empty.
                deviceId == "0" -> 0
                !deviceId.isNullOrEmpty() -> 1
                else -> -1
            }
            params.put("err_code", errCode)
        }.send()

        // Registers the page with a fixed page code and the caller's source_btm_token. The token
        // is null when there are no arguments or the key is missing.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b0796", arguments?.getString("source_btm_token"))

        if (SellerAssistantABConfig.isEnabled()) {
            // Load the seller assistant pages of the current region and follow the child fragments
            SellerAssistantViewLifeCycleDelegate.loadPagesForRegion(
                ServiceRegistry.get(
                    IRegionService::class.java,
                    "com/selralin/seller/business/user/service/IRegionService"
                ).getCurrentRegion().code
            )
            // The false flag limits callbacks to fragments added directly to this child manager,
            // leaving out their nested children.
            childFragmentManager.registerFragmentLifecycleCallbacks(
                SellerAssistantViewLifeCycleDelegate,
                false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (SellerAssistantABConfig.isEnabled()) {
            // Uses the same config check as the registration in onCreate, so the delegate stops
            // receiving this fragment's child callbacks once it is destroyed.
            childFragmentManager.unregisterFragmentLifecycleCallbacks(
                SellerAssistantViewLifeCycleDelegate
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (OverdrawOptimized.isOverdrawOptimized) {
            // Dropping the root background avoids painting it underneath content that covers it.
            view.background = null
        }

        // The toolbar and tip go into fixed slot ids, and the title goes into its container id.
        // The expiring reminder and ChatBusinessLogicAssem are given no slot or container id.
        assemble {
            uiSlotAssem(this@ConversationListContainerFragmentPigeon) {
                assemClass(ConversationListToolbarAssem::class)
                slotId(R.id.conversation_list_toolbar)
            }
            uiSlotAssem(this@ConversationListContainerFragmentPigeon) {
                assemClass(ConversationListTipAssem::class)
                slotId(R.id.conversation_list_tip)
            }
            uiContentAssem(this@ConversationListContainerFragmentPigeon) {
                assemClass(ExpiringConversationReminderAssem::class)
            }
            uiContentAssem(this@ConversationListContainerFragmentPigeon) {
                assemClass(ConversationTitleViewAssem::class)
                containerId(R.id.conversation_title_view)
            }

            assem(this@ConversationListContainerFragmentPigeon) {
                assemClass = ChatBusinessLogicAssem::class
            }
        }

        // The !! throws if no host fragment is found. The list goes into the host fragment's child
        // manager, and an existing fragment with the tag is reused, so a recreated view does not
        // add a second list.
        val fragment = AssemActivityUtils.hostFragment(this)!!
        val listFragment = fragment.childFragmentManager.findFragmentByTag("ConversationListFragment") ?: ConversationListFragment()
        // commitAllowingStateLoss commits instead of throwing when state has already been saved.
        // The transaction can then be missing after a restore.
        fragment
            .childFragmentManager
            .beginTransaction()
            .replace(R.id.conversation_list_fragment_container, listFragment, "ConversationListFragment")
            .commitAllowingStateLoss()

        setupPullToRefresh()
        observePageState()
    }

    private fun setupPullToRefresh() {
        val refreshHeaderView = LoadingRefreshHeader(requireContext())
        with(binding) {
            refreshLayout.setSlopRatio(0.5f)
            refreshLayout.setResistance(4.1f)
            refreshLayout.headerView = refreshHeaderView
            refreshLayout.setPtrHandler(object : PtrHandler {
                // A pull can start only while viewModel.active is true; otherwise the gesture is
                // ignored.
                override fun checkCanDoRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
                    return viewModel.active
                }

                // One pull reloads the operator view model and the list view model together,
                // including the conversation list itself.
                override fun onRefreshBegin(frame: MuxPtrFrameLayout?) {
                    viewModel.refresh()
                    listViewModel.refresh(true)
                    listViewModel.refreshConversationList()
                }
            })

            // The header is also registered as a UI handler, so it receives pull and refresh
            // progress to draw.
            refreshLayout.addPtrUIHandler(refreshHeaderView)
            refreshLayout.setDurationToClose(200)
            refreshLayout.setDurationToCloseHeader(200)
            refreshLayout.disableWhenHorizontalMove(true)
            refreshLayout.setKeepHeaderWhenRefresh(true)
            // A refresh triggers once the pull reaches 0.7 of the header height, so a 100 px
            // header needs a 70 px pull.
            refreshLayout.setRatioOfHeaderHeightToRefresh(0.7f)
        }
    }

    private fun observePageState() {
        // Runs on each pageStatus change. Because the when is used as a value, it must cover every
        // PageStatus. The loading and refresh branches yield null, so nothing is logged for them.
        viewModel.selectSubscribe(ConversationOperatorState::pageStatus) { pageState ->
            val pageStatusCode = when (pageState) {
                PageStatus.LOADING_NORMAL -> with(binding) {
                    stateView.setBackgroundColor(Color.TRANSPARENT)
                    stateView.showLoading()
                    null
                }
                PageStatus.LOADING -> with(binding) {
                    stateView.setCustomLayout(R.layout.chat_conversation_list_loading, 100)
                    null
                }
                PageStatus.REFRESH -> with(binding) {
                    refreshLayout.autoRefresh()
                    null
                }
                PageStatus.LOAD_ERROR -> with(binding) {
                    // Both branches bind the same retry action. Only the reported code differs:
                    // NETWORK when no network is available, ERROR otherwise.
                    val resultCode = if (NetworkUtils.isNetworkAvailable())  {
                        stateView.bindRetry { viewModel.retry() }
                        ResultCode.ERROR
                    } else {
                        stateView.bindRetry { viewModel.retry() }
                        ResultCode.NETWORK
                    }
                    // The end states call refreshComplete so that a header opened by a pull or by
                    // autoRefresh closes.
                    refreshLayout.refreshComplete()
                    resultCode
                }
                PageStatus.SUCCESS -> with(binding) {
                    // The background falls back to white when the view has no context or the color
                    // resource resolves to null.
                    val bgColor = stateView.context?.let { context ->
                        MuxResourceUtils.getColorOrNull(context, R.color.conversation_list_background)
                    } ?: Color.WHITE

                    stateView.setBackgroundColor(bgColor)
                    stateView.showContent()
                    refreshLayout.refreshComplete()
                    ResultCode.SUCCESS
                }
                PageStatus.PERMISSION_DENIED -> with(binding) {
                    // A denied permission is shown as the empty state, not as an error with a
                    // retry.
                    stateView.showEmptyState()
                    refreshLayout.refreshComplete()
                    ResultCode.PERMISSION
                }
            }

            // Only SUCCESS, LOAD_ERROR and PERMISSION_DENIED reach this point. Each sends
            // rd_im_list_page_load with its ResultCode status.
            pageStatusCode?.let {
                EventBuilder("rd_im_list_page_load").put {
                    params.put("status", pageStatusCode.status)
                }.send()
            }
        }
    }
}
