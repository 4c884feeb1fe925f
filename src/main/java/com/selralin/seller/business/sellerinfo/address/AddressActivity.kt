/*
 * Hosts the seller's warehouse address flow in one fragment container, switching between a
 * management page and an edit page. The view model's currentPage drives the switch: each change
 * runs onPageChanged, which adds or pops the management fragment or pushes the edit fragment onto
 * the back stack. Edit callbacks and some activity results send the view model back to management.
 */
package com.selralin.seller.business.sellerinfo.address

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.sellerinfo.address.edit.AddressEditFragment
import com.selralin.seller.business.sellerinfo.address.management.AddressManagementFragment
import app.address.AddressPage
import app.address.AddressState
import app.ids.ViewIds
import seller.data.Warehouse
import sl.LifecycleTracker
import ui.touch.TransactionHelper

class AddressActivity : AbsActivity(), IVMSubscriber {

    private val vm: AddressViewModel by assemViewModel()
    private lateinit var binding: SellerInfoAddressActivityBinding
    private var editFragment: AddressEditFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker hears each lifecycle event before the superclass handles it, and every
        // override below keeps that order.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(null)
        binding = SellerInfoAddressActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observePage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 1 returns to the management page; any other code leaves the current
        // page unchanged.
        if (resultCode == 1) {
            vm.showManagement()
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // The extra pre-draw pass runs only when the optimizer holds a context, and any throwable
        // it raises is swallowed so that stopping still completes.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // failures of the extra pre-draw pass are ignored
            }
        }
    }

    private fun observePage() {
        vm.selectSubscribe(AddressState::currentPage) { currentPage ->
            onPageChanged(currentPage)
        }
    }

    private fun onPageChanged(currentPage: AddressPage) {
        return when (currentPage) {
            AddressPage.MANAGEMENT -> showManagementPage()
            // The warehouse and add mode are read from the view model when the page changes, so
            // they must already be set before the state update.
            AddressPage.EDIT -> showEditPage(vm.getEditingWarehouse(), vm.getAddMode())
        }
    }

    private fun showManagementPage() {
        // An empty back stack means nothing is shown yet, so management is added. With one entry
        // the edit page is on top, and popping it brings management back. Deeper stacks are left
        // as they are.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val managementFragment = AddressManagementFragment()
            supportFragmentManager.beginTransaction()
                .add(
                    ViewIds.fragmentContainer,
                    managementFragment,
                    "warehouse_management_page"
                )
                .commitAllowingStateLoss()
        } else if (supportFragmentManager.backStackEntryCount == 1) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun showEditPage(editingWarehouse: Warehouse?, addMode: Int?) {
        val fragments = supportFragmentManager.fragments
        // A new edit page is pushed only when exactly one fragment is attached, so a repeated EDIT
        // update does not stack a second edit page.
        if (fragments.size == 1) {
            val editFragment = createEditFragment(editingWarehouse, addMode)
            TransactionHelper.prepare(supportFragmentManager.beginTransaction())
                .replace(
                    ViewIds.fragmentContainer, editFragment, "warehouse_edit_page"
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun createEditFragment(editingWarehouse: Warehouse?, addMode: Int?): Fragment {
        val editFragment = AddressEditFragment.newInstance(editingWarehouse, addMode)
        this.editFragment = editFragment
        editFragment.setCallbacks(
            onBackConfirm = { onEditCancelled() },
            onSaveSuccess = { onEditSaved() }
        )
        return editFragment
    }

    private fun onEditSaved() {
        // An add mode of 0 closes the activity after saving. Any other mode returns to management,
        // including null after startEdit. For example, saving after startAdd(0) finishes the
        // activity, while saving after startAdd(2) shows management again.
        if (vm.getAddMode() == 0) {
            this.finish()
        } else {
            vm.showManagement()
        }
    }

    private fun onEditCancelled() {
        vm.showManagement()
    }
}
