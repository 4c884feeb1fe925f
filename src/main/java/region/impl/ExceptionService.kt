/*
 * Routes exceptions carried by home data and common data to registered response handlers, and logs
 * an analytics event for each one. handleException calls onError on the first handler whose
 * getRequest equals the exception type, so an exception with no matching handler is only logged.
 * Common data is processed in a main-dispatcher coroutine. That coroutine reads a channel version
 * on the IO dispatcher and may enqueue a bind phone or email popup before it handles the
 * exception.
 */
package region.impl

import com.selralin.seller.business.account.service.IAccountService
import analytics.events.EventBuilder
import analytics.events.toInt
import app.registry.ServiceRegistry
import app.user.HomeDataListener
import app.shop.LocalTestDepend as ILocalTestDepend
import client.AppHomeData
import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig
import com.selralin.seller.createPopupById
import com.selralin.seller.enqueuePopup
import executor.ExecutorDispatchers
import geckoservice.IGeckoService as IGeckoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import seller.AppCommonData
import seller.data.AppException
import app.callback.ResponseCallback as IAppExceptionHandler
import settings.SettingsProvider
import orbu.state.ExceptionType

class ExceptionService : HomeDataListener {

    /**
     * 处理异常信息
     */
    private fun handleException(appException: AppException) {
        // The event is emitted before the handler lookup, so it is recorded even when no handler
        // matches.
        val event = EventBuilder("rd_handle_app_exception")
        event.param("exception_type", appException.exceptionType?.value)
        event.param("action", appException.action)
        event.emit()
        // Only the first matching handler in registry iteration order receives onError; later
        // handlers of the same type are skipped.
        ServiceRegistry.iterator(
            IAppExceptionHandler::class.java,
            "com/selralin/seller/business/user/impl/business/sellerverify/IAppExceptionHandler"
        ).asSequence()
            .filter { it.matchesExceptionType(appException) }
            .firstOrNull()?.onError(appException)
    }

    private fun IAppExceptionHandler.matchesExceptionType(appException: AppException) =
        this.getRequest() == appException.exceptionType

    private fun IAppExceptionHandler.isTipsHandler() =
        this.getRequest() == ExceptionType.EXCEPTION_TYPE_TIPS

    // 处理HomeData里面带的异常信息
    override fun onHomeDataChanged(appHomeData: AppHomeData) {
        // The tips handler's onStart runs whenever the exception is absent or of another type; for
        // example, home data with no exception still triggers it, while a tips exception does not.
        if (appHomeData.exception?.exceptionType != ExceptionType.EXCEPTION_TYPE_TIPS) {
            ServiceRegistry.iterator(
                IAppExceptionHandler::class.java,
                "com/selralin/seller/business/user/impl/business/sellerverify/IAppExceptionHandler"
            ).asSequence()
                .filter { it.isTipsHandler() }
                .firstOrNull()?.onStart()
        }
        appHomeData.exception?.let {
            handleException(it)
        }
    }

    // 处理CommonData里面带的异常信息
    override fun onCommonDataReceived(appCommonData: AppCommonData) {
        // This is fetched on the calling thread before the coroutine starts, but the current
        // account is read later inside the coroutine, so it reflects the state after the version
        // lookup.
        val accountService = ServiceRegistry.get(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        )
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            val onboardingVersion = withContext(ExecutorDispatchers.ioDispatcher) {
                ServiceRegistry.get(
                    IGeckoManager::class.java,
                    "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
                ).getChannelVersion("fe_seller_lynx_settlement")
            }
            val isLocalTest = ServiceRegistry.get(
                ILocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
            ).getSettings().isEnabled
            // The flag is 1 for local test builds, when no version is reported, or when the
            // version compares numerically at or above the threshold.
            val realNameIsUpgrade = if (isLocalTest || onboardingVersion == null ||
                (onboardingVersion.toLongOrNull()?.let { it >= 180763149L } ?: (onboardingVersion >= "180763149"))) 1 else 0
            // A null account counts as having neither email nor phone, and blank strings also
            // count as missing.
            val account = accountService.getCurrentAccount()
            val hasEmail = account?.email?.isNotBlank() ?: false
            val hasPhone = account?.mobile?.isNotBlank() ?: false
            val isExpUser = SettingsProvider.get(CommonSettingConfig::class).commonSettingsData.isExpUser
            // 如果是欢迎页面的异常，直接处理该异常
            if (appCommonData.exception?.exceptionType == ExceptionType.EXCEPTION_TYPE_WELCOME_PAGE && isExpUser) {
                appCommonData.exception?.let {
                    handleException(it)
                }
            } else {
                // Every condition must hold. For example, a version of "180763148" parses below
                // 180763149, so outside local test the flag is 0 and no popup appears. A null
                // isSubAccount counts as not a sub-account.
                if (realNameIsUpgrade != 0 && !hasEmail && !hasPhone && appCommonData.isSubAccount != true
                    && accountService.getAuthStatusFlow().value.hasLogin) {
                    createPopupById("BindPhoneOrEmailPopup").enqueuePopup()
                    val event = EventBuilder("rd_handle_common_exception")
                    event.param("onboarding_version", onboardingVersion)
                    event.param("has_email", hasEmail.toInt())
                    event.param("has_phone", hasPhone.toInt())
                    event.param("is_sub_account", appCommonData.isSubAccount?.toInt())
                    event.param("simplified_tag", true.toInt())
                    event.emit()
                }
                // In this branch the exception is handled whether or not the popup was shown,
                // including a welcome-page exception when isExpUser is false.
                appCommonData.exception?.let {
                    handleException(it)
                }
            }
        }
    }
}
