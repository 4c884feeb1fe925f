/*
 * Provides the orders footer tab: its icon and title, an AuthSparkFragment page, and visibility
 * limited to regions named by the orders config found at construction. onFragmentCreated fills the
 * fragment's arguments from that config and keeps the fragment through a weak reference, which
 * refreshFragment and onBackPressed later read without keeping it alive. trackExit passes the
 * config key with an "_exit" suffix to judgeAndShow on the popup service.
 */
package footer.tab

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import res.DrawableRes2
import app.resource.ids.StringIds
import app.registry.ServiceRegistry
import app.user.IRegionService

import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.hybrid.spark.o
import com.bytedance.i18n.android.magellan.basecomponent.tab.AbsTabView
import com.bytedance.i18n.android.magellan.basecomponent.tab.SimpleTabView
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import com.selralin.seller.business.hybrid_tab.utils.AuthSparkFragment

import popup2.PopupController as IJalsaVanManager
import talnezo.OrdersTalneZoTab
import java.lang.ref.WeakReference

import com.bytedance.i18n.android.magellan.basecomponent.tab.ITab as FooterTab

class OrdersFooterTab : FooterTab {
    /**
     * Looked up once per tab instance; when null the tab is disabled and the config steps in
     * trackExit and onFragmentCreated are skipped.
     */
    private val pageTracker: OrdersTalneZoTab? = OrdersTalneZoTab.findOrdersConfig()
    private var fragmentRef = WeakReference<AuthSparkFragment>(null)

    fun refreshFragment() {
        // Does nothing until onFragmentCreated has stored a fragment, or after that fragment is
        // collected.
        fragmentRef?.get()?.setBackEnabled(true)
    }

    fun trackExit() {
        pageTracker?.apply {
            ServiceRegistry.first(
                IJalsaVanManager::class.java,
                "com/selralin/seller/business/jalsavan/service/IJalsaVanManager"
            ).judgeAndShow("${jalsaVanKey}_exit")
        }
    }

    /**
     * The workbench flag only swaps the icon pair; both branches use the same title string.
     */
    override fun createTabView(context: Context): AbsTabView = if (UKWorkBenchAB.isWorkbenchEnabled()) {
        SimpleTabView.FACTORY.create(
            context, DrawableRes2.ukOrdersTabIcon, DrawableRes2.ukOrdersTabIconSelected, StringIds.ordersTabTitle
        )
    } else {
        SimpleTabView.FACTORY.create(
            context, DrawableRes2.ordersTabIcon, DrawableRes2.ordersTabIconSelected, StringIds.ordersTabTitle
        )
    }

    override fun getFragmentClass(): Class<out Fragment> = AuthSparkFragment::class.java

    override fun isEnabled(): Boolean {
        // A null config or null region list gives false; otherwise the tab shows only when the
        // current region's code is in the list.
        return pageTracker?.supportRegions?.contains(
            ServiceRegistry.first(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getCurrentRegion().code
        ) ?: false
    }

    override fun onFragmentCreated(fragment: Fragment) {
        // Existing arguments are reused so their entries survive, and the bundle is reassigned
        // below in case a new one was made.
        val bundle = fragment.arguments ?: Bundle()
        pageTracker?.apply {
            val sparkContext = toSparkContext()
            o.a.c(sparkContext)
            bundle.putSerializable("SparkContextContainerId", sparkContext.containerId)
            bundle.putString("assistant_page_id", jalsaVanKey)
        }
        fragment.arguments = bundle

        // Only an AuthSparkFragment is remembered; other fragment types leave the previous
        // reference in place.
        if (fragment is AuthSparkFragment) {
            fragmentRef = WeakReference(fragment)
        }

        // 注册路由埋点
        BtmSDK.registerBtmPageOnCreate(fragment, "a8116.b82764", "")
    }

    override fun index(): Int {
        return 2
    }

    override fun tag(): String {
        return "talnezo_orders"
    }

    override fun onBackPressed(): Boolean {
        // With no live fragment the press is reported as not consumed.
        return fragmentRef?.get()?.handleBackPressed() ?: false
    }
}
