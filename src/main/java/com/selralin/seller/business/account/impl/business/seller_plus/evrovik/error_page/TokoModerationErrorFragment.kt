/*
 * Shows a moderation error page whose one button sends the seller back to the home tab.
 * onCreateView returns the root of the binding, and onViewCreated then sets the nav bar title and
 * wires the button; both steps touch binding views, so they need the view to exist first. A tap
 * reports a click under this page's popup id, opens the home route, finishes the host activity and
 * starts a seller fetch.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ClickTracker
import app.albedor.PageTrackable
import resources.Strings
import app.ui.item.ListItemBuilder
import com.selralin.seller.business.user.service.IUserService as UserService
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.databinding.AccountTokoModerationFragmentBinding
import router.RouteNavigator
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewbinding.ext.fragmentInflateBinding

class TokoModerationErrorFragment : AbsAssemFragment(), PageTrackable {

    /**
     * The fragmentInflateBinding delegate does the inflation on first access, so onCreateView
     * never uses its inflater or container.
     */
    private val binding: AccountTokoModerationFragmentBinding by fragmentInflateBinding(AccountTokoModerationFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavBar()
        initListener()
    }

    private fun initListener() {
        binding.button.setOnClickListener(object : DebouncedClickListener(delayInterval = 300) {
            override fun onDebouncedClick(v: View?) {
                // A click that arrives with a null view is ignored entirely, so nothing is tracked
                // or opened.
                v ?: return
                ClickTracker.reportPageClick(getPopupId(), "back_homepage")
                // Home is opened before activity?.finish(), so the route starts while this
                // fragment is still attached; finish is skipped when there is no activity.
                RouteNavigator.open(this@TokoModerationErrorFragment, "ttseller://main?tab=home")
                activity?.finish()
                // This scope is created on the spot and is not bound to the fragment's or
                // activity's lifecycle, so tryFetchSeller keeps running after the finish above.
                CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
                    UserService.tryFetchSeller(false, true)
                }
            }
        })
    }

    private fun initNavBar() {
        // The nav bar gets only a centred title item built from Strings.navTitle.
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().withCenter(
                ListItemBuilder().withTitle(getString(Strings.navTitle))
            ).withShown(true)
        )
    }

    // tracking
    override fun getPopupId(): String = "moderation_error_page"
}
