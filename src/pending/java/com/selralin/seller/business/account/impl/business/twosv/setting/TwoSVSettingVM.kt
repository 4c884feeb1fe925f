package com.selralin.seller.business.account.impl.business.twosv.setting

import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.login2.AccountApi
import app.login2.AccountPasswordApi
import response.LoginResponse
import risk.doAccountRequestRiskWrapper
import text.toLongOrDefault

class TwoSVSettingVM {

    /**
     * Shared by both risk-wrapped requests, so the verification list and the TOTP unregister run
     * the same checks.
     */
    private val riskCheckList = listOf("risk_check", "check_sg_compliance")

    private suspend fun RemoveDeviceCall(deviceId: SettingData.DeviceBean, extra: MutableMap<String, Any>): LoginResponse {
        // Keys in extra win over del_did, because a map sum keeps the right-hand value when keys
        // clash.
        return ServiceRegistry.first(AccountApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi").getRequest("/passport/safe/two_step_verification/remove_auth_device/",
            mapOf("del_did" to deviceId.deviceId.toLongOrDefault()) + extra)
    }

    /*
    * 注册一次性验证密钥
    * */
    private suspend fun RegisterTotpCall(extra: MutableMap<String, Any>): LoginResponse {
        return ServiceRegistry.first(AccountApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi").getRequest("/passport/totp/register/", extra)
    }

    private suspend fun LoadPageWaySyncCall(): LoginResponse {
        return doAccountRequestRiskWrapper(checkList = riskCheckList) { data ->
            ServiceRegistry.first(AccountPasswordApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager").getRequest("/passport/safe/two_step_verification/verification_list/", data)
        }
    }

    fun UpdateSwitchLaunch(scope: CoroutineScope, ticket: String) = scope.launch(ExecutorDispatchers.ioDispatcher) {
        // A ticket key in the wrapper data would replace this ticket, and the response is not read
        // here.
        doAccountRequestRiskWrapper(checkList = riskCheckList) { data ->
            ServiceRegistry.first(AccountPasswordApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager").getRequest("/passport/totp/unregister/",
                mapOf("ticket" to ticket) + data)
        }
    }

    private suspend fun UpdateSwitchCall(path: String, extra: Map<String, String>, map: MutableMap<String, Any>): LoginResponse {
        // When keys clash, values from map override those from extra.
        return ServiceRegistry.first(AccountPasswordApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager").getRequest(path,
            extra + map)
    }
}
