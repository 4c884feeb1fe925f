package com.selralin.seller.business.account.impl.business.twosv.setting

import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import account.login.PinApiException
import login.doAccountRequestRiskWrapper
import app.registry.ServiceRegistry
import app.login2.AccountApi
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.account.impl.business.twosv.setting.totp.SetTotpCodeFragment
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the two-step verification page and runs the TOTP register, device remove and method switch
 * calls. Each call posts Loading, then Success or Error, to its own state field.
 */
class TwoSVSettingVM : AssemViewModel<TwoSVSettingState>() {
    val fragmentLiveData: MutableLiveData<Fragment> = MutableLiveData()

    private val appIds = listOf(
        2020,
        2033,
        2032
    )

    override fun initialState(): TwoSVSettingState = TwoSVSettingState()

    @UiThread
    fun openTotpSetup() {
        // LiveData keeps its last value, so it is cleared right after delivery. An observer that
        // attaches later then gets null, not the same fragment again, so observers must ignore
        // null.
        fragmentLiveData.value = SetTotpCodeFragment()
        fragmentLiveData.value = null
    }

    fun loadPage() {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
            // Update loading state
            setStateInternal { copy(pageData = LoadingState()) }

            // The two list requests run at the same time, and the page waits for both.
            val waySync = async {
                doAccountRequestRiskWrapper(
                    appIds = appIds,
                    requestWrapper = {
                        ServiceRegistry.getService(
                            AccountApi::class.java,
                            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
                        ).getRequest("/passport/safe/two_step_verification/get_verification_list/", it)
                    }
                )
            }
            val deviceSync = async {
                doAccountRequestRiskWrapper(
                    appIds = appIds,
                    requestWrapper = {
                        ServiceRegistry.getService(
                            AccountApi::class.java,
                            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
                        ).getRequest("/passport/safe/two_step_verification/get_auth_device_list/", it)
                    }
                )
            }

            val waySyncResult = waySync.await()
            val deviceSyncResult = deviceSync.await()

            // The page is built only when both lists load. Otherwise the error from the
            // verification list is preferred, then the device list, then a plain Exception.
            if (waySyncResult.success && deviceSyncResult.success) {
                setStateInternal {
                    copy(
                        pageData = SuccessState(
                            SettingData.parse(
                                resWaySync = waySyncResult.data,
                                resDevice = deviceSyncResult.data
                            )
                        )
                    )
                }
            } else {
                setStateInternal {
                    copy(
                        pageData = ErrorState(kotlin.run {
                            PinApiException.fromApiResponse(waySyncResult)
                                ?: PinApiException.fromApiResponse(deviceSyncResult)
                                ?: Exception()
                        })
                    )
                }
            }
        }
    }

    fun registerTotp() {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
            // Update loading state
            setStateInternal { copy(registerTotpState = LoadingState()) }

            val resRegisterTotp = doAccountRequestRiskWrapper(
                appIds = appIds,
                requestWrapper = {
                    registerTotpCall(it)
                })

            if (resRegisterTotp.success) {
                setStateInternal {
                    copy(
                        registerTotpState = SuccessState(
                            RegisterTotpData.parse(resRegisterTotp.data)
                        )
                    )
                }
            } else {
                setStateInternal {
                    copy(registerTotpState = ErrorState(
                        PinApiException.fromApiResponse(resRegisterTotp) ?: Exception()
                    ))
                }
            }
        }
    }

    fun removeDevice(bean: SettingData.DeviceBean) {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
            setStateInternal {
                copy(removeState = LoadingState())
            }

            val res = doAccountRequestRiskWrapper(
                appIds = appIds,
                requestWrapper = { removeDeviceCall(bean) })

            if (res.success) {
                setStateInternal {
                    // Carries the removed device so the result can be matched to it.
                    copy(removeState = SuccessState(bean))
                }
            } else {
                setStateInternal {
                    copy(removeState = ErrorState(
                        PinApiException.fromApiResponse(res) ?: Exception()
                    ))
                }
            }
        }
    }

    fun updateSwitch(way: SettingData.VerifyMethod, enabled: Boolean, ticket: String) {
        CoroutineScope(ExecutorDispatchers.ioDispatcher()).launch {
            setStateInternal {
                copy(updateState = LoadingState())
            }

            // The enum is mapped to the server's verify_way value, and every case needs a string.
            val v = when (way) {
                SettingData.VerifyMethod.Email -> "email_verify"
                SettingData.VerifyMethod.Phone -> "mobile_sms_verify"
                SettingData.VerifyMethod.TOTP -> "totp_verify"
            }

            val opBody = mapOf("verify_ticket" to ticket, "verify_way" to v)
            // The switch's new value selects the add or remove endpoint, and both take the same
            // body.
            val api = if (enabled) {
                "/passport/safe/two_step_verification/add_verification/"
            } else {
                "/passport/safe/two_step_verification/remove_verification/"
            }

            val res = doAccountRequestRiskWrapper(
                appIds = appIds,
                requestWrapper = { updateSwitchCall(api, opBody) }

            )

            // TOTP: follow up when the request succeeded on disable or failed on enable
            if (way == SettingData.VerifyMethod.TOTP) {
                // This is true when success differs from enabled. A disable that succeeded or an
                // enable that failed triggers the follow-up, while an enable that succeeded or a
                // disable that failed does not.
                if ((res.success && !enabled) || (!res.success && enabled)) {
                    // coroutineScope waits for children launched inside, so updateState is set
                    // only after the follow-up finishes.
                    coroutineScope {
                        this@TwoSVSettingVM.updateSwitchLaunch(ticket)
                    }
                }
            }

            if (res.success) {
                setStateInternal {
                    copy(
                        updateState = SuccessState(way to enabled)
                    )
                }
            } else {
                // The error keeps the (way, enabled) pair, and the API exception may be null here.
                setStateInternal {
                    copy(
                        updateState = ErrorState(
                            TwoSVSettingException(
                                exception = PinApiException.fromApiResponse(res),
                                data = way to enabled
                            )
                        )
                    )
                }
            }
        }
    }
}
