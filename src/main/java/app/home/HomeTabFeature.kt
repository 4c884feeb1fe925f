/*
 * Defines the home tab, which sits at index 0 and shows HomeTabFragment. Its tag is the serviceKey
 * of the HomeTabService taken from the service registry. onCreate passes that tag to the popup
 * controller's judgeAndShow. The tab icons switch to the workbench pair when the workbench
 * experiment is on, while the title string stays the same in both cases.
 */
package app.home

import android.content.Context
import androidx.fragment.app.Fragment
import popup2.PopupController as IJalsaVanManager
import res.DrawableRes2
import app.resource.ids.StringIds
import app.registry.ServiceRegistry
import com.bytedance.i18n.android.magellan.basecomponent.tab.ITab as TabFeature
import com.bytedance.i18n.android.magellan.basecomponent.tab.AbsTabView
import com.bytedance.i18n.android.magellan.basecomponent.tab.SimpleTabView
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import com.selralin.seller.business.home.ui.HomeTabFragment

class HomeTabFeature : TabFeature {
    fun onRegister() {
    }

    fun onCreate() {
        ServiceRegistry.getService(
            IJalsaVanManager::class.java,
            "com/selralin/seller/business/jalsavan/service/IJalsaVanManager"
        ).judgeAndShow(tag())
    }

    override fun createTabView(context: Context): AbsTabView {
        // Checked each time a tab view is created, not once per feature.
        return if (UKWorkBenchAB.isWorkbenchEnabled()) {
            SimpleTabView.FACTORY.create(
                context, DrawableRes2.ic_home_tab_workbench,
                DrawableRes2.ic_home_tab_workbench_selected,
                StringIds.home_tab_title
            )
        } else {
            SimpleTabView.FACTORY.create(
                context, DrawableRes2.ic_home_tab,
                DrawableRes2.ic_home_tab_selected,
                StringIds.home_tab_title
            )
        }
    }

    override fun getFragmentClass(): Class<out Fragment> {
        return HomeTabFragment::class.java
    }

    override fun index(): Int {
        return 0
    }

    /**
     * Resolves the service on every call rather than caching the key.
     */
    override fun tag(): String {
        return ServiceRegistry.getService(
            HomeTabService::class.java,
            "com/selralin/seller/business/home/IHomeService"
        ).serviceKey
    }
}
