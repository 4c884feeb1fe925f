/*
 * Drives the loading and error display of the notification settings screen from the
 * activity-scoped PageStateVM. When the container is ready, it binds the layout, sets up the back
 * action and the retry button, and subscribes to two state fields. It then calls resetPages, which
 * is also what retry calls. loadingState opens or dismisses a modal loading dialog. pageState
 * switches the state view between content, loading and error, and shows the footer only with
 * content. lastState holds the previous pageState, so a run of consecutive failures is reported to
 * PageTracker only once.
 */
package com.selralin.seller.business.setting.notification.assem

import android.view.View
import androidx.core.view.isVisible
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingNotificationLayoutBinding
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.setting.notification.vm.PageStateVM
import text.util.intOrDefault
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import app.push.PageState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import error.report.PageError
import app.ids.IconResources
import res.StringRes
import albedor.PageTracker
import com.selralin.seller.business.setting.notification.PageValue

class PageStateAssem : UIContentAssem() {

    /**
     * Activity scope gives this assem the same PageStateVM instance that TipsAssem registers its
     * page on.
     */
    private val pageStateVM by assemViewModel(PageStateVM::class, scope = VMScope.Activity)
    /**
     * Stays null until onContainerViewReady, so every access goes through safe calls.
     */
    private var binding: SettingNotificationLayoutBinding? = null

    /**
     * Created on the first Loading value and reused after that; Success and Failure only dismiss
     * it.
     */
    private var loadingDialog: MuxLoadingDialog? = null
    /**
     * Starts as null, so the first Failure is always tracked.
     */
    private var lastState: PageValue<Any>? = null

    override fun onContainerViewReady(view: View) {
        binding = SettingNotificationLayoutBinding.bind(view)
        setupViews()
        // Subscribing before resetPages means both handlers are in place when it starts changing
        // state.
        observeStates()

        pageStateVM.resetPages()
    }

    private fun setupViews() {
        binding?.navBar?.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconResources.navBack)
                        .setEnabled(true)
                        .setOnClickListener { finishActivity() }
                ).withCenter(
                    ListItemBuilder()
                        .withTitle(context?.getString(StringRes.notificationPageTitle).orEmpty())
                )
        )

        // Set up retry callback
        binding?.stateView?.setOnButtonClickListener {
            retryLoad()
        }
    }

    private fun observeStates() {
        pageStateVM.selectSubscribe(PageState::loadingState) { state ->
            when (state) {
                is PageValue.Success -> {
                    loadingDialog?.dismiss()
                }

                is PageValue.Loading -> {
                    if (loadingDialog == null) {
                        // Without a context, the whole handler returns, so no dialog is created or
                        // shown for this value.
                        loadingDialog = MuxLoadingDialog(context ?: return@selectSubscribe)
                    }
                    loadingDialog?.let {
                        showWithHook(
                            it,
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE/17u9eMbDXdi4xtsJJ8lfMaj2G4xmDjO6o1ESxW0567ynH4/74pH",
                                null
                            )
                        )
                    }
                }

                is PageValue.Failure -> {
                    loadingDialog?.dismiss()
                }
                // No loading state has been set yet, so there is nothing to show or dismiss.
                null -> {}
            }
        }
        pageStateVM.selectSubscribe(PageState::pageState) { state ->
            when (state) {
                is PageValue.Success -> {
                    binding?.stateView?.showContent()
                    binding?.footerLayout?.isVisible = true
                }

                is PageValue.Loading -> {
                    binding?.stateView?.showLoading()
                    binding?.footerLayout?.isVisible = false
                }

                is PageValue.Failure -> {
                    binding?.stateView?.showError()
                    binding?.footerLayout?.isVisible = false
                    // For example, Loading, Failure, Failure reports once, while Failure, Loading,
                    // Failure reports twice, because the Loading value overwrites lastState in
                    // between.
                    if (lastState !is PageValue.Failure) {
                        binding?.stateView?.let { stateView ->
                            PageTracker.trackPage(
                                stateView,
                                "push_notification_page",
                                PageError(
                                    code = state.code.intOrDefault(-1),
                                    message = state.message.orEmpty()
                                )
                            )
                        }
                    }
                }

                null -> {}
            }
            // This also records null, so a null value between two failures lets the second one be
            // tracked.
            lastState = state
        }
    }

    // Shows the dialog through the call interceptor, which may skip the call.
    private fun showWithHook(dialog: MuxLoadingDialog, pointInfo: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOfNulls<Any>(0)
        val callback = HookCallback(false, "()V", pointInfo)
        // The last argument of onAfter tells the interceptor whether show() actually ran: false on
        // the intercepted path, true after a real show.
        if (invoker.onBefore(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback
            ).isIntercepted()
        ) {
            invoker.onAfter(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                args, callback, false
            )
            return
        }
        dialog.show()
        invoker.onAfter(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, true
        )
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun retryLoad() {
        // Retry goes through the same reset as the first load, so both paths produce the same
        // state sequence.
        pageStateVM.resetPages()
    }
}
