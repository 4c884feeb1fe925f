package app.login2

import app.registry.ServiceRegistry
/**
 * TikTok 平台配置读取器
 *
 * 数据来源：
 * - platformName / platformAppKey / platformAuthKey：从 AuthConfig 读取
 *
 * 提供的配置项：
 * - platformName: TikTok PlatformName (重定向 URI)
 * - platformAppKey: TikTok PlatformAppKey (应用密钥)
 * - googleClientId: Google OAuth 客户端 ID
 * - platformId: TikTok PlatformId
 * - platformAuthKey: TikTok PlatformAppSecret (OAuth 密钥 / AppSecret)
 */
object TikTokPlatformConfig {

    /**
     * PlatformName (重定向 URI)
     */
    val platformName: String = ServiceRegistry.first(
        AuthConfig::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/ITikTokPlatformInfoProvider"
    ).getRedirectUri()

    /**
     * PlatformAppKey (应用密钥)
     */
    val platformAppKey: String = ServiceRegistry.first(
        AuthConfig::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/ITikTokPlatformInfoProvider"
    ).getAppId()

    /**
     * Google OAuth 客户端 ID
     */
    val googleClientId: String = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"

    /**
     * PlatformId
     */
    val platformId: String = "2435"

    /**
     * PlatformAuthKey (OAuth 密钥 / AppSecret)
     */
    val platformAuthKey: String = ServiceRegistry.first(
        AuthConfig::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/ITikTokPlatformInfoProvider"
    ).getAppSecret()

}
