/*
 * Presents the app context provider from ServiceRegistry as AppInfo, reading the name, channel,
 * context and version data from it on each call.
 */
package app.applog

import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import appinfo.AppInfo
import app.registry.ServiceRegistry
class AppContextAdapter : AppInfo {
    /**
     * The provider is looked up at construction, so it must already be registered when an adapter
     * is created.
     */
    private val provider = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")

    override fun getAppId() = provider.appId
    override fun getChannelId() = provider.channel
    /**
     * Session and AB values are fixed: empty strings and zero.
     */
    override fun getSessionId() = ""
    override fun getAbClient() = ""
    override fun getAbFeature() = ""
    override fun getAbFlag() = 0L
    override fun getAbVersion() = ""
    override fun getAppName() = provider.appName
    override fun getChannel() = provider.channel
    override fun getContext(): Context = provider.context
    override fun getManifestVersionCode() = provider.versionCode.toInt()
    override fun getUpdateVersionCode() = provider.versionCode.toInt()
    override fun getVersion() = provider.versionName
    override fun getVersionCode() = provider.versionCode.toInt()
}
