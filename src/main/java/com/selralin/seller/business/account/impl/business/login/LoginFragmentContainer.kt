/*
 * Hosts the login flow's pages as child fragments inside a full-screen FrameLayout, timing each
 * lifecycle callback with a performance monitor. When the view is created it reads the
 * activity-scoped view model's current page: a page named "login_page" re-selects the login page,
 * and any other name selects the welcome page. It then observes loginPage and swaps the matching
 * fragment into the frame on each emission. The frame's id must match the one showPageFragment
 * passes to replace, or the transactions would have no container to target.
 */
package com.selralin.seller.business.account.impl.business.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import app.resources.ViewIds
import app.registry.ServiceRegistry
import monitor.PerfMonitor
import monitor.withPeriod
import loginstate.PageRoute as LoginPage
import ui.touch.TransactionHelper

class LoginFragmentContainer : AbsFragment() {
    // The activity's view model: the pages it opens are the ones this container shows.
    private val vm: LoginViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onAttach(context: Context) {
        // Each lifecycle override runs its super call inside withPeriod under its own label, so
        // the monitor records every step separately.
        ServiceRegistry.get(PerfMonitor::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor").withPeriod("mainfrag_attach") {
            super.onAttach(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ServiceRegistry.get(PerfMonitor::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor").withPeriod("mainfrag_create") {
            super.onCreate(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ServiceRegistry.get(PerfMonitor::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor").withPeriod("mainfrag_create_view") {
            // This return inside withPeriod's lambda returns from onCreateView itself, which
            // Kotlin allows only because withPeriod is inline.
            return FrameLayout(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Every replace in showPageFragment targets this id, so child page fragments are
                // placed in this frame.
                id = ViewIds.fragment_container
            }
        }
    }

    override fun onResume() {
        ServiceRegistry.get(PerfMonitor::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor").withPeriod("mainfrag_resume") {
            super.onResume()
        }
    }

    override fun onStart() {
        ServiceRegistry.get(PerfMonitor::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor").withPeriod("mainfrag_start") {
            super.onStart()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ServiceRegistry.get(PerfMonitor::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor").withPeriod("mainfrag_view_created") {
            // Only the exact name "login_page" keeps the login page; any other current page,
            // whatever it is, falls back to the welcome page.
            if (vm.currentState.currentPage.name == "login_page") {
                vm.setLoginPage()
            } else {
                vm.setLoginWelcomePage()
            }

            // Bound to viewLifecycleOwner, so the observation follows the view's lifecycle rather
            // than the fragment's longer one.
            vm.loginPage.observe(viewLifecycleOwner) {
                showPageFragment(loginPage = it)
            }
        }
    }

    private fun showPageFragment(loginPage: LoginPage?) {
        TransactionHelper.prepare(childFragmentManager.beginTransaction()).apply {
            // Pages that ask for it are added to the back stack under a null name, so Back returns
            // to the previous page; others replace it with no history.
            if (loginPage?.shouldAddToBackStack() == true) {
                replace(ViewIds.fragment_container, loginPage.fragment()).addToBackStack(null).commit()
            } else {
                // For a null page the elvis return leaves the function before replace and commit,
                // so the prepared transaction is never committed and the shown page stays.
                replace(ViewIds.fragment_container, loginPage?.fragment() ?: return).commit()
            }
        }
    }
}
