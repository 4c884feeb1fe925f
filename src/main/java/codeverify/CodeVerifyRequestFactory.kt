package codeverify

import com.selralin.seller.business.account.impl.v2.code_verify.VerifyStrategy
import sellerregister.GoogleRegisterStrategy
import sellerregister.ThirdPartyBindStrategy

/**
 * 工厂类：用于根据验证码策略生成对应的 [VerifyStrategy] 对象。
 *
 * 支持邮箱验证和第三方平台验证两种方式。
 */
object CodeVerifyRequestFactory {

    /**
     * 创建基于邮箱验证码的验证策略对象。
     *
     * @param profileKey 用户 profileKey
     * @param geoId 地区 ID
     * @param emailTicket 邮箱验证码票据
     * @param autoJoinAffiliate 是否自动加入联盟
     * @return 返回 [GoogleRegisterStrategy] 策略实例。
     */
    fun createEmailVerifyRequest(
        profileKey: String,
        geoId: String,
        emailTicket: String,
        autoJoinAffiliate: Boolean
    ): VerifyStrategy {
        // Every value is a string, so the Boolean flag is sent as "true" or "false" through
        // toString().
        val params = mapOf(
            "profile_key" to profileKey,
            "geo_id" to geoId,
            "email_ticket" to emailTicket,
            "auto_join_affiliate" to autoJoinAffiliate.toString()
        )
        // Email verification is routed through GoogleRegisterStrategy; the key set differs from
        // the platform path only in email_ticket.
        return GoogleRegisterStrategy(params)
    }

    /**
     * 创建基于第三方平台的验证策略对象。
     *
     * @param profileKey 用户 profileKey
     * @param geoId 地区 ID
     * @param platformAppId 平台 App ID
     * @param autoJoinAffiliate 是否自动加入联盟
     * @return 返回 [ThirdPartyBindStrategy] 策略实例。
     */
    fun createPlatformVerifyRequest(
        profileKey: String,
        geoId: String,
        platformAppId: String,
        autoJoinAffiliate: Boolean
    ): VerifyStrategy {
        // Same keys as the email request, except that platform_app_id takes the place of
        // email_ticket.
        val params = mapOf(
            "profile_key" to profileKey,
            "geo_id" to geoId,
            "platform_app_id" to platformAppId,
            "auto_join_affiliate" to autoJoinAffiliate.toString()
        )
        // The platform path returns ThirdPartyBindStrategy instead of GoogleRegisterStrategy,
        // using the same params map shape.
        return ThirdPartyBindStrategy(params)
    }
}
