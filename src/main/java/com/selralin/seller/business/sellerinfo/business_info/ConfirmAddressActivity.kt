/*
 * Shows a screen where the seller picks either a business or a resident address and confirms that
 * choice with the server. launch puts an AppEntity into the intent, and onCreate reads it back to
 * fill the address block. Taps on the two address rows go to ConfirmAddressViewModel. The activity
 * then reacts to two state fields: the selected address redraws the radio icons and tips, and the
 * confirm status drives the loading overlay, the toasts and closing the screen. Each lifecycle
 * hook reports to LifecycleTracker before the superclass runs.
 */
package com.selralin.seller.business.sellerinfo.business_info

import app.agreement.AgreementTextProvider
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoBussinessAddressConfirmActivityBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoadingOnTopActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import app.diagnostics.Ensure
import app.ids.IconResources
import app.ids.StringRes2
import app.albedor.PageTrackable
import analytics.events.trackClick
import sl.LifecycleTracker
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import trackcore.ScopeHolder
import seller.AppEntity
import app.sellerinfo.ConfirmAddressState
import app.toast.MuxToast

class ConfirmAddressActivity : AbsAssemActivity(), PageTrackable {
    companion object ConfirmAddressLauncher {
        /**
         * Does nothing when activity is null; otherwise the entity travels under the "render_data"
         * key that onCreate reads, so both keys must stay the same.
         */
        fun launch(activity: FragmentActivity?, appEntity: AppEntity) {
            if (activity != null) {
                val intent = Intent(activity, ConfirmAddressActivity::class.java)
                intent.putExtra("render_data", appEntity as Parcelable)
                activity.startActivity(intent)
            }
        }

        // Stops the activity and then flushes pending pre-draw listeners of the window.
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: ConfirmAddressActivity) {
            activity.callSuperOnStop()
            // The flush runs only when EnterTransitionCrashOptimizer has a context, and any
            // Throwable it raises is caught and dropped, so onStop still returns normally.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun getTrackNode(): ScopeHolder? = super<PageTrackable>.getTrackNode()
    override fun getTrackParentNode(): ScopeHolder? = super<PageTrackable>.getTrackParentNode()
    override fun getPopupId(): String = "business_info_addres_confirm_page"

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
    }

    private val viewModelLazy = assemViewModel<ConfirmAddressViewModel>()
    private val vm: ConfirmAddressViewModel by viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val binding =
            SellerInfoBussinessAddressConfirmActivityBinding.inflate(
                layoutInflater
            )
        setContentView(binding.root)

        val navigationBar = binding.navBar
        val navActions = MuxNavBar.NavActions()
        navigationBar.setNavActions(
            navActions.addStartActions(
                ActionBuilder()
                    .setIconRes(IconResources.navBack)
                    .setEnabled(true)
                    .setOnClickListener {
                        finish()
                    }
            ).withCenter(
                ListItemBuilder()
                    .withTitle(
                        resources.getString(StringRes2.confirmAddressTitle)
                    )
            )
        )
        // A missing entity is reported through Ensure instead of crashing, and the screen then
        // stays open with the address block unbound.
        intent.getParcelableExtra<AppEntity>("render_data")?.also {
            // with(BusinessInfoRenderer) brings its bind extension into scope for
            // binding.addressInfo.
            with(BusinessInfoRenderer) {
                binding.addressInfo.bind(this@ConfirmAddressActivity, it)
            }
            updateAddressSelection(binding, null)
        } ?: run {
            Ensure.ensureNotReachHere("app entity is null")
        }
        binding.businessAddr.label.text = AgreementTextProvider.getBusinessAddressLabel(this)
        binding.residentAddr.label.text = AgreementTextProvider.getResidentAddressLabel(this)

        // Only a non-null view leads to the "confirm_now" click being tracked and then vm.confirm
        // starting the request.
        binding.confirmBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    trackClick(
                        this@ConfirmAddressActivity,
                        "confirm_now"
                    )
                    vm.confirm()
                }
            }
        })

        // The business row selects true and the resident row false; the rows are redrawn later in
        // the selectSubscribe callback, not here.
        binding.businessAddr.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    vm.selectAddress(true)
                }
            }
        })
        binding.residentAddr.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    vm.selectAddress(false)
                }
            }
        })
        // A null value means nothing is chosen yet, so the rows are left as they are. Once a
        // choice exists, the rows are redrawn and the confirm button is enabled. For example,
        // tapping the resident row sets false, which checks the resident icon, unchecks the
        // business icon and shows residentAddrTips.
        vm.selectSubscribe(ConfirmAddressState::isSelectedBusinessAddres) { isSelectedBusiness ->
            if (isSelectedBusiness == null) {
                return@selectSubscribe
            }
            updateAddressSelection(binding, isSelectedBusiness)
            binding.confirmBtn.isEnabled = true
        }

        // Loading shows the overlay on the top activity. An error toasts the message the view
        // model put in the Throwable and removes the overlay. Success toasts the success text,
        // closes the screen and removes the overlay.
        vm.asyncSubscribe(
            prop = ConfirmAddressState::confirmStatus,
            onError = { error ->
                MuxToast.show(this, error.message)
                dismissLoading()
            },
            onLoading = {
                showLoadingOnTopActivity()

            },
            onSuccess = {
                MuxToast.show(
                    this, AgreementTextProvider.getSuccessMessage(this)
                )
                finish()
                dismissLoading()

            },
            lifecycleOwner = this
        )
    }

    /**
     * Draws the two rows as a radio pair, and null returns with no change. The business row is
     * taken as selected unless the flag is false, in which case the pair is swapped, so exactly
     * one row gets the checked icon.
     */
    private fun updateAddressSelection(
        binding: SellerInfoBussinessAddressConfirmActivityBinding,
        isSelectedBusiness: Boolean?
    ) {
        if (isSelectedBusiness == null) {
            return
        }
        var selectedItem = binding.businessAddr
        var unselectedItem = binding.residentAddr
        if (!isSelectedBusiness) {
            selectedItem = binding.residentAddr
            unselectedItem = binding.businessAddr
            binding.residentAddrTips.show()
        } else {
            binding.residentAddrTips.hide()
        }
        unselectedItem.icon.setImageResource(IconResources.radioUnchecked)
        selectedItem.icon.setImageResource(IconResources.radioChecked)
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStart(this)
        super.onStart()
    }

    /**
     * Exposes super.onStop to the companion's stopAndDispatchPreDraw, which is the path onStop
     * uses to stop the activity.
     */
    public final fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Unlike the other hooks, this one does not call super directly; stopAndDispatchPreDraw does
     * that before flushing the pre-draw listeners.
     */
    override fun onStop() {
        LifecycleTracker.onActivityStop(this)
        stopAndDispatchPreDraw(this)

    }
}
