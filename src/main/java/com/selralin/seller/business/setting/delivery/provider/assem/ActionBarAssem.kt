/*
 * Shows the title bar for the provider screen. It reads the title from the activity-scoped
 * ProvidersViewModel and rebuilds the bar each time that title changes. The bar has a back icon
 * that closes the hosting Activity. The bar view must be found before the subscription starts,
 * because the callback writes to it.
 */
package com.selralin.seller.business.setting.delivery.provider.assem

import android.app.Activity
import android.view.View
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.selralin.seller.business.setting.delivery.provider.vm.ProvidersViewModel
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.ids.IconResources
import app.ids.ViewIds
import logistics.provider.ProviderState
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

class ActionBarAssem : UIContentAssem() {
  /**
   * Scoped to the Activity, so this assem and ProviderListAssem on the same screen share one
   * ProviderState.
   */
  private val vm: ProvidersViewModel by assemViewModel(scope = VMScope.Activity)

  /**
   * Assigned in onContainerViewReady before the subscription, so updateNavBar never reads it
   * uninitialized.
   */
  private lateinit var navBar: MuxNavBar

  override fun onContainerViewReady(contentView: View) {
    navBar = contentView.requireViewById(ViewIds.navBar)

    // Fires again only when the title changes, and each call rebuilds the nav actions.
    selectSubscribe(vm, ProviderState::title) { title ->
      updateNavBar(this@ActionBarAssem, title)
    }
  }

  /**
   * The parameter named selectSubscribe is just this assem, passed on so the click handler can
   * reach its context.
   */
  private fun updateNavBar(selectSubscribe: UIContentAssem, title: String) {
    navBar.setNavActions(MuxNavBar.NavActions()
      .addStartActions(ActionBuilder()
        .setIconRes(IconResources.navIcon)
        .setEnabled(true)
        .setOnClickListener {
          finishActivity(selectSubscribe)
        }
      ).withCenter(ListItemBuilder()
        .withTitle(title)
      )
    )
  }

  private fun finishActivity(actionBarAssem: UIContentAssem) {
    val activity = actionBarAssem.context
    // If the context is null or is not an Activity, the tap does nothing.
    if (activity != null && activity is Activity) {
      activity.finish()
    }
  }
}
