/*
 * Builds the app's configuration on demand. AppConfigHolder looks up the application context from
 * the service registry on each read of appConfig, and every AppConfig getter reads the installed
 * package or an app_config_* resource afresh, with nothing cached. The nested types wrap the
 * values: VersionInfo holds the package info and build tag, Switch holds one boolean, DomainConfig
 * and AuthKeys read their string resources, and ApiBaseUrls holds the three URLs built from
 * domains.
 */
package com.selralin.seller

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

/**
 * The app's build configuration: package facts from the installed package, the rest from the
 * app_config_* resources.
 */
object AppConfigHolder {
    /**
     * Each read makes a new AppConfig and repeats the registry lookup.
     */
    val appConfig: AppConfig
        get() = AppConfig(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )
}

class AppConfig(private val context: Context) {
    fun appId(): String = context.getString(R.string.app_config_app_id)

    /**
     * The label as the package manager loads it, so it follows the device's locale when the label
     * is a localised resource.
     */
    fun appName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun packageName(): String = context.packageName

    fun channel(): String = context.getString(R.string.app_config_channel)

    /** The app's key on the survey platform. */
    fun pageName(): String = context.getString(R.string.app_config_page_name)

    /** The access key of the app's offline (Gecko) packages. */
    fun accessKey(): String = context.getString(R.string.app_config_gecko_access_key)

    /**
     * Flags 0 ask for the basic package info, which is enough for the version fields.
     */
    fun versionInfo(): VersionInfo =
        VersionInfo(context.packageManager.getPackageInfo(context.packageName, 0), context.getString(R.string.app_config_build_tag))

    fun featureConfig(): Switch = Switch(context.resources.getBoolean(R.bool.app_config_feature_enabled))

    fun modeConfig(): Switch = Switch(context.resources.getBoolean(R.bool.app_config_mode_enabled))

    fun globalEnvConfig(): Switch = Switch(context.resources.getBoolean(R.bool.app_config_global_env))

    fun domainConfig(): DomainConfig = DomainConfig(context)

    fun authConfig(): AuthKeys = AuthKeys(context)

    /** The API's base URLs: the default one, the US one and the one for every other region. */
    val apiBaseUrls: ApiBaseUrls
        get() = domainConfig().let {
            ApiBaseUrls("https://${it.apiDomain()}", "https://${it.usDomain()}", "https://${it.rowDomain()}")
        }

    class VersionInfo(private val info: PackageInfo, private val buildTag: String) {
        /**
         * A package without a version name gives an empty string.
         */
        fun versionName(): String = info.versionName ?: ""

        /**
         * From Android P on, longVersionCode packs the major version above the low 32 bits; toInt
         * keeps only the low 32 bits, which equal the older versionCode.
         */
        fun versionCode(): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode

        fun buildTag(): String = buildTag
    }

    class Switch(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }

    /** The sign-in platform's keys for this app. */
    class AuthKeys(private val context: Context) {
        fun appId(): String = context.getString(R.string.app_config_auth_app_id)
        fun appSecret(): String = context.getString(R.string.app_config_auth_app_secret)
        fun redirectUri(): String = context.getString(R.string.app_config_auth_redirect_uri)
    }

    class ApiBaseUrls(val defaultUrl: String, val usUrl: String, val otherUrl: String)

    /**
     * Each getter reads its resource on every call. rowDomain is the domain that apiBaseUrls uses
     * for regions other than the US.
     */
    class DomainConfig(private val context: Context) {
        fun mainDomain(): String = context.getString(R.string.app_config_main_domain)
        fun webDomain(): String = context.getString(R.string.app_config_web_domain)
        fun apiDomain(): String = context.getString(R.string.app_config_api_domain)
        fun loginDomain(): String = context.getString(R.string.app_config_login_domain)
        fun cdnDomain(): String = context.getString(R.string.app_config_cdn_domain)
        fun staticDomain(): String = context.getString(R.string.app_config_static_domain)
        fun usDomain(): String = context.getString(R.string.app_config_us_domain)
        fun europeDomain(): String = context.getString(R.string.app_config_europe_domain)
        fun indonesiaDomain(): String = context.getString(R.string.app_config_indonesia_domain)
        fun rowDomain(): String = context.getString(R.string.app_config_row_domain)
    }
}
