/*
 * Describes the conversation list as a tab: it gives a fixed tag and index, returns the fragment
 * class for the tab, and builds the tab's view. The icon pair is picked when the view is created,
 * by asking the home service from the registry whether the new tab style is on. Both branches pass
 * the same red-tip resource as the last argument.
 */
package com.selralin.seller.business.chatting.conversation_list

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.magellan.basecomponent.tab.AbsTabView
import com.bytedance.i18n.android.magellan.basecomponent.tab.SimpleTabView
import com.selralin.seller.business.chatting.conversation_list.container.ConversationListContainerFragmentPigeon
import app.registry.ServiceRegistry as ServiceLocator
import uires.ConversationTabStrings
import sp.ExpiringDialogStrings
import com.bytedance.i18n.android.magellan.basecomponent.tab.ITab as TabProvider
import app.home.HomeTabService as HomeServiceKey

class ConversationListTab : TabProvider {

    companion object {}

    override fun tag() = "im"

    override fun index() = 3

    override fun getFragmentClass(): Class<out Fragment> = ConversationListContainerFragmentPigeon::class.java

    override fun createTabView(context: Context): AbsTabView {
        // The style flag is read each time a view is created, so a later change only affects views
        // built after it. The service is looked up by its class together with a path-like key.
        return if (ServiceLocator.getService(
                HomeServiceKey::class.java,
                "com/selralin/seller/business/home/IHomeService"
            ).isNewTabStyle()
        ) {
            SimpleTabView.create(
                context,
                ConversationTabStrings.tabIconNewStyle,
                ConversationTabStrings.tabIconNewStyleActive,
                ExpiringDialogStrings.RedTipWithNum
            )
        } else {
            SimpleTabView.create(
                context,
                ConversationTabStrings.tabIconDefault,
                ConversationTabStrings.tabIconDefaultActive,
                ExpiringDialogStrings.RedTipWithNum
            )
        }
    }

    fun prepare() {
    }
}
