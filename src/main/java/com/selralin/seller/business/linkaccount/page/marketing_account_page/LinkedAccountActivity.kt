/*
 * Hosts the linked-account screen. It starts with an optional integer mode extra, watches the view
 * model's page status, and changes the nav bar, state view and content fragment to match that
 * status. onCreate inflates the binding and runs setupNavBar, which also reads the mode. Only
 * after that does it subscribe, so pageMode is set before the INIT status calls
 * fetchLinkedAccountData. Every status branch reuses the single NavActions object built in
 * setupNavBar, so binding and navBar must exist before any state arrives.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import assem.viewmodel.createDefaultArgsProvider as defaultScopeFactory
import assem.viewmodel.createStoreOwnerProvider as hostOwnerProducer
import assem.viewmodel.createOwnerProvider as ownerStoreProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as viewModelScopeOf
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountMainActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import linkaccount.LinkAccountMode
import linkaccount.LinkAccountPageStatus
import linkaccount.LinkAccountState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import sl.LifecycleTracker
import app.ids.IconResources
import app.resources3.ResourceIds
import app.res.StringResources
import stateview.bindRetry
import stateview.showNoPermission
import stateview.track
import app.tracking.PageDurationTimer

class LinkedAccountActivity : AbsActivity(), IVMSubscriber {

    // The view model is keyed by "assem_" plus its class name.
    private val viewModel: LinkedAccountViewModel by LinkedAccountViewModel::class.let { vmClass ->
        AssemVMLazy(
            viewModelScopeOf(this, vmClass),
            { "assem_" + vmClass.java.name },
            defaultScopeFactory(),
            ownerStoreProducer(),
            hostOwnerProducer(),
            { defaultViewModelProviderFactory },
            { it }
        )
    }

    /**
     * Holds a LinkAccountMode ordinal rather than the enum. It starts as MODE_INIT's ordinal, is
     * replaced from the intent in setupNavBar, and is the value passed to every
     * fetchLinkedAccountData call.
     */
    private var pageMode = LinkAccountMode.MODE_INIT.ordinal
    /**
     * Assigned in onCreate before setContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LinkAccountMainActivityBinding
    /**
     * Created in setupNavBar. The success branches later add end actions to this same instance and
     * push it back to the nav bar.
     */
    private lateinit var navBar: MuxNavBar.NavActions

    /**
     * start sends no extra, so the page falls back to MODE_INIT. startWithMode stores the ordinal
     * under "mode". For example, a mode with ordinal 2 puts 2 in the intent, and setupNavBar reads
     * back 2.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, LinkedAccountActivity::class.java))
        }

        fun startWithMode(context: Context, mode: LinkAccountMode) {
            context.startActivity(Intent(context, LinkedAccountActivity::class.java).apply {
                putExtra("mode", mode.ordinal)
            })
        }
    }

    /**
     * Sets up the back icon to close the activity and records the launch mode.
     */
    private fun setupNavBar() {
        navBar = MuxNavBar.NavActions().addStartActions(
            ActionBuilder()
                .setIconRes(IconResources.initial_black_left)
                .setEnabled(true)
                .setOnClickListener {
                    finish()
                }
        )
        binding.navBar.setNavActions(navBar)
        // getIntExtra returns the default when the key is absent, and the elvis operator covers a
        // null intent. Either way pageMode becomes MODE_INIT's ordinal.
        pageMode = intent?.getIntExtra("mode", LinkAccountMode.MODE_INIT.ordinal)
            ?: LinkAccountMode.MODE_INIT.ordinal
    }

    @SuppressLint("CommitTransaction")
    private fun bindViewModel() {
        // Runs the block with the current pageStatus and error values of LinkAccountState.
        viewModel.selectSubscribe(
            LinkAccountState::pageStatus,
            LinkAccountState::error
        ) { pageStatus, error ->
            when (pageStatus) {
                LinkAccountPageStatus.LINKED_NEW_ACCOUNT -> {

                    // Adds an empty ActionBuilder to the end slot, unlike the TikTok branch, which
                    // adds a question icon there.
                    navBar.addEndActions(ActionBuilder())
                    binding.navBar.setNavActions(navBar)
                    val title = resources.getString(StringResources.linked_new_account_title)
                    binding.navBar.updateCenterAction(ListItemBuilder().withTitle(title))
                    binding.state.showContent()

                    val targetFragmentTag = "LinkedNewAccountFragment"
                    // Reusing a fragment already registered under this tag keeps the existing
                    // instance after recreation instead of building a second one. replace then
                    // puts it in the content container under the same tag.
                    val fragment: Fragment = supportFragmentManager.findFragmentByTag(targetFragmentTag) ?: LinkedNewAccountFragment()
                    supportFragmentManager
                        .beginTransaction()
                        .replace(ResourceIds.contentContainer, fragment, targetFragmentTag)
                        .commitAllowingStateLoss()
                }
                LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT -> {
                    navBar.addEndActions(ActionBuilder()
                        .setIconRes(IconResources.initial_black_question)
                        .setEnabled(true)
                        .setOnClickListener {
                            // The question icon opens the term explanation as a sheet over this
                            // activity.
                            LinkedAccountTermExplanationFragment.showAsSheet(this@LinkedAccountActivity)
                        })
                    binding.navBar.setNavActions(navBar)
                    val title = resources.getString(StringResources.linked_tiktok_account_title)
                    binding.navBar.updateCenterAction(ListItemBuilder().withTitle(title))
                    binding.state.showContent()

                    val targetFragmentTag = "LinkedTikTokAccountFragment"
                    val fragment: Fragment = supportFragmentManager.findFragmentByTag(targetFragmentTag) ?: LinkedTikTokAccountFragment()
                    supportFragmentManager
                        .beginTransaction()
                        .replace(ResourceIds.contentContainer, fragment, targetFragmentTag)
                        .commitAllowingStateLoss()
                }
                LinkAccountPageStatus.LOADING -> {
                    // Loading, failure and no-permission all clear the centre title with an empty
                    // ListItemBuilder.
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.state.showLoading()
                }
                LinkAccountPageStatus.FAIL -> {
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    // Retry re-fetches with the same pageMode that the first fetch used.
                    binding.state.bindRetry {
                        viewModel.fetchLinkedAccountData(pageMode)
                    }
                    // FAIL and NO_PERMISSION report under the same tracking name.
                    binding.state.track("link_new_account_page")
                }
                LinkAccountPageStatus.NO_PERMISSION -> {
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.state.showNoPermission()
                    binding.state.track("link_new_account_page")
                }
                LinkAccountPageStatus.INIT -> {
                    // INIT starts the first fetch. Because the subscription is made in onCreate,
                    // the fetch runs with the mode already read from the intent.
                    viewModel.fetchLinkedAccountData(pageMode)
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle callback reports to LifecycleTracker before calling super, except onStop,
        // where extra work follows super.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = LinkAccountMainActivityBinding.inflate(layoutInflater)
        // Page timing starts after inflation and before the view is attached.
        PageDurationTimer.recordPageStart(-949833501)
        setContentView(binding.root)
        // Must run before bindViewModel, because the status branches read navBar and pageMode.
        setupNavBar()
        bindViewModel()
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
        // Flush pending pre-draw listeners to avoid enter transition crashes.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
