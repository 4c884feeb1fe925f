/*
 * Shows the linked-account page, switching its nav bar, state view and content fragment to match
 * the page status held by OldLinkedAccountViewModel. onCreate reads the launch mode in setupNavBar
 * and then subscribes in observeState, so the mode is set before any status callback reads it. An
 * INIT status starts a fetch with that mode. The two linked statuses each place their own fragment
 * in the content container. The LOADING, FAIL and NO_PERMISSION statuses clear the title and drive
 * the state view instead.
 */
package com.selralin.seller.business.oldlinkaccount

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook as ActivityLifecycleHooks
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountMainActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.tracking.PageDurationTimer
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import linkaccount.LinkAccountMode
import linkaccount.LinkAccountPageStatus
import linkaccount.LinkAccountState
import stateview.bindRetry
import stateview.showNoPermission
import stateview.track

class OldLinkedAccountActivity: AbsActivity(), IVMSubscriber {

    /**
     * The view model is the only source of page status here; observeState both listens to it and
     * calls back into it to fetch or retry.
     */
    private val viewModel: OldLinkedAccountViewModel by assemViewModel()
    private lateinit var binding: LinkAccountMainActivityBinding
    /**
     * Kept as an Int ordinal because it arrives as an Int extra and is handed straight to
     * fetchLinkedAccountData; it holds MODE_INIT's ordinal until setupNavBar reads the intent.
     */
    private var mode = LinkAccountMode.MODE_INIT.ordinal
    /**
     * Built once with only the back action and applied again in each linked status, so each of
     * those branches starts from the back action before setting its own end action.
     */
    private lateinit var navBar: MuxNavBar.NavActions

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override calls the hook before the superclass method.
        ActivityLifecycleHooks.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = LinkAccountMainActivityBinding.inflate(layoutInflater)
        // Page timing starts as soon as the binding exists, before the content view is set.
        PageDurationTimer.recordPageStart(1694979388)
        setContentView(binding.root)
        setupNavBar()
        observeState()
    }

    private fun setupNavBar() {
        navBar = MuxNavBar.NavActions().addStartActions(
            ActionBuilder()
                .setIconRes(LinkAccountResources.Icons.back)
                .setEnabled(true)
                .setOnClickListener {
                    finish()
                }
        )
        binding.navBar.setNavActions(navBar)

        // Falls back to MODE_INIT's ordinal when the intent or the extra is missing. For example,
        // launch with a mode of ordinal 2 yields 2 here, and that value is what the INIT and retry
        // fetches send.
        mode = intent?.getIntExtra("mode", LinkAccountMode.MODE_INIT.ordinal) ?: LinkAccountMode.MODE_INIT.ordinal
    }

    private fun observeState() {
        // The callback runs when either selected property changes, but only pageStatus chooses the
        // branch.
        viewModel.selectSubscribe(LinkAccountState::pageStatus, LinkAccountState::error) { pageStatus, error ->
            when (pageStatus) {
                LinkAccountPageStatus.INIT -> {
                    viewModel.fetchLinkedAccountData(mode)
                }

                LinkAccountPageStatus.LINKED_NEW_ACCOUNT -> {
                    binding.navBar.setNavActions(navBar)
                    // The end action is replaced after the actions are set again, so the view picks
                    // up the new item.
                    binding.navBar.replaceEndAction(ActionBuilder())
                    val title = resources.getString(LinkAccountResources.Strings.newAccountPageTitle)
                    binding.navBar.updateCenterAction(ListItemBuilder().withTitle(title))
                    binding.state.showContent()
                    // Reuses a fragment already registered under this tag, as after activity
                    // recreation, or else creates one. Replacing with the same tag keeps a single
                    // fragment of this kind in the container.
                    val linkOldAccountFragment = supportFragmentManager.findFragmentByTag("OldLinkedNewAccountFragment") ?:
                                                    OldLinkedNewAccountFragment()
                    // commitAllowingStateLoss lets the swap go ahead even after state has been
                    // saved, though the change can then be lost if the activity is restored.
                    supportFragmentManager.beginTransaction()
                        .replace(
                            binding.contentContainer.id,
                            linkOldAccountFragment,
                            "OldLinkedNewAccountFragment"
                        )
                        .commitAllowingStateLoss()
                }

                LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT -> {
                    binding.navBar.setNavActions(navBar)
                    // The help end action's click handling is delegated to
                    // OldLinkedAccountActivityDClosure, which is given this activity.
                    binding.navBar.replaceEndAction(
                        ActionBuilder()
                            .setIconRes(LinkAccountResources.Icons.help)
                            .setEnabled(true)
                            .setOnClickListener(OldLinkedAccountActivityDClosure(this@OldLinkedAccountActivity))
                    )
                    val title = resources.getString(LinkAccountResources.Strings.tiktokAccountPageTitle)
                    binding.navBar.updateCenterAction(ListItemBuilder().withTitle(title))
                    binding.state.showContent()
                    val linkOldAccountFragment = supportFragmentManager.findFragmentByTag("OldLinkedTikTokAccountFragment") ?:
                                                        OldLinkedTikTokAccountFragment()
                    supportFragmentManager.beginTransaction()
                        .replace(
                            binding.contentContainer.id,
                            linkOldAccountFragment,
                            "OldLinkedTikTokAccountFragment"
                        )
                        .commitAllowingStateLoss()
                }

                LinkAccountPageStatus.LOADING -> {
                    // An empty center item clears any title set by an earlier linked status.
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.state.showLoading()
                }

                LinkAccountPageStatus.FAIL -> {
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    // Tapping the failure view retries loading
                    binding.state.bindRetry { viewModel.fetchLinkedAccountData(mode) }
                    // FAIL and NO_PERMISSION report under the same page name.
                    binding.state.track("link_new_account_page")
                }

                LinkAccountPageStatus.NO_PERMISSION -> {
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.state.showNoPermission()
                    binding.state.track("link_new_account_page")
                }

                else -> {}
            }
        }
    }

    override fun onDestroy() {
        ActivityLifecycleHooks.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityLifecycleHooks.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityLifecycleHooks.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        ActivityLifecycleHooks.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityLifecycleHooks.onStop(this)
        super.onStop()
        // Forces a pre-draw pass on the decor view while the optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        /**
         * Passes the mode as its ordinal under the "mode" key, the same key setupNavBar reads
         * back.
         */
        fun launch(context: Context, mode: LinkAccountMode) {
            val intent = Intent(context, OldLinkedAccountActivity::class.java)
            intent.putExtra("mode", mode.ordinal)
            context.startActivity(intent)
        }
    }
}
