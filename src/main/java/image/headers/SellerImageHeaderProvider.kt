/*
 * Adds seller authentication headers to image requests that need them, and only to those. The
 * image URL's host decides. Any host ending in the marketplace domain qualifies, and so does the
 * IM API host when the URL contains the secure download path. Qualifying requests get the current
 * login token plus fixed sdk-version and source headers. Every other URL gets null.
 */
package image.headers

import android.net.Uri
import app.registry.ServiceRegistry
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import gec.pigeon.GecPigeonHolder
import app.login2.AuthInfoManager as IAuthInfoManager

class SellerImageHeaderProvider : ImageHeaderProvider {
    override fun buildHeaders(imageUrl: String): Map<String, String>? {
        val host = Uri.parse(imageUrl).host
        // Secure download images are served by the IM API host, so the path matches only there.
        val imHost = GecPigeonHolder.gecPigeon.findComponentApi(PigeonIMLoginStateComponentApi::class)
            ?.pigeonAuthInfoFlow()?.value?.baseUrl?.let { Uri.parse(it).host }
        val requiresAuth = host?.endsWith("marketplace.example") == true ||
            (host != null && host == imHost && imageUrl.contains("im/secure/multimedia/download_image"))
        if (!requiresAuth) return null

        // With no stored token this returns null, the same result as a host that does not qualify.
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
