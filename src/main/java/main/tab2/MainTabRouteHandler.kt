/*
 * Routes deep links into the main screen and remembers a tab id. navigate builds a route to the
 * main page and attaches any extra params. For links flagged to open without the main activity, it
 * launches the main page with the target page as a stacked pair; otherwise it passes the link
 * itself as a param. switchTab and setBadge only store the id that getTabName and getCurrentTab
 * return.
 */
package main.tab2

import android.content.Context
import android.net.Uri
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.main.service.IMainService
import main.tab.MainTabRouter
import scheme.SchemeUriBuilder

class MainTabRouteHandler : MainTabRouter, IMainService {

    override fun getTabName(): String = tabId

    override fun getCurrentTab(): String = getTabName()

    override fun openUri(context: Context, uri: Uri?, parameters: Map<String, String>?) =
        navigate(context, uri, parameters)

    /**
     * Switching a tab only records its name through setBadge; nothing else happens here.
     */
    override fun switchTab(tab: String) = setBadge(tab)

    private var tabId: String = ""

    override fun navigate(context: Context, uri: Uri?, extraParams: Map<String, String>?) {
        val smartRoute = Router.buildRoute(context, SchemeUriBuilder.buildTtsellerUri("//main"))
        extraParams?.forEach {
            smartRoute.withParam(it.key, it.value)
        }
        // Stacking happens only when the flag is "1" and no extra params were passed. For example,
        // a link with without_main_activity=1 and main_activity_tab=im starts the main page on tab
        // im, with the target page on top, because startActivities places the last intent on top.
        if (uri?.getQueryParameter("without_main_activity") == "1" && extraParams.isNullOrEmpty() && uri != null) {
            val currentTab = uri.getQueryParameter("main_activity_tab")
            if (currentTab != null) {
                smartRoute.withParam("tab", currentTab)
            }
            val intent1 = smartRoute.buildIntent()
            val intent2 = Router.buildRoute(context, uri.toString()).buildIntent()
            context.startActivities(arrayOf(intent1, intent2))
        } else {
            // The whole uri, even when null, travels as the "uri" param next to any extra params
            // added above.
            smartRoute.withParam("uri", uri)
                .open()
        }
    }

    override fun setBadge(id: String) {
        tabId = id
    }
}
