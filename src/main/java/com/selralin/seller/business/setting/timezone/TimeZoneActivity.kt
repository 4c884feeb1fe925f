/*
 * Runs the time zone picker screen on top of TimeZoneViewModel. onCreate builds the binding, wires
 * the views, registers state subscriptions and then asks the view model to load the page. The
 * pageState value drives the full-page state view. The loadingState value drives a modal dialog
 * for the save and closes the screen once the save succeeds. The list and the done button follow
 * timeZoneList and isActiveClick. Each lifecycle callback reports to LifecycleTracker before
 * delegating to super.
 */
package com.selralin.seller.business.setting.timezone

import com.bytedance.assem.arch.viewModel.assemViewModel
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.IconResources
import res.StringRes
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneLayoutBinding
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageInfoProvider
import codepoint.HookCallback as CallSiteInfo
import codepoint.CodePointInfo
import codepoint.HookInvoker
import sl.LifecycleTracker
import app.toast.MuxToast.showRes
import app.timezone.LoadingState
import app.timezone.PageState
import app.timezone.TimeZoneState

class TimeZoneActivity : AbsAssemActivity(), PageInfoProvider {

    private val vm by assemViewModel<TimeZoneViewModel>()
    /**
     * Assigned in onCreate before setupViews and observeState read it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: SettingTimeZoneLayoutBinding
    /**
     * Created on the first showLoading and then reused; while it is null, hideLoading does
     * nothing.
     */
    private var loadingDialog: MuxLoadingDialog? = null
    override fun getPopupId(): String = "time_zone_page"

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        _binding = SettingTimeZoneLayoutBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        setupViews()
        observeState()

        // The subscriptions are registered above before the load starts, so the state changes from
        // this load reach the observers.
        vm.loadPage()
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
        // dispatch a pre-draw pass once the crash optimizer holds a context
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any Throwable from the pre-draw dispatch is caught and dropped, so onStop always
            // completes.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    private fun setupViews() {
        _binding.list.registerCell(TimeZoneCell::class.java)
        // The state view's button retries by running the same page load as onCreate.
        _binding.stateView.setOnButtonClickListener {
            vm.loadPage()
        }
        _binding.navBar.setNavActions((MuxNavBar.NavActions().addStartActions(
            ActionBuilder()
                .setIconRes(IconResources.navBack)
                .setEnabled(true)
                .setOnClickListener {
                    finish()
                }
        )).withCenter(
            ListItemBuilder()
                .withTitle(getString(StringRes.timeZoneTitle))
        ))
        // Save is triggered only through onDebouncedClick, with 300 passed as the debounce
        // interval.
        _binding.doneBtn.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                // A click with a null view returns without saving.
                view ?: return
                vm.updateTimeZone()
            }
        })
    }

    private fun observeState() {
        // PageState values other than LOADING, SUCCESS and FAIL leave the state view untouched.
        vm.selectSubscribe(TimeZoneState::pageState) { state ->
            when(state) {
                PageState.LOADING -> { _binding.stateView.showLoading() }
                PageState.SUCCESS -> _binding.stateView.hideLoading()
                PageState.FAIL -> {
                    _binding.stateView.hideLoading()
                    _binding.stateView.showError()
                }
                else -> {
                    //do nothing
                }
            }
        }

        // A save failure keeps the screen open and shows a toast so the user can retry; only
        // SUCCESS closes the activity.
        vm.selectSubscribe(TimeZoneState::loadingState) { state ->
            when(state) {
                LoadingState.LOADING -> { showLoading() }
                LoadingState.SUCCESS -> {
                    hideLoading()
                    finish()
                }
                LoadingState.FAIL -> {
                    hideLoading()
                    showRes(this@TimeZoneActivity, StringRes.timeZoneSaveFailed)
                }
                else -> {
                    //do nothing
                }
            }
        }

        // Runs whenever either the list or isActiveClick changes.
        vm.selectSubscribe(TimeZoneState::timeZoneList, TimeZoneState::isActiveClick) { timeZoneList, isActiveClick ->
            _binding.list.state.submitList(timeZoneList)
            // Done is enabled only while the state's timeZone differs from vm.timeZone; equal
            // values disable it.
            _binding.doneBtn.isEnabled = vm.currentState.timeZone != vm.timeZone
             // scroll to selected position
            if (!isActiveClick) {
                // Takes the first checked item; if none is checked, no scroll happens.
                val selectedItem = timeZoneList.firstOrNull { it.check }
                if (selectedItem != null) {
                    // Posted to the root view so the scroll runs after the submitted list is
                    // handled; a checked item at index 5 is placed at the top with offset 0. The
                    // cast requires the list to use a LinearLayoutManager.
                    HandlerHook.viewPost(_binding.root) {
                        (_binding.list.getLayoutManager() as LinearLayoutManager).scrollToPositionWithOffset(
                            timeZoneList.indexOf(selectedItem),
                            0
                        )
                    }
                }
            }
        }
    }
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = MuxLoadingDialog(this)
        }
        loadingDialog?.let {
            showDialog(
                it,
                CodePointInfo(
                    "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE/17u9eMbF3F77wdqKZt/uosK2WngFc9UY16BTyccSw==",
                    null
                )
            )
        }
    }

    // shows the dialog through the invocation hook, which may skip the call
    private fun showDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
        // The args are empty and "()V" is passed because show takes no arguments and returns void.
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callSite = CallSiteInfo(false, "()V", codePoint)
        // When before reports an interception, after is called with false and show is skipped;
        // otherwise the dialog is shown and after is called with true.
        if (invoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callSite).isIntercepted()) {
            invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callSite, false)
            return
        }
        dialog.show()
        invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, callSite,
            true)
    }

    private fun hideLoading() {
        // Uses hide rather than dropping the reference, so showLoading shows the same instance
        // again.
        loadingDialog?.hide()
    }
}
