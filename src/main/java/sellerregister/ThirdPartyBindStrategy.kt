/*
 * Sends and checks a verification code to bind an email or phone during third-party sign-up.
 * sendCode asks AccountApi to send a code to id. verifyCode registers with that code plus values
 * from the context map, then creates the seller when registration succeeds. Callers must set id
 * before either call, because an empty id has no "@" and takes the phone path.
 */
package sellerregister

import android.annotation.SuppressLint
import account.login.AccountApi
import account.login.AccountLoginApi
import account.login.AccountLoginResult
import account.login.PinApiException
import com.selralin.seller.business.account.impl.v2.code_verify.VerifyStrategy

/**
 * 三方登录绑定邮箱/手机号策略
 * 根据 id 是否包含 "@" 判断邮箱/手机
 * context 包含注册所需参数（geo_id, profile_key, platform_app_id 等）
 */
class ThirdPartyBindStrategy(val context: Map<String, Any?>) : VerifyStrategy {
    override var id: String = ""

    private val isEmail: Boolean get() = id.contains("@")

    @SuppressLint("WrongConstant")
    override suspend fun sendCode(): VerifyStrategy.VerifyResult {
        val response = if (isEmail) {
            // The email branch sends through the email send-code call with scene (ectType) 2,
            // while phones use sendCode.
            AccountApi.emailSendCode(id, 1, ectType = 2)
        } else {
            AccountApi.sendCode(id, 1)
        }
        // Success comes from response.success, and the error is built from the same response.
        return VerifyStrategy.VerifyResult(
            response.success,
            response,
            PinApiException.fromApiResponse(response)
        )
    }

    override suspend fun verifyCode(code: String): VerifyStrategy.VerifyResult {
        // geo_id is optional and accepts any type through toString.
        val geoId = context["geo_id"]?.toString()
        // These casts throw if profile_key or platform_app_id is missing or not a String, before
        // any registration request is sent.
        val profileKey = context["profile_key"] as String
        val platformAppId = context["platform_app_id"] as String
        // Only a value whose string is "true", ignoring case, enables this; an absent or other
        // value gives false.
        val autoJoinAffiliate = context["auto_join_affiliate"]?.toString()?.toBoolean() ?: false
        val bizParams = buildBizParams(geoId)

        val result: AccountLoginResult = if (isEmail) {
            AccountLoginApi.emailRegisterWithCodeAndProfileKey(
                id, code, profileKey, platformAppId, bizParams
            )
        } else {
            AccountLoginApi.mobileRegisterWithCodeAndProfileKey(
                id, code, profileKey, platformAppId, bizParams
            )
        }

        // Seller creation is skipped without geo_id even when registration succeeds, and the
        // returned result reflects only the registration.
        if (result.isSuccess && geoId != null) {
            realCreateSeller(
                baseGeoIdL0 = geoId,
                phoneMarketingReach = null,
                passportResponse = result.originResponse,
                autoJoinAffiliate = autoJoinAffiliate
            )
        }
        return VerifyStrategy.VerifyResult(
            result.isSuccess,
            result,
            result.error
        )
    }
}
