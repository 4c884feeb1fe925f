package com.selralin.seller.business.oldlinkaccount

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.viewModel
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook as ActivityLifecycleHooks
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import navaction.IconNavAction
import navaction.NavAction
import com.bytedance.i18n.android.magellan.mux.navigation.action.NavTitle
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountMainActivityBinding
import com.bytedance.i18n.magellan.infra.event_sender.trace.PageTracker
import com.bytedance.i18n.magellan.mux_business.reportError
import com.bytedance.i18n.magellan.mux_business.showFailure
import com.bytedance.i18n.magellan.mux_business.showNoPermission
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class OldLinkedAccountActivity: AbsActivity(), IVMSubscriber {

    private val viewModel: OldLinkedAccountViewModel by viewModel()
    private lateinit var binding: LinkAccountMainActivityBinding
    /**
     * Kept as the raw ordinal from the intent, because it is only passed back to loadData and
     * never turned into an AccountMode here.
     */
    private var mode = AccountMode.MODE_INIT.ordinal
    private lateinit var navBar: MuxNavBar.NavActions

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lifecycle hooks run before the super call in every overridden callback here.
        ActivityLifecycleHooks.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = LinkAccountMainActivityBinding.inflate(layoutInflater)
        // The page is registered with the tracker before the content view is set.
        PageTracker.onPageCreate(1694979388)
        setContentView(binding.root)
        setupNavBar()
        observeState()
    }

    private fun setupNavBar() {
        // The back icon is the only action at first. The linked states later swap a second item in
        // or out.
        navBar = MuxNavBar.NavActions().setupNavAction(
            arrayOf<NavAction>(
                IconNavAction()
                    .icon(LinkAccountResources.Icons.back)
                    .visible(true)
                    .onClick {
                        finish()
                    }
            )
        )
        binding.navBarView.setNavActions(navBar)

        // The mode travels as an enum ordinal, so reordering AccountMode entries changes how
        // launch and this read agree. A missing intent or extra falls back to MODE_INIT.
        mode = intent?.getIntExtra("mode", AccountMode.MODE_INIT.ordinal) ?: AccountMode.MODE_INIT.ordinal
    }

    private fun observeState() {
        selectSubscribe(viewModel, OldLinkedAccountState::pageStatus, OldLinkedAccountState::error) { pageStatus, error ->
            when (pageStatus) {
                OldPageStatus.INIT -> {
                    // INIT starts the first load. Loading moves pageStatus away from INIT, so this
                    // branch should not fire again for the same state.
                    viewModel.loadData(mode)
                }

                OldPageStatus.LINKED_NEW_ACCOUNT -> {
                    // An empty IconNavAction clears the action slot, so the help icon from the
                    // TikTok page does not remain here.
                    navBar.setupNavActionItem(IconNavAction())
                    // The nav actions are set again after the change so the view picks up the new
                    // item.
                    binding.navBarView.setNavActions(navBar)
                    val title = resources.getString(LinkAccountResources.Strings.newAccountPageTitle)
                    binding.navBarView.setTitle(NavTitle().setTitleText(title))
                    binding.state.success()
                    // Reusing a fragment found by tag avoids stacking a second instance, for
                    // example after the activity is recreated. The tag must match the one given to
                    // replace below.
                    val linkOldAccountFragment = supportFragmentManager.findFragmentByTag("OldLinkedNewAccountFragment") ?:
                                                    OldLinkedNewAccountFragment()
                    // commitAllowingStateLoss lets a state change that arrives after the state is
                    // saved still swap the fragment instead of throwing.
                    supportFragmentManager.beginTransaction()
                        .replace(
                            LinkAccountResources.Id.fragmentContainer,
                            linkOldAccountFragment,
                            "OldLinkedNewAccountFragment"
                        )
                        .commitAllowingStateLoss()
                }

                OldPageStatus.LINKED_TIKTOK_ACCOUNT -> {
                    // This adds the help icon next to back. The click handler receives this
                    // activity.
                    navBar.setupNavActionItem(
                        IconNavAction()
                            .icon(LinkAccountResources.Icons.help)
                            .visible(true)
                            .onClick(OldLinkedAccountActivityDClosure(this@OldLinkedAccountActivity))
                    )
                    binding.navBarView.setNavActions(navBar)
                    val title = resources.getString(LinkAccountResources.Strings.tiktokAccountPageTitle)
                    binding.navBarView.setTitle(NavTitle().setTitleText(title))
                    binding.state.success()
                    val linkOldAccountFragment = supportFragmentManager.findFragmentByTag("OldLinkedTikTokAccountFragment") ?:
                                                        OldLinkedTikTokAccountFragment()
                    supportFragmentManager.beginTransaction()
                        .replace(
                            LinkAccountResources.Id.fragmentContainer,
                            linkOldAccountFragment,
                            "OldLinkedTikTokAccountFragment"
                        )
                        .commitAllowingStateLoss()
                }

                OldPageStatus.LOADING -> {
                    // An empty title clears any page title left from a linked state while loading
                    // or showing an error.
                    binding.navBarView.setTitle(NavTitle())
                    binding.state.loading()
                }

                // Retrying reuses the mode read from the intent.
                OldPageStatus.FAIL -> {
                    binding.navBarView.setTitle(NavTitle())
                    // Tapping the failure view retries loading
                    binding.state.showFailure(View.OnClickListener { viewModel.loadData(mode) })
                        .reportError("link_new_account_page", error)
                }

                OldPageStatus.NO_PERMISSION -> {
                    binding.navBarView.setTitle(NavTitle())
                    binding.state.showNoPermission()
                        .reportError("link_new_account_page", error)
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
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= 21) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        /**
         * This is the entry point for the screen. The chosen mode goes into the intent as its
         * ordinal under "mode", which setupNavBar reads back.
         */
        fun launch(context: Context, mode: AccountMode) {
            val intent = Intent(context, OldLinkedAccountActivity::class.java)
            intent.putExtra("mode", mode.ordinal)
            context.startActivity(intent)
        }
    }
}
