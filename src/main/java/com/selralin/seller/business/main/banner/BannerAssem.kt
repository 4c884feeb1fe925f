/*
 * Shows one outreach banner from a view model and reports its events. onViewCreated subscribes to
 * the view model's status and data. On SUCCESS with a first entry that has a body, it puts a new
 * AlertBannerView in the container; otherwise it hides the container. The view's listener sends
 * close, exposure and content clicks to the view model's report methods and to PageEventTracker.
 * Each event is tagged with the currently selected main tab, or an empty string when none is set.
 * It also watches auth status to reset the view model on logout, then asks the view model to load
 * banners.
 */
package com.selralin.seller.business.main.banner

import assem.viewmodel.createAssemVMLazy
import android.view.View
import android.view.ViewGroup
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.view.UIContentAssem
import kotlinx.coroutines.launch
import app.banner.state.BannerState
import app.banner.state.BannerStatus as Status
import app.registry.ServiceRegistry
import seller.banner.ui.AlertBannerView
import router.RouteNavigator
import analytics.events.PageEventTracker
import main.tab.MainTabService as IMainTabService
import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import executor.ExecutorDispatchers
import bannerres.BannerIds

/**
 * Banner component
 */
class BannerAssem : UIContentAssem() {
    // View model scoped to this assem and keyed by its class name
    private val viewModel: BannerViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, BannerViewModel::class),
        AssemScope.DefaultScope,
        AssemConfigs.shared,
        { "assem_" + BannerViewModel::class.java.name },
        { it },
        null,
        true
    )

    /**
     * The layout must contain this container, otherwise the non-null assertion throws.
     */
    override fun onViewCreated(view: View) {
        val container = view.findViewById<ViewGroup>(BannerIds.container)!!
        
        // Renders from the status and data wrapper together, so a status change and a data change
        // are both handled here.
        selectSubscribe(
            viewModel,
            BannerState::status,
            BannerState::dataWrapper
        ) { status, dataWrapper ->
    
            when (status) {
                // Non-SUCCESS statuses only hide the container and do not remove views, so an
                // earlier banner view stays attached but invisible.
                Status.SUCCESS -> {
                    // Only the first entry is used. A null or empty list, or an entry without a
                    // body, takes the hide branch below.
                    val bannerData = dataWrapper.data?.firstOrNull()
                    val bannerBody = bannerData?.body
                    
                    if (bannerBody != null && bannerData != null) {
                        container.visibility = View.VISIBLE
                        
                        // Create banner view
                        val bannerView = AlertBannerView(view.context).apply {
                            // The callbacks capture the bannerData and bannerBody from this
                            // emission, so every event they report names the banner that was
                            // shown.
                            setListener(object : AlertBannerView.Listener {
                                // Dismisses and reports the close, then logs a "close" click.
                                // content_type becomes the text "null" when the banner has no
                                // notification type, because a null name is converted with
                                // toString.
                                override fun onCloseClick() {
                                    viewModel.dismissBanner()
                                    viewModel.reportClose(bannerData)
                                    val notificationType = bannerBody.notificationType
                                    PageEventTracker().reportButtonClick(
                                        "close",
                                        mapOf(
                                            "type" to "popup",
                                            "page_name" to (ServiceRegistry.getService(IMainTabService::class.java, "com/selralin/seller/business/main/service/IMainTabService").selectedTabFlow.value ?: ""),
                                            "module_name" to "app_outreach_banner",
                                            "message_id" to bannerData.id,
                                            "content_type" to notificationType?.name.toString()
                                        )
                                    ).report()
                                }
                                
                                // Counts as an exposure and is reported each time the view signals
                                // a text update, not once per banner.
                                override fun onTextUpdated() {
                                   viewModel.reportExposure(bannerData)
                                    val notificationType = bannerBody.notificationType
                                    PageEventTracker().reportPageShow(
                                        ServiceRegistry.getService(IMainTabService::class.java, "com/selralin/seller/business/main/service/IMainTabService").selectedTabFlow.value ?: "",
                                        mapOf(
                                            "type" to "popup",
                                            "module_name" to "app_outreach_banner",
                                            "message_id" to bannerData.id,
                                            "content_type" to notificationType?.name.toString()
                                        )
                                    ).report()
                                }
                                
                                // Nothing happens when the first button is missing or its url is
                                // null or empty. Otherwise it navigates first, then dismisses,
                                // reports and logs a "content" click.
                                override fun onContentClick() {
                                    // URL of the first button
                                    bannerBody.buttons.firstOrNull()?.url?.let { url ->
                                        if (url.isNotEmpty()) {
                                            // Navigate
                                            RouteNavigator.open(url)
                                            viewModel.dismissBanner()
                                            viewModel.reportContent(bannerData)
                                            val notificationType = bannerBody.notificationType
                                            PageEventTracker().reportButtonClick(
                                                "content",
                                                mapOf(
                                                    "type" to "popup",
                                                    "page_name" to (ServiceRegistry.getService(IMainTabService::class.java, "com/selralin/seller/business/main/service/IMainTabService").selectedTabFlow.value ?: ""),
                                                    "module_name" to "app_outreach_banner",
                                                    "message_id" to bannerData.id,
                                                    "content_type" to notificationType?.name.toString()
                                                )
                                            ).report()
                                        }
                                    }
                                }
                            })
                        }
                        
                        // Clearing first keeps exactly one banner view in the container. The data
                        // is bound after the view is attached.
                        container.removeAllViews()
                        container.addView(bannerView)
                        bannerView.setBannerData(bannerBody)
                    } else {
                        // An empty SUCCESS result removes the old view as well as hiding the
                        // container.
                        container.removeAllViews()
                        container.visibility = View.GONE
                    }
                }
                else -> {
                    // Hide banner for other states
                    container.visibility = View.GONE
                }
            }
        }

        

        // The collection runs on the main dispatcher for the life of the view model's scope. Each
        // emission without a login cancels loading and resets the view model.
        viewModel.viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            ServiceRegistry.getService(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().collect {
                if (it.hasLogin.not()) {
                 viewModel.cancelLoadAndReset()
                }
            }
        }
        // Called after the subscription and the auth watcher are in place, so the first result is
        // rendered.
        viewModel.requestBannersIfLoggedIn()
    }
}
