/*
 * Supplies the app id, secret and redirect URI, each as a non-null String.
 */
package app.login2

interface AuthConfig {
    /**
     * 分配给三方：clientKey
     */
    fun getAppId(): String

    /**
     * 分配给三方：clientSecret
     */
    fun getAppSecret(): String

    /**
     * 分配给三方：登录appId后配置的授权信息
     */
    fun getRedirectUri(): String
}
