/*
 * Backs the chat settings page. It loads the shop and customer-service configuration into page
 * state and writes individual settings through coroutines launched on the main dispatcher. Writes
 * share one `status` field: each write sets it to LOADING first and is skipped while it is already
 * LOADING, while the initial load uses the separate `pageStatus` field. From `onModelReady` on,
 * shop setting updates are collected and may feed the auto-tag switch into state.
 * `initColorStateList` must run before `colorStateList` is read.
 */
package com.selralin.seller.business.chatting.setting.model

import android.content.res.ColorStateList
import androidx.fragment.app.FragmentActivity
import app.chat.model2.AutoResponseMode
import app.chat.model2.ChannelType
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import repository.RepositoryHolder
import repository.ViewModelDelegates
import error.report.PageError
import executor.ExecutorDispatchers
import app.startup2.AsyncStartupTask as IExperimentService
import im.cs.data.ChatbotSceneSetting
import im.cs.shop.serv.CustomerServiceAPI4bClient
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.chat.setting.ChatSettingManager
import pigeon.service.PigeonInfoService as IPigeonInfoService
import seller.chat.setting.CustomerServiceSettingApi
import seller.chat.setting.SettingInfoRepo
import res.ColorRes
import app.state3.LoadStatus
import app.state3.ChatSettingState as NativeStorageVisitor
import app.state3.PageStatus

class ChatSettingViewModel : AssemViewModel<NativeStorageVisitor>() {

    /**
     * Both status fields start at INIT, so neither the load guard nor the write guard blocks the
     * first call.
     */
    override fun initialState(): NativeStorageVisitor {
        return NativeStorageVisitor(
            pageStatus = PageStatus.INIT,
            status = LoadStatus.INIT
        )
    }

    /**
     * Resolved through a delegate and fetched with `get()` on each request rather than kept in a
     * local field.
     */
    internal val repositoryHolder: RepositoryHolder<CustomerServiceSettingApi> by ViewModelDelegates.repository(this, SettingInfoRepo::class)

    /**
     * Every setting defaults to null so a caller can pass only the fields it changes. The work and
     * the callback are handed to `SetAutomaticRobotSettingContinuation` together with this view
     * model.
     */
    fun setAutomaticRobotSetting(
        isOpenRecommendAnswer: Boolean? = null,
        isAllowAutomaticSending: Boolean? = null,
        isOpenChatbot: Boolean? = null,
        automaticResponseMode: AutoResponseMode? = null,
        isAllowDataCollect: Boolean? = null,
        sceneSetting: ChatbotSceneSetting? = null,
        callback: (LoadStatus) -> Unit = {}
    ) {
        subscribeState {
            // Drops a second write issued while one is in flight; the caller's callback is not
            // invoked in that case.
            if (it.status == LoadStatus.LOADING)
                return@subscribeState

            // Marks the write as in flight before launching, so a call arriving during the launch
            // already sees LOADING.
            setStateInternal {
                it.copy(status = LoadStatus.LOADING)
            }

            viewModelScope.launch(
                ExecutorDispatchers.mainDispatcher,
                block = SetAutomaticRobotSettingContinuation(
                    this,
                    isOpenRecommendAnswer,
                    isAllowAutomaticSending,
                    isOpenChatbot,
                    automaticResponseMode,
                    isAllowDataCollect,
                    sceneSetting,
                    callback
                )
            )
        }
    }

    /**
     * Uses the same LOADING guard as the other writes but takes no callback, so the outcome is
     * visible only through state.
     */
    fun setReplyNumber(number: Int) {
        subscribeState {
            if (it.status == LoadStatus.LOADING)
                return@subscribeState

            setStateInternal {
                it.copy(status = LoadStatus.LOADING)
            }

            viewModelScope.launch(
                ExecutorDispatchers.mainDispatcher,
                block = SetCustomerServiceConfigContinuation(this, number)
            )
        }
    }

    /**
     * Welcome message, its switch and the greeting switch are passed as optional values to
     * `SetSellerShopConfigInfoContinuation` along with the callback.
     */
    fun setWelcomeSettings(
        isOpenWelcome: Boolean? = null,
        welcome: String? = null,
        isOpenGreeting: Boolean? = null,
        callback: (LoadStatus) -> Unit = {}
    ) {
        subscribeState {
            if (it.status == LoadStatus.LOADING)
                return@subscribeState

            setStateInternal {
                it.copy(status = LoadStatus.LOADING)
            }

            viewModelScope.launch(
                ExecutorDispatchers.mainDispatcher,
                block = SetSellerShopConfigInfoContinuation(this, isOpenWelcome, welcome, isOpenGreeting, callback)
            )
        }
    }

    override fun onModelReady() {
        super.onModelReady()

        // Collection runs on the calculation dispatcher for as long as `viewModelScope` is active.
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            ChatSettingManager.shopSettingFlow
                .collect {
                    // Emissions whose `shopAutoTagSwitch` is null are ignored; only a concrete
                    // true or false reaches `requestAutoTag`.
                    it.shopAutoTagSwitch?.apply {
                        requestAutoTag(this)
                    }
                }
        }

    }

    fun getShopAndCustomerServiceConfig() {
        subscribeState {
            // Guards on `pageStatus`, not `status`, so a page load can run while a settings write
            // is in progress.
            if (it.pageStatus == PageStatus.LOADING)
                return@subscribeState
            setStateInternal {
                it.copy(pageStatus = PageStatus.LOADING)
            }
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                try {
                    val response = repositoryHolder.get().getShopAndCustomerServiceConfig()

                    // both permission codes are reported with the same error code
                    when (response.code) {
                        // Same outcome as 45101004 below: PERMISSION_DENIED with code 45101004 and
                        // the server message, or an empty string if that is null.
                        10060 -> {
                            setStateInternal {
                                copy(
                                    pageStatus = PageStatus.PERMISSION_DENIED,
                                    error = PageError(
                                        code = 45101004,
                                        message = response.message ?: ""
                                    )
                                )
                            }
                            return@launch
                        }
                        45101004 -> {
                            setStateInternal {
                                copy(
                                    pageStatus = PageStatus.PERMISSION_DENIED,
                                    error = PageError(
                                        code = 45101004,
                                        message = response.message ?: ""
                                    )
                                )
                            }
                            return@launch
                        }
                        // Code 0 is the only success path; `response.data` is stored unchanged as
                        // `initPersonalInformationData`.
                        0 -> {
                            setStateInternal {
                                copy(
                                    pageStatus = PageStatus.SUCCESS,
                                    initPersonalInformationData = response.data
                                )
                            }
                            return@launch
                        }
                        else -> {
                            // Any other code becomes LOAD_ERROR; a null code is reported as -1.
                            // For example, code 500 with message "busy" yields PageError(500,
                            // "busy").
                            setStateInternal {
                                copy(
                                    pageStatus = PageStatus.LOAD_ERROR,
                                    error = PageError(
                                        code = response.code ?: -1,
                                        message = response.message ?: ""
                                    )
                                )
                            }
                            return@launch
                        }
                    }
                } catch (e: Exception) {
                    // Any thrown exception from the request collapses into LOAD_ERROR with code -1
                    // and a fixed message, and the original exception is not kept.
                    setStateInternal {
                        copy(
                            pageStatus = PageStatus.LOAD_ERROR,
                            error = PageError(
                                code = -1,
                                message = "exception error"
                            )
                        )
                    }
                }
            }
        }
    }

    fun initColorStateList(activity: FragmentActivity) {

        // ColorStateList uses the first row whose states match, and a negated attribute means that
        // state must be absent. The four rows cover every enabled/checked combination in the same
        // order as `colors`.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        )

        // A color that cannot be resolved falls back to 0, which is fully transparent in ARGB.
        val checkedColor = MuxResourceUtils.resolveColor(activity, ColorRes.enabledChecked) ?: 0
        val uncheckedColor = MuxResourceUtils.resolveColor(activity, ColorRes.enabledUnchecked) ?: 0
        val checkedColor2 = MuxResourceUtils.resolveColor(activity, ColorRes.disabledChecked) ?: 0
        val uncheckedColor2 = MuxResourceUtils.resolveColor(activity, ColorRes.disabledUnchecked) ?: 0

        val colors = intArrayOf(
            checkedColor,
            uncheckedColor,
            checkedColor2,
            uncheckedColor2
        )

        // Overwrites any earlier list on each call, so calling again with another activity
        // re-resolves the colors against that activity.
        colorStateList = ColorStateList(states, colors)
    }

    /**
     * The flag is sent as `isAllowViewAllChats`. For example, `autoTagOpen = true` requests
     * `SetShopConfigRequest(isAllowViewAllChats = true)`.
     */
    fun setAutoTag(autoTagOpen: Boolean, callback: (LoadStatus) -> Unit) {
        subscribeState {
            if (it.status == LoadStatus.LOADING)
                return@subscribeState

            setStateInternal {
                it.copy(status = LoadStatus.LOADING)
            }

            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                val ret = ChatSettingManager.setShopConfig(
                    CustomerServiceAPI4bClient.SetShopConfigRequest(
                        isAllowViewAllChats = autoTagOpen
                    )
                )
                // The callback runs before state changes, and both receive the same result:
                // SUCCESS when `setShopConfig` returns true, otherwise FAIL.
                callback(
                    if (ret) LoadStatus.SUCCESS else LoadStatus.FAIL
                )
                setStateInternal {
                    copy(
                        status = if (ret) LoadStatus.SUCCESS else LoadStatus.FAIL
                    )
                }
            }
        }
    }

    /**
     * Reading this before `initColorStateList` has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var colorStateList: ColorStateList

    /**
     * Runs only when the pigeon connection is `ChannelType.MAIN`; on any other channel the switch
     * value is discarded.
     */
    private suspend fun requestAutoTag(autoTagSwitch: Boolean) {
        if (ServiceRegistry.first(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            ).pigeonConnection != ChannelType.MAIN
        ) {
            return
        }

        ServiceRegistry.first(
            IExperimentService::class.java,
            "com/selralin/seller/business/chatting/IExperimentService"
        ).run {
            // `execute()` is called before `isEnabled()` is checked, and it is called on every
            // emission that reaches this point, whether or not the state is then updated.
            execute()

            if (isEnabled()) {
                Q {
                    it.copy(autoTagSwitch = autoTagSwitch)
                }
            }
        }
    }
}
