/*
 * Gathers the device and user ids, the gecko channel version, the app channel and the build
 * version through ServiceRegistry lookups. It formats them as one multi-line text, makes the
 * fragment's debug view visible, and hands that same text to the view and to the fragment's
 * showDebugInfo.
 */
package com.selralin.seller.business.setting.setting

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.i18n.android.magellan.mux.tools.show
import geckoservice.IGeckoService
import kotlinx.coroutines.CoroutineScope
import app.registry.ServiceRegistry
/**
 * Collects user, device, channel, gecko and build info and shows it in the fragment's debug view.
 */
internal class DebugInfoLoader(private final val fragment: SettingDynamicFragment) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each value comes from its own registry lookup. A null value is interpolated below as the
        // literal text null, so a missing uid yields the line "UID: null".
        var did: String? = ServiceRegistry.first(
                IUserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider")
                .deviceId
        var uid: String? = ServiceRegistry.first(
                IUserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").userId
        var geckoVersion: String? = ServiceRegistry.first(
                        IGeckoService::class.java,
                        "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager")
                .getGeckoChannelVersion()
        var info: String ="""UID: ${uid}
DID: ${did}
Channel: ${ServiceRegistry
                .first(IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                .getChannel()}
GECKO: ${geckoVersion}
buildVersion: ${ServiceRegistry
                .first(IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                .getBuildVersion()}
"""
        // The view is shown before its text is set, and showDebugInfo receives the identical
        // string along with the fragment's current context.
        fragment.debugInfoView.show()
        fragment.debugInfoView.setText(info)
        fragment.showDebugInfo(fragment.getContext(), info)
    }
}
