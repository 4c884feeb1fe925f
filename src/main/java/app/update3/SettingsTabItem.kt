/*
 * Describes the tab at index 4, tagged settings, whose view and page both depend on the home
 * service's isOrgSubTabOpen flag. When the flag is set, the tab shows the More icons and title and
 * opens MoreFragment. Otherwise it shows the settings icons and title and opens
 * SettingDynamicFragment. Both methods look up the service again on each call, so the flag is read
 * twice. If it changes between the two reads, the view and the page can disagree.
 */
package app.update3

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.magellan.basecomponent.tab.AbsTabView
import com.bytedance.i18n.android.magellan.basecomponent.tab.SimpleTabView
import com.selralin.seller.business.more.MoreFragment
import com.selralin.seller.business.setting.setting.SettingDynamicFragment
import app.home.HomeTabService
import app.ids.IconResources
import app.ids.StringRes2
import app.registry.ServiceRegistry
import com.bytedance.i18n.android.magellan.basecomponent.tab.ITab as TabItem

class SettingsTabItem : TabItem {
    override fun tag(): String {
        return "settings"
    }

    override fun index(): Int {
        return 4
    }

    fun onPreload() {
    }

    override fun createTabView(context: Context): AbsTabView {
        val homeService = ServiceRegistry.first(HomeTabService::class.java, "com/selralin/seller/business/home/IHomeService")
        // The same flag must guide getFragmentClass too, or the tab label and page would not match.
        if (homeService.isOrgSubTabOpen()) {
            return SimpleTabView.FACTORY.create(context, IconResources.moreTabIcon, IconResources.moreTabIconSelected, StringRes2.moreTabTitle)
        } else {
            return SimpleTabView.FACTORY.create(context, IconResources.settingsTabIcon, IconResources.settingsTabIconSelected, StringRes2.settingsTabTitle)
        }
    }

    override fun getFragmentClass(): Class<out Fragment> {
        val homeService = ServiceRegistry.first(HomeTabService::class.java, "com/selralin/seller/business/home/IHomeService")
        if (homeService.isOrgSubTabOpen()) {
            return MoreFragment::class.java
        } else {
            return SettingDynamicFragment::class.java
        }
    }
}
