/*
 * Manages the customer-service chat push settings: loading the config, setting the push time
 * window, the main push switch and the web-online switch. Each update sets status to LOADING, then
 * launches a coroutine that calls setCustomerServiceConfig with only the relevant fields filled.
 * It then records SUCCESS or FAIL and the resulting values. All updates share the one status
 * field. Only setAppPushTime checks it, dropping calls while LOADING. An experiment flag is looked
 * up once and cached, and it decides whether the main switch also sends the web-online value.
 */
package com.selralin.seller.business.setting.notification.vm

import app.startup2.AsyncStartupTask as IExperimentService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.push.ChatPushRepo
import support.config.CustomerServiceConfigStore
import result.Result
import com.selralin.seller.business.setting.notification.PageValue
import app.push.ChatPushState
import app.push.ChatSwitchState
import status.StateHolder

class ChatPushVM : AssemViewModel<ChatPushState>() {
    /**
     * Begins in INIT, so setAppPushTime is not blocked before any update has run.
     */
    override fun q(): ChatPushState {
        return ChatPushState(
            status = StateHolder.INIT
        )
    }

    /**
     * Null means the experiment service has not been queried yet.
     */
    private var cachedExperimentEnabled: Boolean? = null

    /**
     * The first call looks up the service in ServiceRegistry by class and path key and caches
     * isEnabled(). Later calls return the cached value without another lookup.
     */
    fun isExperimentEnabled(): Boolean {
        if (cachedExperimentEnabled == null) {
            cachedExperimentEnabled = ServiceRegistry.first(
                IExperimentService::class.java,
                "com/selralin/seller/business/chatting/IExperimentService"
            ).isEnabled()
        }
        // After the assignment above the cache is non-null. The elvis only turns the nullable var
        // into a plain Boolean.
        return cachedExperimentEnabled ?: false
    }

    private val store: RepositoryHolder<CustomerServiceConfigStore> by ViewModelDelegates.repository(this, ChatPushRepo::class)

    fun loadData() {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            // The raw Result is stored, and status is not changed on load.
            val result = store.getOperator().getCustomerServiceConfig()
            setState {
                copy(
                    data = result
                )
            }
        }
    }

    /**
     * Both times are passed through as given, and null is allowed. appPushSwitch is sent as null
     * so this call only carries the time window.
     */
    fun setAppPushTime(appPushEffectiveTime: Long?, appPushExpiredTime: Long?) {
        W {
            // Ignore the request while another update is still running
            if (it.status == StateHolder.LOADING) {
                return@W
            }
            // Setting LOADING here makes any further setAppPushTime call return early until this
            // request resolves.
            setState {
                copy(
                    status = StateHolder.LOADING,
                )
            }

            r().launch(ExecutorDispatchers.mainDispatcher) {
                val result = store.getOperator().setCustomerServiceConfig(
                    appPushSwitch = null,
                    appPushEffectiveTime = appPushEffectiveTime,
                    appPushExpiredTime = appPushExpiredTime
                )
                when (result) {
                    is Result.Success -> {
                        // The state's times change only on success. On failure the previously
                        // stored times remain.
                        setState {
                            copy(
                                status = StateHolder.SUCCESS,
                                appPushEffectiveTime = appPushEffectiveTime,
                                appPushExpiredTime = appPushExpiredTime
                            )
                        }
                    }
                    is Result.Error -> {
                        setState {
                            copy(
                                status = StateHolder.FAIL
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * On success currentSwitch becomes isChecked. On failure it becomes !isChecked, so a failed
     * request to turn on (true) leaves currentSwitch false.
     */
    fun setSellerCustomerServiceConfig(isChecked: Boolean, ) {
        setState {
            copy(
                status = StateHolder.LOADING,
                switchState = ChatSwitchState(
                    PageValue.loading(), false)
            )
        }

        r().launch(ExecutorDispatchers.mainDispatcher) {
            val result = store.getOperator().setCustomerServiceConfig(
                appPushSwitch = isChecked,
                appPushEffectiveTime = null,
                appPushExpiredTime = null,
                appPushWhenWebOnline = if (isExperimentEnabled()) isChecked else null
            )
            when (result) {
                is Result.Success -> {
                    setState {
                        copy(
                            status = StateHolder.SUCCESS,
                            currentSwitch = isChecked,
                            switchState = ChatSwitchState(
                                PageValue.success(Any()), true)
                        )
                    }
                }
                is Result.Error -> {
                    setState {
                        copy(
                            status = StateHolder.FAIL,
                            currentSwitch = !isChecked,
                            switchState = ChatSwitchState(
                                PageValue.success(Any()), false)
                        )
                    }
                }
                else -> {}
            }
        }
    }
    /**
     * Sends only appPushWhenWebOnline, leaving the other arguments at the repository method's
     * defaults. The loading step changes status but not webOnlineSwitchState.
     */
    fun setWebOnlineSwitch(isChecked: Boolean, ) {
        setState {
            copy(
                status = StateHolder.LOADING
            )
        }

        r().launch(ExecutorDispatchers.mainDispatcher) {
            val result = store.getOperator().setCustomerServiceConfig(
                appPushWhenWebOnline = isChecked
            )
            when (result) {
                is Result.Success -> {
                    setState {
                        copy(
                            status = StateHolder.SUCCESS,
                            webOnlineSwitch = isChecked,
                            webOnlineSwitchState = ChatSwitchState(
                                PageValue.success(Any()), true)
                        )
                    }
                }
                is Result.Error -> {
                    // On failure the state switch is set opposite to the request, mirroring
                    // setSellerCustomerServiceConfig.
                    setState {
                        copy(
                            status = StateHolder.FAIL,
                            webOnlineSwitch = !isChecked,
                            webOnlineSwitchState = ChatSwitchState(
                                PageValue.success(Any()), false)
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
