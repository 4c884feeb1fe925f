/*
 * Handles a route by asking the seller backend whether the current shop account can be integrated.
 * Depending on the answer, it sends the user to a guide page, to an error page built from that
 * answer, or shows a toast. open starts a coroutine that shows a global loading block and calls
 * integrationEnter on the IO dispatcher. It then returns to the main dispatcher and branches on
 * entityMatchingStatus, and for some statuses also on novationAgreementState. Every page
 * navigation first posts a RouteResult of true on the application event bus, and only the toast
 * paths post false.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration

import app.activity.ActivityTracker
import android.content.Context
import android.os.Bundle
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.i18n.magellan.mux_business.loading.suspendGlobalLoadingBlock
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.service.settings.TokoConfigSettings
import ui.RouteResult
import executor.ExecutorDispatchers
import app.seller.enums.BusinessMatchResult
import app.seller.enums.IntegrationScene
import app.seller.enums.NovationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import router.RouteNavigator
import network.await
import app.resources.IdRes2
import app.resources.ResourceIds
import com.bytedance.router.route.RouteAction
import seller.SellerApiClient
import main.tab.TabSelector
import text.util.ifEmpty
import app.toast.MuxToast

/**
 * Route action whose open call does its work asynchronously; no state is kept between calls.
 */
class ShopIntegrationRoute : RouteAction {

    override fun open(
        context: Context,
        url: String,
        bundle: Bundle?
    ): Any {
        // A fresh scope is created for each open call on the main dispatcher, so the branching and
        // navigation below run on the main thread and only the request runs on IO.
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            // The loading block wraps the whole IO request, and its value is the Result produced
            // inside it.
            val result = suspendGlobalLoadingBlock(Unit) {
                withContext(ExecutorDispatchers.ioDispatcher) {
                    // runCatching turns any failure, such as a missing domain provider, a network
                    // error or a failed await, into a failed Result; getOrNull then gives null,
                    // matchValue is null, and control reaches the final else branch with a toast.
                    runCatching {
                        val baseUrl = "https://${
                            ServiceRegistry.first(
                                IDomainProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                            ).getDomain()
                        }/"
                        // 请求接口
                        val api =
                            ApiClientFactory.retrofitBuilder.create(
                                baseUrl,
                                SellerApiClient::class.java
                            )
                        // Scene and version are fixed here; neither url nor bundle is read
                        // anywhere in open.
                        val request = SellerApiClient.IntegrationEnterRequest(
                            scene = IntegrationScene.FromTtsSellerApp,
                            version = 1
                        )
                        val integrationInfoCall = api.integrationEnter(
                            integrationEnterRequest = request
                        )
                        // await suspends until the call completes, and its response supplies the
                        // data read below.
                        integrationInfoCall.await()
                    }
                }
            }
            // A null value here covers a failed request, a null data field and a missing status
            // alike.
            val matchValue = result.getOrNull()?.data?.entityMatchingStatus
            when (matchValue) {
                // Matched goes straight to the guide page without looking at the novation state.
                BusinessMatchResult.Matched -> {
                    openConfirmRoute()
                }

                BusinessMatchResult.InvalidTokoBusinessType -> {
                    // 显示错误页：toko账号不在KYC状态
                    showErrorPage(
                        TokoMigrationErrorData(
                            iconUrl = IdRes2.errorIcon,
                            title = resolveString(ResourceIds.errorPageTitle),
                            desc = resolveString(ResourceIds.noKycDesc),
                            subDesc = resolveString(ResourceIds.noKycSubDesc),
                            topVerticalText = resolveString(ResourceIds.noKycTopText),
                            buttonTitle = resolveString(ResourceIds.backToHomeButton),
                            deeplinkUrl = "ttseller://main?tab=home",
                            ucmPageName = "entity_mismatch_no_kyc_error_page",
                            actionBtnType = "back_to_home",
                        )
                    )
                }

                // These three statuses depend on the novation agreement state, which chooses
                // between the guide page, three error pages and the toast.
                BusinessMatchResult.KycTokoKybTts,
                BusinessMatchResult.MismatchIdentityNumber,
                BusinessMatchResult.MismatchIdentityType -> {
                    // Read again from the same Result; a null or unlisted state falls through to
                    // the inner else.
                    when (result.getOrNull()?.data?.novationAgreementState) {
                        NovationStatus.NovationSuccess -> {
                            openConfirmRoute()
                        }

                        NovationStatus.NovationPending -> {
                            // 显示错误页：novation申请中
                            showErrorPage(
                                TokoMigrationErrorData(
                                    iconUrl = IdRes2.reviewIcon,
                                    title = resolveString(ResourceIds.errorPageTitle),
                                    desc = resolveString(ResourceIds.novationPendingDesc),
                                    subDesc = resolveString(ResourceIds.novationPendingSubDesc),
                                    buttonTitle = resolveString(ResourceIds.backToHomeButton),
                                    deeplinkUrl = "ttseller://main?tab=home",
                                    ucmPageName = "novation_in_review",
                                    actionBtnType = "back_to_home"
                                )
                            )
                        }

                        NovationStatus.NovationReject -> {
                            // 显示错误页：novation被拒绝
                            showErrorPage(
                                TokoMigrationErrorData(
                                    iconUrl = IdRes2.errorIcon,
                                    title = resolveString(ResourceIds.errorPageTitle),
                                    desc = resolveString(ResourceIds.novationRejectedDesc),
                                    subDesc = resolveString(ResourceIds.novationRejectedSubDesc),
                                    buttonTitle = resolveString(ResourceIds.backToHomeButton),
                                    deeplinkUrl = "ttseller://main?tab=home",
                                    leftActionBtnTitle = resolveString(ResourceIds.unlinkButton),
                                    leftActionBtnDeeplink = "ttseller://toko_account_binding?extra_binding_scene=2",
                                    ucmPageName = "novation_in_review",
                                    actionBtnType = "back_to_home",
                                    leftActionBtnType = "unlink",
                                )
                            )
                        }

                        // 没有签署过Novation
                        NovationStatus.NovationNotSubmitted -> {
                            // The defaults describe KycTokoKybTts: an empty left button title and
                            // deeplink, desc from novationNotSubmittedDesc, subDesc from
                            // getMessage and the button from novationNotSubmittedButton.
                            var leftBtnTitle = ""
                            var leftBtnDeeplink = ""
                            var actionTitle = resolveString(ResourceIds.novationNotSubmittedDesc)
                            var desc = getMessage()
                            var subDesc = resolveString(ResourceIds.novationNotSubmittedButton)
                            val matchStatus =
                                result.getOrNull()?.data?.entityMatchingStatus

                            // For an identity number or type mismatch, all five values are
                            // replaced. For example, MismatchIdentityType gives desc
                            // entityMismatchDesc, subDesc identityMismatchSubDesc, button
                            // backToHomeButton, and an unlink button leading to binding scene 7.
                            // The locals map onto page fields under shifted names: actionTitle
                            // becomes desc, desc becomes subDesc, and subDesc becomes buttonTitle.
                            if (matchStatus == BusinessMatchResult.MismatchIdentityNumber || matchStatus == BusinessMatchResult.MismatchIdentityType) {
                                leftBtnTitle =
                                    resolveString(ResourceIds.unlinkButton)
                                actionTitle =
                                    resolveString(ResourceIds.entityMismatchDesc)
                                desc =
                                    resolveString(ResourceIds.identityMismatchSubDesc)

                                subDesc =
                                    resolveString(ResourceIds.backToHomeButton)
                                leftBtnDeeplink =
                                    "ttseller://toko_account_binding?extra_binding_scene=7"
                            }

                            // 显示错误页：没有签署过Novation
                            showErrorPage(
                                TokoMigrationErrorData(
                                    iconUrl = IdRes2.errorIcon,
                                    title = resolveString(ResourceIds.errorPageTitle),
                                    desc = actionTitle,
                                    subDesc = desc,
                                    buttonTitle = subDesc,
                                    deeplinkUrl = "ttseller://main?tab=home",
                                    leftActionBtnTitle = leftBtnTitle,
                                    leftActionBtnDeeplink = leftBtnDeeplink,
                                    ucmPageName = "entity_mismatch_i2i_error_page",
                                    actionBtnType = "back_to_home",
                                    leftActionBtnType = "unlink",
                                )
                            )
                        }

                        else -> {
                            // 无法匹配任何错误页，弹出错误toast
                            postBindingFailure()
                            // This is the same toast as the outer else, and the failure event is
                            // posted just before it.
                            MuxToast.show(
                                ServiceRegistry.first(
                                    IAppContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                ).context.getString(ResourceIds.bindingErrorToast)
                            )
                        }
                    }
                }

                // Both statuses share one page whose subDesc is the hint with bold emphasis from
                // getMessage.
                BusinessMatchResult.KybTokoKycTts,
                BusinessMatchResult.MismatchBusinessIdentificationNumber -> {
                    // 显示错误页：I2C/C2C场景主体不匹配
                    showErrorPage(
                        TokoMigrationErrorData(
                            iconUrl = IdRes2.errorIcon,
                            title = resolveString(ResourceIds.errorPageTitle),
                            desc = resolveString(ResourceIds.entityMismatchDesc),
                            subDesc = getMessage(),
                            topVerticalText = resolveString(ResourceIds.businessMismatchTopText),
                            buttonTitle = resolveString(ResourceIds.backToHomeButton),
                            deeplinkUrl = "ttseller://main?tab=home",
                            ucmPageName = "entity_mismatch_i2cc2c_error_page",
                            actionBtnType = "back_to_home",
                        )
                    )
                }

                // The home deeplink is set on deeplinkUrl and also goes into
                // leftActionBtnDeeplink. This is unlike every other branch.
                BusinessMatchResult.InvalidOrNonNibToko -> {
                    // 显示错误页：托管小b的NIB用户身份与主账号不匹配
                    showErrorPage(
                        TokoMigrationErrorData(
                            iconUrl = IdRes2.errorIcon,
                            title = resolveString(ResourceIds.errorPageTitle),
                            desc = resolveString(ResourceIds.nibMismatchDesc),
                            subDesc = getMessage(),
                            topVerticalText = resolveString(ResourceIds.nibMismatchTopText),
                            buttonTitle = resolveString(ResourceIds.backToHomeButton),
                            deeplinkUrl = "ttseller://main?tab=home",
                            leftActionBtnDeeplink = "ttseller://main?tab=home",
                            ucmPageName = "entity_mismatch_nib_upload_error_page",
                            actionBtnType = "back_to_home",
                        )
                    )
                }

                else -> {
                    // 无法匹配任何错误页，弹出错误toast
                    postBindingFailure()
                    // Reached for any status not listed above, and also for a failed request or
                    // null data, since matchValue is then null.
                    MuxToast.show(
                        ServiceRegistry.first(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).context.getString(ResourceIds.bindingErrorToast)
                    )
                }
            }
        }
        // Returns at once; the request and navigation finish later inside the launched coroutine.
        return Unit
    }

    /**
     * Joins three resources as prefix, body and emphasis, wrapping the last in bold tags: prefix
     * P, body B and emphasis E give "P B <b>E</b>".
     */
    private fun getMessage(): String {
        val desc0 =
            resolveString(ResourceIds.mismatchHintPrefix)
        val desc = resolveString(ResourceIds.mismatchHintBody)

        return "$desc0 $desc <b>${resolveString(ResourceIds.mismatchHintEmphasis)}</b>"
    }

    /**
     * The app context provider is looked up again on every call rather than cached, so each string
     * on a page costs one registry lookup.
     */
    private fun resolveString(id: Int): String {
        return ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(id)
    }

    /**
     * A true result is posted before the page opens, so listeners see success even though an error
     * page follows; the page data travels under EXTRA with binding scene 6.
     */
    private fun showErrorPage(params: TokoMigrationErrorData) {
        // 通知绑定流程：结果成功
        postBindingResult()

        RouteNavigator.open("ttseller://toko_account_binding") {
            withParam("extra_binding_scene", 6)
            withParam("EXTRA", params)
        }
    }

    /**
     * Posts a true result, then opens the guide page. The configured integrationLink is used
     * unless it is null or empty, in which case the built-in lynxview link is used.
     */
    private fun openConfirmRoute() {
        // 通知绑定流程：结果成功
        postBindingResult()

        // 获取主Tab页面实例
        val tabs =
            ActivityTracker.getActivities()
                .filter { it is TabSelector }

        // 没有主Tab页面时，先打开首页
        if (tabs.isEmpty()) {
            // Home is opened before the guide page only when no tracked activity is a TabSelector;
            // swapping these two calls would open home after the guide.
            RouteNavigator.open("ttseller://main?tab=home")
        }

        // 打开lynx的独立页面进行流程的引导
        RouteNavigator.open(
            url = (TokoConfigSettings.loadConfig().integrationLink ?: "").ifEmpty(
                "ttseller://lynxview?surl=https%3A%2F%2Fstatic.cdn.example%2Fobj%2Fresource-bucket%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_shop_integration%2Fconfirm_process%2Ftemplate%2Ftemplate.js&hide_nav_bar=0&channel=fe_seller_lynx_shop_integration&bundle=confirm_process%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=0&container_bgcolor=F5F6F7&trans_status_bar=1&disable_swipe=1"
            )
        )
    }

    /**
     * 通过EventBus发送成功的绑定结果
     */
    private fun postBindingResult() {
        // Both post methods use the RouteResult class name as the event key, so listeners on that
        // key tell success from failure only by the boolean.
        val result = RouteResult(true)
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(
                RouteResult::class.java.name,
                result,
                0L
            )
    }

    /**
     * 通过EventBus发送失败的绑定结果
     */
    private fun postBindingFailure() {
        // Posted only on the two toast paths; every page navigation posts true instead.
        val result = RouteResult(false)
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(
                RouteResult::class.java.name,
                result,
                0L
            )
    }

    companion object

}
