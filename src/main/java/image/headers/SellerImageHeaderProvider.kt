package image.headers

import android.net.Uri
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager as IAuthInfoManager

class SellerImageHeaderProvider : ImageHeaderProvider {
    override fun buildHeaders(imageUrl: String): Map<String, String>? {
        val host = Uri.parse(imageUrl).host
        // A URL with no host can still match through the secure download path.
        val requiresAuth = host?.endsWith("marketplace.example") == true ||
            imageUrl.contains("im/secure/multimedia/download_image")
        if (!requiresAuth) return null

        // Without a token no headers are returned, not a set missing the token.
        val token = ServiceRegistry.get(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager",
        )
            .authStatusFlow
            .value
            .token
            ?: return null

        return mapOf(
            "x-tt-token" to token,
            "sdk-version" to "2",
            "x-tt-source" to "seller",
        )
    }
}
