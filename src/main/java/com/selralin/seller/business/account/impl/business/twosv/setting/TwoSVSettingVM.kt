/*
 * Drives the two-step-verification settings screen: each public action launches a coroutine on the
 * IO dispatcher, moves its own slot of TwoSVSettingState (pageData, registerTotpState, removeState
 * or updateState) to loading, sends one or two account requests through
 * doAccountRequestRiskWrapper with appIds as the risk code list, then stores a success value or an
 * error. The wrapper hands each request block a map that is merged into the request parameters. A
 * null response is replaced by ApiResponse(false, 0), so it takes the error path. Fragment
 * navigation goes out separately through fragmentLiveData.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import account.login.PinApiException
import account.login.doAccountRequestRiskWrapper
import app.registry.ServiceRegistry
import app.login2.AccountApi
import app.login2.AccountPasswordApi
import app.account.model.ApiResponse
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

class TwoSVSettingVM : AssemViewModel<TwoSVSettingState>() {
    /**
     * Carries a fragment for the view to show; openTotpSetup sets it and then clears it back to
     * null straight away.
     */
    val fragmentLiveData: MutableLiveData<Fragment> = MutableLiveData()

    /**
     * Passed as riskCodeList to every doAccountRequestRiskWrapper call in this class.
     */
    private val appIds = listOf(
        2020,
        2033,
        2032
    )

    /**
     * Sends del_did as the device's id, or 0L when that is null; extra is added last, so on a key
     * clash its value replaces del_did.
     */
    private suspend fun removeDeviceCall(deviceId: TwoSVSettingData.TwoSVDevice, extra: Map<String, Any> = emptyMap()): ApiResponse {
        return ServiceRegistry.first(AccountApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi").getRequest("/passport/safe/two_step_verification/remove_auth_device/",
            mapOf("del_did" to (deviceId.deviceId ?: 0L)) + extra) ?: ApiResponse(false, 0)
    }

    /*
    * 注册一次性验证密钥
    * */
    private suspend fun registerTotpCall(extra: Map<String, Any>): ApiResponse {
        // Sends only the map handed over by the risk wrapper, with no other parameters.
        return ServiceRegistry.first(AccountApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi").getRequest("/passport/totp/register/", extra) ?: ApiResponse(false, 0)
    }

    /**
     * Fetches the verification list through the password API inside the risk wrapper, using the
     * wrapper's map as the whole parameter set.
     */
    private suspend fun loadPageWaySyncCall(): ApiResponse {
        return doAccountRequestRiskWrapper(riskCodeList = appIds) { data ->
            ServiceRegistry.first(AccountPasswordApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager").getRequest("/passport/safe/two_step_verification/verification_list/", data) ?: ApiResponse(false, 0)
        }
    }

    /**
     * Unregisters TOTP with the given ticket in its own viewModelScope job and returns that Job
     * without touching state, so the result is dropped; wrapper data is added after ticket and
     * wins on a clash.
     */
    fun updateSwitchLaunch(ticket: String) = viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
        doAccountRequestRiskWrapper(riskCodeList = appIds) { data ->
            ServiceRegistry.first(AccountPasswordApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager").getRequest("/passport/totp/unregister/",
                mapOf("ticket" to ticket) + data) ?: ApiResponse(false, 0)
        }
    }

    /**
     * Merges extra with map, with map winning on duplicate keys; a null response becomes a failed
     * ApiResponse.
     */
    private suspend fun updateSwitchCall(path: String, extra: Map<String, String>, map: Map<String, Any> = emptyMap()): ApiResponse {
        return ServiceRegistry.first(AccountPasswordApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager").getRequest(path,
            extra + map) ?: ApiResponse(false, 0)
    }

    override fun initialState(): TwoSVSettingState = TwoSVSettingState()

    /**
     * LiveData.setValue must run on the main thread; pushing the fragment and then null means
     * observers active now receive it once, while an observer attaching later sees null instead of
     * the fragment.
     */
    @UiThread
    fun openTotpSetup() {
        fragmentLiveData.value = SetTotpCodeFragment()
        fragmentLiveData.value = null
    }

    fun loadPage() {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
            // Update loading state
            setStateInternal { copy(pageData = LoadingState()) }

            // Both list requests are started before either is awaited, so they run at the same
            // time.
            val waySync = async {
                doAccountRequestRiskWrapper(
                    riskCodeList = appIds,
                    block = {
                        ServiceRegistry.getService(
                            AccountApi::class.java,
                            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
                        ).getRequest("/passport/safe/two_step_verification/get_verification_list/", it) ?: ApiResponse(false, 0)
                    }
                )
            }
            val deviceSync = async {
                doAccountRequestRiskWrapper(
                    riskCodeList = appIds,
                    block = {
                        ServiceRegistry.getService(
                            AccountApi::class.java,
                            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
                        ).getRequest("/passport/safe/two_step_verification/get_auth_device_list/", it) ?: ApiResponse(false, 0)
                    }
                )
            }

            val waySyncResult = waySync.await()
            val deviceSyncResult = deviceSync.await()

            // The page counts as loaded only when both calls succeed; parse then receives both
            // JSON bodies.
            if (waySyncResult.success && deviceSyncResult.success) {
                setStateInternal {
                    copy(
                        pageData = SuccessState(
                            TwoSVSettingData.parse(
                                wayData = waySyncResult.jsonObject,
                                devices = deviceSyncResult.jsonObject
                            )
                        )
                    )
                }
            } else {
                setStateInternal {
                    copy(
                        pageData = ErrorState(kotlin.run {
                            // The verification-list error is preferred; if it gives no exception
                            // the device-list one is tried, and if both give none a bare Exception
                            // is stored.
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
                riskCodeList = appIds,
                block = {
                    registerTotpCall(it)
                })

            // The body is parsed with RegisterTotpData.fromJson, which falls back to an empty
            // instance on null or unparsable JSON, so SuccessState always holds a value.
            if (resRegisterTotp.success) {
                setStateInternal {
                    copy(
                        registerTotpState = SuccessState(
                            RegisterTotpData.fromJson(resRegisterTotp.jsonObject)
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

    fun removeDevice(bean: TwoSVSettingData.TwoSVDevice) {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
            setStateInternal {
                copy(removeState = LoadingState())
            }

            val res = doAccountRequestRiskWrapper(
                riskCodeList = appIds,
                block = { removeDeviceCall(bean, it) })

            if (res.success) {
                setStateInternal {
                    // The success state carries the removed device bean.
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

    fun updateSwitch(way: TwoSVSettingData.VerifyMethod, enabled: Boolean, ticket: String) {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
            setStateInternal {
                copy(updateState = LoadingState())
            }

            // This when is used as a value and must be exhaustive, so adding a VerifyMethod
            // constant will not compile until it gets a verify_way string here.
            val v = when (way) {
                TwoSVSettingData.VerifyMethod.Email -> "email_verify"
                TwoSVSettingData.VerifyMethod.Phone -> "mobile_sms_verify"
                TwoSVSettingData.VerifyMethod.TOTP -> "totp_verify"
            }

            val opBody = mapOf("verify_ticket" to ticket, "verify_way" to v)
            // enabled picks the endpoint: true adds the verify way, false removes it; the body is
            // the same either way.
            val api = if (enabled) {
                "/passport/safe/two_step_verification/add_verification/"
            } else {
                "/passport/safe/two_step_verification/remove_verification/"
            }

            val res = doAccountRequestRiskWrapper(
                riskCodeList = appIds,
                block = { updateSwitchCall(api, opBody, it) }

            )

            // TOTP: follow up when the request succeeded on disable or failed on enable
            if (way == TwoSVSettingData.VerifyMethod.TOTP) {
                // Examples: disabling TOTP with success, or enabling it with failure, both trigger
                // the unregister; enabling with success or disabling with failure does not.
                if ((res.success && !enabled) || (!res.success && enabled)) {
                    // updateSwitchLaunch launches in viewModelScope, not in this scope, so
                    // coroutineScope returns at once and the state update below does not wait for
                    // the unregister.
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
                setStateInternal {
                    // The error keeps the attempted way and enabled pair alongside the API
                    // exception, which may be null here because there is no fallback to
                    // Exception().
                    copy(
                        updateState = ErrorState(
                            TwoSVSettingException(
                                accountException = PinApiException.fromApiResponse(res),
                                data = way to enabled
                            )
                        )
                    )
                }
            }
        }
    }
}
