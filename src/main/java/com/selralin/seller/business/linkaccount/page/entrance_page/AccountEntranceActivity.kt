/*
 * Shows a seller entrance screen with two rows: a marketing-account row that opens
 * LinkedAccountActivity at once, and an official-account row that asks the view model to fetch
 * shop creator data. The activity subscribes to the view model's status, error and official shop
 * creator data. When a fetch that a click started finishes, the status decides whether
 * NewOfficialAccountActivity or OfficialAccountActivity opens, or whether a failure toast shows.
 * The pendingOfficialFetch flag ties each click to its result, so statuses not caused by a click
 * only change the loader. The flag is saved across recreation so a result that arrives after it
 * still leads to the right step.
 */
package com.selralin.seller.business.linkaccount.page.entrance_page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.resources3.BackgroundTokens
import app.res.StringResources
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountEntranceActivityBinding
import com.alvabex.lib.track.TrackParams
import app.account.AccountEntranceState
import com.selralin.seller.business.linkaccount.page.entrance_page.vm.AccountEntranceViewModel
import app.account.EntranceStatus
import com.selralin.seller.business.linkaccount.page.marketing_account_page.LinkedAccountActivity
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.NewOfficialAccountActivity
import com.selralin.seller.business.linkaccount.page.official_account_page.OfficialAccountActivity
import app.albedor.PageTrackable
import analytics.events.trackClick
import seller.GetShopCreatorData

class AccountEntranceActivity : AbsActivity(), IVMSubscriber, PageTrackable {

    private lateinit var binding: LinkAccountEntranceActivityBinding

    // Assem view model of this activity, stored under "assem_" plus the view model's class name
    private val viewModel: AccountEntranceViewModel by assemViewModel()

    private lateinit var navBar: MuxNavBar.NavActions

    /**
     * True from an official-entrance click until the next NEW_PAGE, OLD_PAGE or FAIL status, so
     * each click leads to at most one navigation or toast.
     */
    private var pendingOfficialFetch = false

    override fun getPopupId(): String = "link_type"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before subscribeViewModel runs, so statuses handled by the subscription see the
        // value from before recreation.
        pendingOfficialFetch = savedInstanceState?.getBoolean(KEY_PENDING_OFFICIAL_FETCH) ?: false
        binding = LinkAccountEntranceActivityBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        setupViews()
        subscribeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PENDING_OFFICIAL_FETCH, pendingOfficialFetch)
    }

    override fun fillTrackParams(trackParams: TrackParams) {
        super.fillTrackParams(trackParams)
        trackParams.put("type" to "page")
    }

    private fun setupViews() {
        navBar = MuxNavBar.NavActions()
            .addStartActions(
                ActionBuilder()
                    .setIconRes(BackgroundTokens.navBack)
                    .setEnabled(true)
                    .setOnClickListener { finish() }
            )
            .withCenter(
                ListItemBuilder().withTitle(resources.getString(StringResources.entranceTitle))
            )
        binding.navBar.setNavActions(navBar)

        // The debounce keeps a quick double tap from starting two fetches and, later, two
        // navigations.
        binding.officialAccountEntrance.setOnClickListener(
            object : DebouncedClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    v?.let {
                        // Set before the fetch call so that the status the fetch produces is taken
                        // as the answer to this click.
                        pendingOfficialFetch = true
                        viewModel.fetchOfficialAccountData()
                        trackClick(this@AccountEntranceActivity, "official")
                    }
                }
            }
        )
        // This row needs no fetch and no pending flag, so it navigates straight away and is not
        // debounced.
        binding.primaryLayout.setOnClickListener {
            LinkedAccountActivity.start(this)
            trackClick(this, "marketing")
        }
        // The format string's placeholder receives DISPLAYED_FEATURE_COUNT, which is 4.
        binding.primaryText.text =
            String.format(resources.getString(StringResources.primaryTextFormat), Companion.DISPLAYED_FEATURE_COUNT)
    }

    private fun subscribeViewModel() {
        viewModel.selectSubscribe(
            AccountEntranceState::status,
            AccountEntranceState::error,
            AccountEntranceState::officialShopCreatorData,
        ) { entranceStatus, error, data ->
            when (entranceStatus) {
                // LOADING leaves the flag set, so the click keeps waiting for a final status.
                EntranceStatus.LOADING -> {
                    binding.loadingView.showLoading()
                }
                EntranceStatus.NEW_PAGE -> {
                    binding.loadingView.hide()
                    // Clearing the flag before navigating stops a later delivery of the same
                    // status from opening the page a second time.
                    if (pendingOfficialFetch) {
                        pendingOfficialFetch = false
                        navigateToNewOfficialAccount(data)
                    }
                }
                EntranceStatus.OLD_PAGE -> {
                    binding.loadingView.hide()
                    if (pendingOfficialFetch) {
                        pendingOfficialFetch = false
                        navigateToOfficialAccount(data)
                    }
                }
                EntranceStatus.FAIL -> {
                    binding.loadingView.hide()
                    // The flag is copied before it is cleared, so a failure still ends the pending
                    // click. The toast shows only for a fetch that a click started, and only when
                    // the error message is non-empty. A null error or an empty message shows
                    // nothing.
                    val showFailure = pendingOfficialFetch
                    pendingOfficialFetch = false
                    if (showFailure && !TextUtils.isEmpty(error?.message)) {
                        showToast(this@AccountEntranceActivity, error?.message)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The data may be null and is passed on unchanged.
     */
    private fun navigateToNewOfficialAccount(data: GetShopCreatorData?) {
        NewOfficialAccountActivity.start(this, data)
    }

    private fun navigateToOfficialAccount(data: GetShopCreatorData?) {
        OfficialAccountActivity.start(this, data)
    }

    companion object {
        private const val DISPLAYED_FEATURE_COUNT: Int = 4
        /**
         * Bundle key under which onSaveInstanceState stores the pending flag and onCreate reads it
         * back, defaulting to false when there is no saved state.
         */
        private const val KEY_PENDING_OFFICIAL_FETCH = "pending_official_fetch"
    }
}
