/*
 * Loads the binding status behind a global loading indicator and routes to the binding page with a
 * scene number chosen by that status. It shows a request-failed toast when there is no status or
 * the status is not handled.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.mux_business.loading.suspendGlobalLoadingBlock
import enums.TypedRequestRule as BindingScene
import enums.ProcessStatus as IntegrationStatus
import kotlinx.coroutines.CoroutineScope
import app.registry.ServiceRegistry
import app.ids.StringRes2
import router.RouteNavigator
import app.toast.MuxToast

internal suspend fun CoroutineScope.onEditTokoInfoCoroutine(activity: AccountInfoActivity) {
    val (processStatus, scene) = suspendGlobalLoadingBlock(this) { it.loadBindingStatusCoroutine() }
    // A null status covers a failed request and an empty response alike, because the query maps
    // both to a null pair.
    if (processStatus == null) {
        MuxToast.showApp(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
                .getContext()
                .getString(StringRes2.requestFailed)
        )
        return
    }
    when (processStatus) {
        IntegrationStatus.IntegrationStarted,
        IntegrationStatus.IntegrationAcked,
        IntegrationStatus.IntegrationCompleted,
        IntegrationStatus.Verified,
        IntegrationStatus.Finished -> {
            RouteNavigator.open(activity, "ttseller://toko_account_binding?extra_binding_scene=1")
        }

        // This status alone depends on the scene: Binding opens scene 2, and any other value,
        // including null, opens scene 3.
        IntegrationStatus.IntegrationEntered -> {
            if (scene == BindingScene.Binding) {
                RouteNavigator.open(activity, "ttseller://toko_account_binding?extra_binding_scene=2")
            } else {
                RouteNavigator.open(activity, "ttseller://toko_account_binding?extra_binding_scene=3")
            }
        }

        IntegrationStatus.Binded,
        IntegrationStatus.BindedPlus -> {
            RouteNavigator.open(activity, "ttseller://toko_account_binding?extra_binding_scene=2")
        }

        IntegrationStatus.Onboarded,
        IntegrationStatus.OnboardedPlus -> {
            RouteNavigator.open(activity, "ttseller://toko_account_binding?extra_binding_scene=3")
        }

        else -> MuxToast.showApp(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
                .getContext()
                .getString(StringRes2.requestFailed)
        )
    }
}
