/*
 * Keeps the page state for the logged-in customer-service operator up to date and changes it on
 * request. Once the model is ready, it starts several coroutines that pass repository, shop-queue,
 * settings, status, list-init and online-state flows to collector objects, and runs a loop while
 * the lifecycle is at least STARTED. refresh and retry fetch the operator's info and turn the
 * Result into a PageStatus. changeAssignStatus asks the repository to change the operator status.
 * All paths write the shared ConversationOperatorState only through setState, so the last write
 * decides what the page shows.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.token.StatusCode2
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.keva.Keva
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.ShopQueueInfoComponentApi
import app.conversation2.ConversationOperatorState
import app.conversation2.PageStatus
import executor.ExecutorDispatchers
import im.cs.data.CustomerServiceInfo
import app.state4.UiStateStore as IIMAuthService
import im.message.ActionResult
import im.message.Result
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import spark.pigeon.PigeonRuntime
import app.pigeon.conversationlist.PigeonServiceHolder
import app.pigeon.conversationlist.PigeonServiceProxy
import pigeon.state.AgentStatus
import pigeon.state.JalsaVanInfo
import repository.RepositoryHolder
import repository.viewModelDelegate

/**
 * The state starts as a default ConversationOperatorState and is replaced by copies, so each
 * setState keeps every field it does not name.
 */
class ConversationOperatorViewModel : AssemViewModel<ConversationOperatorState>() {

    internal val logTag = "ConversationOperatorVie"
    var active = true

    val kevaRepo: Keva = Keva.getRepo("im_keva_repo")

    /**
     * The repository is resolved lazily through viewModelDelegate, and every
     * conversationRepo.get() call below reads from the same holder.
     */
    internal val conversationRepo: RepositoryHolder<PigeonServiceProxy> by viewModelDelegate { PigeonServiceHolder() }
    val stateFlow = MutableStateFlow(JalsaVanInfo())

    /**
     * The result is nullable and cached on first access, so when no component is found, its flow
     * is never collected and both refresh paths skip refreshShopQueueInfo.
     */
    internal val shopQueueInfo: ShopQueueInfoComponentApi? by lazy {
        findComponentApi(
            PigeonRuntime.gecPigeon,
            ShopQueueInfoComponentApi::class
        )
    }

    private val pigeonContainer = ComponentDelegate(
        PigeonRuntime.gecPigeon,
        PigeonIMLoginStateComponentApi::class
    )

    /**
     * Unlike shopQueueInfo, this component comes through a ComponentDelegate and is returned as
     * non-null.
     */
    internal fun getLoginStateComponent(): PigeonIMLoginStateComponentApi = pigeonContainer.value

    /**
     * Runs only from onModelReady, and all collection is tied to viewModelScope, so it stops when
     * the model is cleared. Calling it twice would collect every flow twice.
     */
    private fun initViewModel() {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            conversationRepo.get().currentOperatorInfo
                .collect(CustomerServiceFlowCollector(this@ConversationOperatorViewModel))
        }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            shopQueueInfo?.shopQueueInfoFlow()
                ?.collect(ServiceStateCollector(this@ConversationOperatorViewModel))
        }

        // Both this coroutine and the next look up the same registered service under the same key,
        // but one collects its settings and the other its status.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            ServiceRegistry.first(
                IIMAuthService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeSettings().collect(PendingStatusCollector(this@ConversationOperatorViewModel))
        }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            ServiceRegistry.first(
                IIMAuthService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeStatus().collect(EmptyActionCollector(this@ConversationOperatorViewModel))
        }

        // repeatOnLifecycle restarts the action each time the lifecycle reaches STARTED and
        // cancels it when it drops below, so the action may run many times.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            lifecycle.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                RefreshLoopAction(this@ConversationOperatorViewModel)
            )
        }

        // Unlike shopQueueInfo, requireGlobalComponent returns the API as non-null, and this
        // collection runs on calcDispatcher instead of the main dispatcher.
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val apiService = requireGlobalComponent(
                PigeonRuntime.gecPigeon,
                PigeonConversationListComponentApi::class
            )
            apiService.conversationListInitResultFlow()
                .collect(VisibilityCollector(this@ConversationOperatorViewModel))
        }

        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            conversationRepo.get().getOnlineStateFlow()
                .collect(FlagStateCollector(this@ConversationOperatorViewModel))
        }
    }

    /**
     * Returns false only when isSingleCustomer is exactly false, so a null value (still unknown)
     * counts as enabled: null gives true, true gives true, false gives false.
     */
    val isAssignEnabled: Boolean
        get() {
            return currentState.isSingleCustomer != false
        }


    /**
     * Shows REFRESH, starts the user-info fetch, refreshes the shop queue while the fetch runs,
     * then hands the result to handleUserInfo. Unlike retry, it does not consult checkAuthStatus.
     */
    fun refresh() {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            setState {
                copy(pageStatus = PageStatus.REFRESH)
            }

            async(
                ExecutorDispatchers.mainDispatcher,
                block = UserInfoFetchAction(this@ConversationOperatorViewModel)
            ).let { fetchDeferred ->
                shopQueueInfo?.refreshShopQueueInfo()
                // A null result from the fetch is allowed; handleUserInfo treats it as "no new
                // data" rather than as a failure.
                handleUserInfo(fetchDeferred.await())
            }
        }
    }

    /**
     * Both requests below start before either is awaited, so they run concurrently. Awaiting the
     * token refresh first only fixes the order in which the results are read.
     */
    fun retry() {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            //先显示loading
            setState {
                copy(pageStatus = PageStatus.LOADING)
            }
            //先刷新用户的排队状态信息
            shopQueueInfo?.refreshShopQueueInfo()
            // 两个请求同时发起，依次等待结果
            val refreshDeferred = async(
                ExecutorDispatchers.mainDispatcher,
                block = RefreshTokenAction(this@ConversationOperatorViewModel)
            )
            val userInfoDeferred = async(
                ExecutorDispatchers.mainDispatcher,
                block = RetryUserInfoAction(this@ConversationOperatorViewModel)
            )
            // The token refresh's own result is dropped, so only the user-info response decides
            // the page status.
            refreshDeferred.await()
            val userInfoResp = userInfoDeferred.await()
            // The auth status can override the response. For example, a Success still ends in
            // PERMISSION_DENIED if the current status is NO_PERMISSION.
            checkAuthStatus {
                when (userInfoResp) {
                    is Result.Success -> {
                        setState {
                            copy(
                                operator = userInfoResp.data,
                                pageStatus = PageStatus.SUCCESS,
                                isFirstLogin = userInfoResp.data.isFirstLogin
                            )
                        }
                    }

                    is Result.Failure -> {
                        // The same two codes map to PERMISSION_DENIED in handleUserInfo. Any other
                        // failure here shows LOAD_ERROR even when an operator is already loaded,
                        // unlike handleUserInfo.
                        if (userInfoResp.code == 10060 || userInfoResp.code == 45101004) {
                            setState {
                                copy(pageStatus = PageStatus.PERMISSION_DENIED)
                            }
                        } else {
                            setState {
                                copy(pageStatus = PageStatus.LOAD_ERROR)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onModelReady() {
        initViewModel()
    }

    /**
     * The callback runs on the main dispatcher only after the page status and first-login flag
     * have been updated.
     */
    fun changeAssignStatus(newStatus: AgentStatus, callback: (ActionResult) -> Unit) {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // 修改状态前处于loading状态
            setState {
                copy(pageStatus = PageStatus.LOADING_NORMAL)
            }

            // 修改客服状态
            val changeAssignStatusResult = changeAssignStatusInternal(newStatus)

            /**
             * 不管修改状态成功还是失败，页面loading状态都应该取消
             */
            setState {
                copy(pageStatus = PageStatus.SUCCESS)
            }
            /**
             * 修改状态成功后，第一次登陆标记应该取消
             */
            if (changeAssignStatusResult.isSuccess) {
                // Clearing isFirstLogin only on success leaves the first-login state in place
                // after a failed change, so it is shown again.
                setState {
                    copy(isFirstLogin = false)
                }
            }
            callback(changeAssignStatusResult)
        }
    }

    /**
     * Only suspends on the repository call and does no state changes itself, so callers decide how
     * the page reacts.
     */
    suspend fun changeAssignStatusInternal(newStatus: AgentStatus): ActionResult {
        return conversationRepo.get().changeOperatorStatus(newStatus)
    }

    override fun initialState(): ConversationOperatorState {
        return ConversationOperatorState()
    }

    /**
     * Reads the current status value once instead of collecting it. Only DATA_ERROR and
     * NO_PERMISSION replace the page status, and in those two cases refreshPageStatus is never
     * run.
     */
    internal fun checkAuthStatus(refreshPageStatus: () -> Unit) {
        val serverState = ServiceRegistry.first(
            IIMAuthService::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
        ).observeStatus().value
        when (serverState) {
            StatusCode2.DATA_ERROR -> {
                setState {
                    copy(pageStatus = PageStatus.LOAD_ERROR)
                }
            }

            StatusCode2.NO_PERMISSION -> {
                setState {
                    copy(pageStatus = PageStatus.PERMISSION_DENIED)
                }
            }

            else -> {
                refreshPageStatus()
            }
        }
    }

    /**
     * Already-loaded operator data is kept on a null result or an ordinary failure, so a failed
     * refresh does not blank a working page.
     */
    internal fun handleUserInfo(userInfoResp: Result<CustomerServiceInfo>?) {
        // A null result clears isFirstLogin and shows SUCCESS if an operator exists, or LOADING if
        // none has arrived yet.
        if (userInfoResp == null) {
            setState {
                if (operator == null) {
                    copy(pageStatus = PageStatus.LOADING, isFirstLogin = null)
                } else {
                    copy(pageStatus = PageStatus.SUCCESS, isFirstLogin = null)
                }
            }
            return
        }
        when (userInfoResp) {
            is Result.Success -> {
                setState {
                    copy(
                        operator = userInfoResp.data,
                        pageStatus = PageStatus.SUCCESS,
                        isFirstLogin = userInfoResp.data.isFirstLogin
                    )
                }
            }

            is Result.Failure -> {
                if (userInfoResp.code == 10060 || userInfoResp.code == 45101004) {
                    setState {
                        copy(pageStatus = PageStatus.PERMISSION_DENIED)
                    }
                } else {
                    // For example, failure code 500 with an operator already in state gives
                    // SUCCESS and keeps the old operator; with no operator, it gives LOAD_ERROR.
                    setState {
                        // 如果没有客服信息，需要展示load error
                        if (operator == null) {
                            copy(pageStatus = PageStatus.LOAD_ERROR)
                        } else {
                            copy(pageStatus = PageStatus.SUCCESS)
                        }
                    }
                }
            }

        }
    }
}
