/*
 * When a Spark container starts loading, this records the host view's source btm token and
 * forwards the schema, host view, token and host type to BtmSDK. The token is read from the hybrid
 * params uri first, then from the loaded url.
 */
package com.bytedance.android.btm.bridge.spark

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bytedance.android.btm.api.BtmSDK
import btmschema.HostType
import sparkcore.SparkContainer
import sparkcore.SparkLoadCallback
import sparkview.ContainerView
import java.util.Collections
import java.util.WeakHashMap

class SparkBtmSchemaRegister : SparkLoadCallback() {
    override fun onLoadStart(view: ContainerView, url: String) {
        onSparkLoadStart(view, url)
    }

    companion object {
        /**
         * Weak keys let host views be collected once nothing else references them, and
         * synchronizedMap guards concurrent access.
         */
        val viewMap: MutableMap<View, String?> = Collections.synchronizedMap(WeakHashMap<View, String?>())

        fun onSparkLoadStart(view: ContainerView, url: String) {
            // 在onLoadStart时, 尝试注册hostView
            val hostView = view.hostView() ?: return
            val params = view.hybridContext.hybridParams?.uri
            var sourceToken = params?.getQueryParameter("source_btm_token")
            if (sourceToken.isNullOrEmpty()) {
                // runCatching swallows any parse failure, which leaves the token null or empty.
                kotlin.runCatching { sourceToken = Uri.parse(url).getQueryParameter("source_btm_token") }
            }
            // The token is stored even when it is null or empty.
            viewMap[hostView] = sourceToken
            val hostDependency = view.hybridContext.getDependency(SparkContainer::class.java)
            // An Activity dependency maps to Activity and a DialogFragment to DialogFragment.
            // Anything else, including null, maps to View.
            val hostType = when (hostDependency) {
                is Activity -> HostType.Activity
                is DialogFragment -> HostType.DialogFragment
                else -> HostType.View
            }
            // The params uri string is used over the raw url whenever params exist.
            BtmSDK.onHybridContainerLoadSchemaCallback.sendSchema(
                openUrl = params?.toString() ?: url,
                hostView = hostView,
                btmSourceToken = sourceToken,
                hostType = hostType
            )
        }
    }
}
