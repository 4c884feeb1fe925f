package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources.ViewIds
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.vm.LoginTokoBindingViewModel
import ui.touch.TransactionHelper

/**
 * Full-size frame that hosts the child fragments of the login flow.
 */
class TokoLoginFragmentContainer : AbsFragment() {

    // The activity's view model: the pages it opens are the ones this container shows.
    private val vm: LoginTokoBindingViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The frame is created in code. Its id must equal the one used in replace(), or child
        // commits find no container.
        return FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // After recreation, the child manager restores its fragments into the view with this
            // id.
            id = ViewIds.containerId
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (vm.currentState.currentPage.name == "login_page") {
            vm.navigateToLogin()
        } else {
            vm.navigateToLogin()
        }

        // Bound to the view lifecycle, so no commit is attempted after the view is destroyed. A
        // new observer is added when the view is recreated.
        vm.navigation.observe(viewLifecycleOwner) {
            val transaction = TransactionHelper.prepare(childFragmentManager.beginTransaction())
            // A null navigation value commits nothing and leaves the current child in place.
            if (it != null) {
                // Adding to the back stack lets Back return to the replaced child. Otherwise the
                // old child is dropped for good.
                if (it.shouldAddToBackStack()) {
                    transaction.replace(
                        ViewIds.containerId,
                        it.fragment(),
                    ).addToBackStack(null).commit()
                } else {
                    transaction.replace(
                        ViewIds.containerId,
                        it.fragment(),
                    ).commit()
                }
            }
        }

    }
}
