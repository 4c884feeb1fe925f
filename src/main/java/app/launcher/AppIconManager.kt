/*
 * Chooses which of three launcher activity aliases the package manager keeps enabled, and reports
 * which one is enabled now. refreshAppIcon reads a settings flag: when it is off the base alias is
 * restored; when it is on, the ID or Default alias is picked from the shop region, then the cached
 * or source region, then the language. Both paths build a map with exactly one alias set to true,
 * write only states that differ, enable before disabling, and send the outcome and elapsed time to
 * analytics and the log.
 */
package app.launcher

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import analytics.events.PageEventTracker
import app.compat.CompatHelper
import app.datetime.ContextualInfoProvider
import app.diagnostics.Ensure
import app.language.LanguageManager
import app.language.LocaleUtils
import app.registry.ServiceRegistry
import app.settings3.obtainSettings
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.user.LauncherProvider
import com.selralin.seller.business.user.service.IUserService as UserService
import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig
import privacy.PrivacyApiHooks
import codepoint.CodePointInfo

object AppIconManager {
    /**
     * Order matters to getCurrentLauncher, which returns the first enabled alias in this list.
     */
    private val appLauncherComponents = listOf(
        AppLauncherActivityAlias,
        AppLauncherActivityAliasID,
        AppLauncherActivityAliasDefault
    )
    fun refreshAppIcon(lastActivity: Activity) {
        // An activity being recreated for a configuration change is not leaving, so no component
        // state is touched then.
        if (lastActivity.isChangingConfigurations) {
            return
        }
        val commonSettingConfig = obtainSettings(CommonSettingConfig::class)
        if (!commonSettingConfig.commonSettingsData.enableDynamicUpdateAppInfo) {
            resetAppIconConfig()
        } else {
            updateAppIconForSeller()
        }
    }

    /**
     * 应用图标更新开关打开时调用
     */
    private fun updateAppIconForSeller() {
        runCatching {
            // Declared as var so the setComponentState lambda below can flip isSuccess; startTime
            // is only read.
            var (isSuccess, startTime) = false to System.currentTimeMillis()
            // 预先构建组件状态映射，默认全部禁用
            val componentToEnabledMap = appLauncherComponents.associateWith { false }.toMutableMap()
            // A missing shop region becomes "" and, like a blank one, falls through to the region
            // and language checks.
            val sellerID = (ServiceRegistry.first<UserService>()).currentShopRegion.value.orEmpty()
            // Branches are tried in order and each sets one alias true; the cached region is read
            // first and the source region only when the cached value is not "ID".
            when {
                // 逻辑 1: 账号地区不为空，直接判定
                sellerID.isNotBlank() -> {
                    // The comparison is exact and case-sensitive: "ID" selects the ID alias, while
                    // "MY" or "id" enables Default.
                    if (sellerID == "ID") {
                        componentToEnabledMap[AppLauncherActivityAliasID] = true
                    } else {
                        componentToEnabledMap[AppLauncherActivityAliasDefault] = true
                    }
                }
                // 逻辑 2: 没账号（或账号地区为空）使用地区判定
                (ServiceRegistry.first<ContextualInfoProvider>()).readCachedValue(ServiceRegistry.first<AppContextProvider>().context) == "ID"
                        || (ServiceRegistry.first<ContextualInfoProvider>()).readSource(ServiceRegistry.first<AppContextProvider>().context) == "ID" -> {
                    // 只要有一个为真，设置ID
                    componentToEnabledMap[AppLauncherActivityAliasID] = true
                }

                // 逻辑 3: 语言判定
                LocaleUtils.mapLanguageCode(
                    PrivacyApiHooks.getLanguage(
                        ServiceRegistry.first<LanguageManager>().locale,
                        CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZyFCk7W9JD3eKsLkw5ysIMOskYz3eQ3l+Cm9xDpj/UIjg==", null)
                    )
                ) == "id" -> {
                    // Reached only when the shop region is blank and neither region read equals
                    // "ID"; the locale's language is mapped before comparing with lowercase "id".
                    componentToEnabledMap[AppLauncherActivityAliasID] = true
                }

                // 默认情况
                else -> {
                    // Any other case enables Default; the base alias stays disabled on this whole
                    // path.
                    componentToEnabledMap[AppLauncherActivityAliasDefault] = true
                }
            }
            // Writes an alias's target state only when the package manager reports a different
            // one; an alias never set before reports COMPONENT_ENABLED_STATE_DEFAULT, so the first
            // run writes all three.
            val setComponentState: (Map.Entry<String, Boolean>) -> Unit = {
                val component = ComponentName(ServiceRegistry.first<AppContextProvider>().context, it.key)
                val newState = if (it.value) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }

                val currentState = ServiceRegistry.first<AppContextProvider>().context.packageManager.getComponentEnabledSetting(component)
                if (currentState != newState) {
                    ServiceRegistry.first<AppContextProvider>().context.packageManager.setComponentEnabledSetting(
                        component,
                        newState,
                        PackageManager.DONT_KILL_APP
                    )
                    // isSuccess therefore means at least one alias changed state, not that the
                    // call succeeded; a run with nothing to change reports false.
                    isSuccess = true
                }
            }
            // 批量应用状态更新，先启用后禁用
            componentToEnabledMap.filter { it.value }.forEach(setComponentState)
            // Disabling runs after enabling, so at least one alias stays enabled between the two
            // passes.
            componentToEnabledMap.filter { !it.value }.forEach(setComponentState)
            // The pair (changed, elapsed milliseconds) feeds onSuccess; an exception skips it and
            // goes to Ensure instead.
            isSuccess to (System.currentTimeMillis() - startTime)
        }.onFailure { throwable ->
            Ensure.reportThrowable(throwable)
        }.onSuccess { (isSuccess, costTime) ->
            PageEventTracker()
                .newEvent("app_icon_update")
                .put {
                    "content_module" to isSuccess.toString()
                    "content_name" to costTime.toString()
                }.send()
            CompatHelper.logPlain(
                TAG,
                "updateAppIconForSeller: [${isSuccess}-${costTime}]",
            )
        }
    }

    /**
     * 应用图标更新开关关闭时调用，恢复默认图标
     */
    private fun resetAppIconConfig() {
        runCatching {
            var (isSuccess, startTime) = false to System.currentTimeMillis()
            val componentToEnabledMap = appLauncherComponents.associateWith { false }.toMutableMap()
            // Same flow as updateAppIconForSeller with a fixed choice: only the base alias is
            // enabled and both others disabled.
            componentToEnabledMap[AppLauncherActivityAlias] = true
            val setComponentState: (Map.Entry<String, Boolean>) -> Unit = {
                val component = ComponentName(ServiceRegistry.first<AppContextProvider>().context, it.key)
                val newState = if (it.value) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }

                val currentState = ServiceRegistry.first<AppContextProvider>().context.packageManager.getComponentEnabledSetting(component)
                if (currentState != newState) {
                    ServiceRegistry.first<AppContextProvider>().context.packageManager.setComponentEnabledSetting(
                        component,
                        newState,
                        PackageManager.DONT_KILL_APP
                    )
                    isSuccess = true
                }
            }
            componentToEnabledMap.filter { it.value }.forEach(setComponentState)
            componentToEnabledMap.filter { !it.value }.forEach(setComponentState)
            isSuccess to (System.currentTimeMillis() - startTime)
        }.onFailure { throwable ->
            Ensure.reportThrowable(throwable)
        }.onSuccess { (isSuccess, costTime) ->
            PageEventTracker()
                .newEvent("app_icon_update_reset")
                .put {
                    "content_module" to isSuccess.toString()
                    "content_name" to costTime.toString()
                }.send()
            CompatHelper.logPlain(
                TAG,
                "resetAppIconConfig: [${isSuccess}-${costTime}]",
            )
        }
    }

    /**
     * Returns the launcher type of the first alias, in list order, whose state is explicitly
     * ENABLED; an alias still in the DEFAULT state does not count, so before any refresh this
     * falls back to AppLauncher, as it also does after an exception.
     */
    fun getCurrentLauncher(): LauncherProvider.LauncherType {
        runCatching {
            appLauncherComponents.forEach { componentName ->
                ComponentName(ServiceRegistry.first<AppContextProvider>().context, componentName).apply {
                    if (
                        ServiceRegistry.first<AppContextProvider>().context.packageManager.getComponentEnabledSetting(this) ==
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        // This return leaves getCurrentLauncher itself, which works because
                        // forEach and runCatching are both inline.
                        return componentName.toLauncherType()
                    }
                }
            }
        }.onFailure { throwable ->
            Ensure.reportThrowable(throwable)
        }

        return LauncherProvider.LauncherType.AppLauncher
    }

    private fun String.toLauncherType(): LauncherProvider.LauncherType = when (this) {
        AppLauncherActivityAlias ->
            LauncherProvider.LauncherType.AppLauncher

        AppLauncherActivityAliasID ->
            LauncherProvider.LauncherType.AppLauncherID

        AppLauncherActivityAliasDefault ->
            LauncherProvider.LauncherType.AppLauncherDefault

        else -> LauncherProvider.LauncherType.AppLauncher
    }
}

/**
 * Class names of the three aliases; ComponentName pairs each with the context's package name.
 */
private const val AppLauncherActivityAlias = "com.selralin.seller.AppLauncher"
private const val AppLauncherActivityAliasID = "com.selralin.seller.AppLauncher.ID"
private const val AppLauncherActivityAliasDefault = "com.selralin.seller.AppLauncher.Default"

private const val TAG = "AppIconManager"
