/*
 * Answers app-context queries by reading AppConfigHolder.appConfig on every call, so each answer
 * follows whatever config the holder has at that moment. The Application itself comes from
 * BaseApplication.instance.
 */
package app.depend

import android.app.Application
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.selralin.seller.AppConfigHolder

class AppInfoProvider : AppContextProvider {
    override fun getContext(): Application {
        return BaseApplication.instance
    }

    /**
     * The update, regular and manifest version codes all return the same versionInfo number as a
     * string, so they always agree.
     */
    override fun getUpdateVersionCode(): String {
        return "${AppConfigHolder.appConfig.versionInfo().versionCode()}"
    }

    override fun getAppName(): String {
        return AppConfigHolder.appConfig.appName()
    }

    override fun getPkgName(): String {
        return AppConfigHolder.appConfig.packageName()
    }

    override fun getVersionCode(): String {
        return "${AppConfigHolder.appConfig.versionInfo().versionCode()}"
    }

    override fun getManifestVersionCode(): String {
        return "${AppConfigHolder.appConfig.versionInfo().versionCode()}"
    }

    override fun getChannel(): String {
        return AppConfigHolder.appConfig.channel()
    }

    override fun getVersionName(): String {
        return AppConfigHolder.appConfig.versionInfo().versionName()
    }

    /**
     * toInt throws NumberFormatException when appId is not a plain decimal integer, for example
     * "12a". getAppId returns the raw string.
     */
    override fun getAppIdInt(): Int {
        return AppConfigHolder.appConfig.appId().toInt()
    }

    override fun getAppId(): String {
        return AppConfigHolder.appConfig.appId()
    }

    override fun isFeatureEnabled(): Boolean {
        return AppConfigHolder.appConfig.featureConfig().isEnabled()
    }

    override fun isModeEnabled(): Boolean {
        return AppConfigHolder.appConfig.modeConfig().isEnabled()
    }

    override fun isGlobalEnv(): Boolean {
        return AppConfigHolder.appConfig.globalEnvConfig().isEnabled()
    }

    override fun getBuildTag(): String {
        return AppConfigHolder.appConfig.versionInfo().buildTag()
    }

    /**
     * Same versionCode as getVersionCode, but left as an Int.
     */
    override fun getVersionCodeInt(): Int {
        return AppConfigHolder.appConfig.versionInfo().versionCode()
    }

    /**
     * Returns false whatever the config holds.
     */
    override fun isFlagEnabled(): Boolean {
        return false
    }
}
