/*
 * Runs email-code verification for seller registration. sendCode requests a code with an email
 * ticket and keeps any non-empty newer ticket the response returns. verifyCode logs in with the
 * entered code and that ticket, then starts seller creation when a geo id is present. Both methods
 * read their inputs from the shared ctx map, and verifyCode prefers the ticket saved by sendCode
 * over the one in ctx.
 */
package sellerregister

import android.annotation.SuppressLint
import account.login.AccountApi
import account.login.AccountLoginApi
import account.login.PinApiException
import app.login2.TikTokPlatformConfig
import auth2.optValue
import com.selralin.seller.business.account.impl.v2.code_verify.VerifyStrategy
import com.selralin.seller.business.account.impl.v2.code_verify.VerifyStrategy.VerifyResult

class GoogleRegisterStrategy(
    val ctx: Map<String, Any?>,
) : VerifyStrategy {
    override var id = ""

    /**
     * Stays null until a response carries a non-empty ticket; until then both methods cast
     * ctx["email_ticket"] to String, which throws if that entry is missing or not a String.
     */
    private var emailTicket: String? = null

    @SuppressLint("WrongConstant")
    override suspend fun sendCode(): VerifyResult {
        val sendCode = AccountApi.sendCode(
            mobile = "",
            type = 16,
            extendInfo = mapOf(
                "email_ticket" to (emailTicket ?: ctx["email_ticket"] as String)
            )
        ).apply {
            (optValue("email_ticket") as? String)?.let {
                // Empty values are skipped, so a blank ticket in the response never replaces a
                // usable one.
                if (it.isNotEmpty()) emailTicket = it
            }
        }

        return VerifyResult(
            sendCode.success,
            sendCode,
            PinApiException.fromApiResponse(sendCode)
        )
    }

    override suspend fun verifyCode(code: String): VerifyResult {

        val geoId = ctx["geo_id"]?.toString()
        val profileKey = ctx["profile_key"] as String
        // Gives an empty map when the geo id is missing or not numeric, so the login then carries
        // no biz_param.
        val bizParams = buildBizParams(geoId)
        val bindTicket = emailTicket ?: ctx["email_ticket"] as String
        // A missing entry, or any value whose string form is not "true" (ignoring case), counts as
        // false.
        val autoJoinAffiliate = ctx["auto_join_affiliate"]?.toString()?.toBoolean() ?: false

        val loginFinished = AccountLoginApi.emailLoginWithBind(
            emailCode = code,
            emailTicket = bindTicket,
            profileKey = profileKey,
            platformAppId = TikTokPlatformConfig.platformId,
            extendInfo = bizParams
        )

        // Seller creation runs only after a successful login with a geo id; its AsyncResult is
        // discarded, so the returned VerifyResult reflects the login alone.
        if (geoId != null && loginFinished.isSuccess) {
            // start create seller
            realCreateSeller(
                passportResponse = loginFinished.originResponse,
                baseGeoIdL0 = geoId,
                phoneMarketingReach = null,
                autoJoinAffiliate = autoJoinAffiliate,
            )
        }
        return VerifyResult(
            loginFinished.isSuccess,
            loginFinished,
            loginFinished.error
        )
    }
}
