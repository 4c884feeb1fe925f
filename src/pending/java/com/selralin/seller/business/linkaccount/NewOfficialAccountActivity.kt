package com.selralin.seller.business.linkaccount

import android.text.TextUtils
import android.view.View
import logging.Logger2 as Logger
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.item.IconNavItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.TextNavItem
import com.bytedance.i18n.android.magellan.mux.tools.gone
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.bytedance.i18n.magellan.eventbus.core.observeEvent
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.utillib.collection.CollectionHelper
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.action.DialogAction
import com.bytedance.i18n.magellan.mux_business.reportPageError
import com.bytedance.i18n.magellan.mux_business.showPageError
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.selralin.seller.business.linkaccount.event.GneCheckEvent
import com.selralin.seller.business.linkaccount.event.OfficialAccountRefreshEvent
import com.selralin.seller.business.linkaccount.event.OfficialUnLinkEvent
import com.selralin.seller.business.linkaccount.viewmodel.OfficialAccountState
import com.selralin.seller.business.linkaccount.viewmodel.OfficialAccountViewModel
import com.selralin.seller.business.linkaccount.viewmodel.OfficialPageStatus
import seller.AccountBindInstruction
import seller.GetShopCreatorData
import seller.TTUserInfo

public final class NewOfficialAccountActivity : AbsActivity(), IVMSubscriber,
        ReportablePage {
    lateinit var establishedAccountSheetBinding: LinkAccountLinkEstablishedAccountSheetBinding
    private var bottomSheet: PulseSheet? = null
    private var linkEstablishedSheet: PulseSheet? = null
    private val viewModel: OfficialAccountViewModel by assemViewModel()

    /**
     * Subscriptions registered here drive every screen change; each selectSubscribe block runs
     * again whenever any of its listed state properties changes, so a block can fire with an
     * unchanged status.
     */
    private fun observeData() {
        selectSubscribe(
            viewModel,
            OfficialAccountState::status,
            OfficialAccountState::sections,
            OfficialAccountState::errorInfo,
            OfficialAccountState::orgAccounts,
            OfficialAccountState::verifyOrgResult
        ) { status, sections, errorInfo, orgAccounts, verifyOrgResult ->
            Logger.info("NewOfficialAccountActivity", "status change " + status)
            // Status alone picks the branch, but the other four values come along so one branch
            // can read errors, org accounts or verify results without a second subscription.
            when (status) {
                OfficialPageStatus.INIT -> {
                    renderSections(sections)
                    // Read once into a local so the null check and the apply use the same value
                    // even though the companion field is shared and mutable.
                    val data = pendingShopCreatorData
                    // With no handed-over data the page loads from the network; otherwise the
                    // handed-over data replaces that fetch.
                    if (data == null) {
                        viewModel.fetchPageData()
                    }
                    if (data != null) {
                        viewModel.applyShopCreatorData(data)
                        // Cleared after use so a later return to INIT fetches fresh data instead
                        // of reapplying stale data.
                        pendingShopCreatorData = null
                    }
                }
                OfficialPageStatus.LOADING -> {
                    // An empty TextNavItem clears the right nav action while loading, so nothing
                    // stale can be tapped.
                    binding.navBar.setRightItem(TextNavItem())
                    binding.state.showLoading()
                }
                OfficialPageStatus.FAIL -> {
                    binding.state.hideLoading()
                    // The open sheet, if any, has its spinner stopped so the user can retry from
                    // it.
                    currentSheet()?.stopLoading()
                }
                OfficialPageStatus.SUCCESS -> {
                    binding.state.hideLoading()
                    if (!TextUtils.isEmpty(errorInfo?.message)) {
                        showToast(this@NewOfficialAccountActivity, errorInfo?.message)
                    }
                }
                OfficialPageStatus.LINK_TT_SUCCESS -> {
                    binding.state.hideLoading()
                    trackPageShow("bind_existing_creator_org_account_success_page", "page")
                    currentSheet()?.dismissAllowingStateLoss()
                    currentSheet()
                }
                OfficialPageStatus.PAGE_FAIL -> {
                    // A page-level failure hides all content and shows a retry state whose action
                    // fetches the page again.
                    binding.updateAccountTip.gone()
                    binding.contentContainer.visibility = View.GONE
                    binding.bottomContainer.visibility = View.GONE
                    binding.navBar.setRightItem(TextNavItem())
                    reportPageError(showPageError(binding.state) { viewModel.fetchPageData() }, "official account page", null)
                }
                OfficialPageStatus.PAGE_SUCCESS -> {
                    binding.state.hideLoading()
                    binding.navBar.setRightItem(
                        TextNavItem().text(
                            resources.getString(
                                R.string.page_success_nav_text
                            )
                        )
                    )
                }
                OfficialPageStatus.PAGE_PENDING -> {
                    binding.state.hideLoading()
                    // Hiding the spinner first matters because checkPendingStatus may move the
                    // status on again.
                    viewModel.checkPendingStatus()
                }
                OfficialPageStatus.BIND_FAIL -> {
                    binding.state.hideLoading()
                    // Error code 98001001 is passed as a flag that changes how the failure dialog
                    // is shown; a null errorInfo yields false and the message text "null".
                    showLinkFailedDialog(errorInfo?.code == 98001001, errorInfo?.message.toString())
                }
                OfficialPageStatus.GET_ORG_SUCCESS -> {
                    binding.state.hideLoading()
                    Logger.info("NewOfficialAccountActivity", "orgAccounts change")
                    // A null list means no org data yet, so the later top-tip handling is skipped
                    // as well, because the return leaves the whole block.
                    if (orgAccounts == null) {
                        return@selectSubscribe
                    }
                    // Accounts are keyed by user name; entries without a name are dropped and a
                    // repeated name keeps the last entry.
                    val accountMap = mutableMapOf<String, TTUserInfo>()
                    for (info in orgAccounts) {
                        val userName = info.userName
                        if (userName != null) {
                            accountMap[userName] = info
                        }
                    }
                    // The selection is cleared before a fresh sheet opens so a name picked earlier
                    // is not carried over.
                    setSelectedUserName(null)
                    showOrgAccountSheet(
                        0,
                        accountBindInstruction?.orgInstruction?.text
                            ?: "Please provide the user name of the organizational account to link.",
                        accountBindInstruction?.orgInstruction?.richTexts ?: emptyList(),
                        accountMap
                    )
                }
                OfficialPageStatus.BONDED -> {
                    binding.state.hideLoading()
                    Logger.info("NewOfficialAccountActivity", "orgAccounts change")
                    if (orgAccounts == null) {
                        return@selectSubscribe
                    }
                    val accountMap = mutableMapOf<String, TTUserInfo>()
                    for (info in orgAccounts) {
                        val userName = info.userName
                        if (userName != null) {
                            accountMap[userName] = info
                        }
                    }
                    // Unlike GET_ORG_SUCCESS, the earlier selection is kept here.
                    showOrgAccountSheet(
                        1,
                        accountBindInstruction?.orgInstruction?.text
                            ?: "Please provide the user name of the organizational account to link.",
                        accountBindInstruction?.orgInstruction?.richTexts ?: emptyList(),
                        accountMap,
                        errorInfo?.richTexts ?: emptyList()
                    )
                }
                OfficialPageStatus.GET_ORG_FAILED -> {
                    binding.state.hideLoading()
                    if (!TextUtils.isEmpty(errorInfo?.message)) {
                        showToast(this@NewOfficialAccountActivity, errorInfo?.message)
                    }
                    setSelectedUserName(null)
                    // After a failed lookup the sheet still opens with no accounts, so the user
                    // can enter a name by hand.
                    showOrgAccountSheet(
                        0,
                        accountBindInstruction?.orgInstruction?.text
                            ?: "Please provide the user name of the organizational account to link.",
                        accountBindInstruction?.orgInstruction?.richTexts ?: emptyList(),
                        emptyMap()
                    )
                }
                OfficialPageStatus.VERIFY_ORG_SUCCESS -> {
                    binding.state.hideLoading()
                    // All three verify fields must be present; otherwise no sheet is shown and the
                    // status change is silent.
                    if (verifyOrgResult?.accountName != null && verifyOrgResult.ticket != null && verifyOrgResult.contacts != null) {
                        showOrgVerifySheet(verifyOrgResult.accountName, verifyOrgResult.ticket, verifyOrgResult.contacts)
                    }
                }
                OfficialPageStatus.BIND_SUCCESS -> {
                    binding.state.hideLoading()
                    trackPageShow("bind_org_account_success_page", "page")
                    showResultPage(
                        getString(R.string.link_success_popup_title),
                        getString(R.string.link_success_popup_desc),
                        null,
                        R.drawable.ic_link_success
                    )
                }
                OfficialPageStatus.BIND_AUTH -> {
                    binding.state.hideLoading()
                    trackPageShow("shopname_reviewing_page", "page")
                    showResultPage(
                        getString(R.string.TT_linkaccount_creationapp6),
                        getString(R.string.TT_linkaccount_creationapp7),
                        null,
                        R.drawable.ic_shop_name_reviewing
                    )
                }
                OfficialPageStatus.UNLINK_SUCCESS -> {
                    binding.state.hideLoading()
                    TextUtils.isEmpty(errorInfo?.message)
                    trackPageShow("unlink_official_account_success_page", "page")
                    showResultPage(
                        getString(R.string.TT_linkaccount_creationapp8),
                        String.format(getString(R.string.TT_linkaccount_creationapp9), unlinkTipCount),
                        null,
                        R.drawable.ic_unlink_success
                    )
                }
                else -> {
                }
            }
            // Runs after every status branch: top tips are shown when present, otherwise the
            // empty-tip rendering gets the error info, which may be null.
            CollectionHelper.ifNotEmpty(errorInfo?.topTips) { showTopTips(it) }
                .orElse { renderEmptyTips(errorInfo) }
        }
        selectSubscribe(viewModel, OfficialAccountState::pendingEventName) { eventName ->
            if (eventName != null) {
                sendEvent(this@NewOfficialAccountActivity) { }
            }
        }
        selectSubscribe(viewModel, OfficialAccountState::otp) { otp ->
            Logger.info("NewOfficialAccountActivity", "otp change")
            binding.state.hideLoading()
            // The sheet needs both target and ticket; a partial OTP only hides the spinner.
            if (otp?.target != null && otp?.ticket != null) {
                showOtpSheet(otp.target, otp.ticket)
            }
        }
        selectSubscribe(viewModel, OfficialAccountState::officialShopCreatorData) { data ->
            Logger.info("NewOfficialAccountActivity", "officialShopCreatorData change")
            if (data == null) {
                return@selectSubscribe
            }
            // The more-actions menu is added only when accounts are linked; with none, the nav
            // item set earlier is left as it is.
            if (data.linkedAccounts.isNotEmpty()) {
                binding.navBar.setRightItem(
                    IconNavItem()
                        .icon(R.drawable.ic_nav_more)
                        .clickable(true)
                        .onClick { showAccountActions(data) }
                )
            }
            // Stored in the companion so the sheets opened later, including from GneCheckEvent,
            // can read the current instructions.
            accountBindInstruction = data.accountBindInstruction
            binding.contentContainer.visibility = View.VISIBLE
            bindShopCreatorData(data)
        }
        selectSubscribe(
            viewModel,
            OfficialAccountState::verifyInfo,
            OfficialAccountState::shopCreatorData
        ) { verifyInfo, data ->
            if (verifyInfo != null && verifyInfo.code == 0 && verifyInfo.account != null && verifyInfo.ticket != null) {
                OfficialVerifyActivity.start(
                    this@NewOfficialAccountActivity,
                    verifyInfo.title,
                    data?.verifyTips ?: emptyList(),
                    verifyInfo.account,
                    verifyInfo.ticket
                )
                // Cleared right after launch; otherwise the same verifyInfo would open the screen
                // again when shopCreatorData changes.
                viewModel.clearVerifyInfo()
            }
        }
        observeEvent<OfficialAccountRefreshEvent> {
            Logger.info("NewOfficialAccountActivity", "observeEvent OfficialAccountRefreshEvent")
            // The same reset as PAGE_FAIL before reloading, so old content does not stay visible
            // during the refresh.
            binding.updateAccountTip.gone()
            binding.contentContainer.visibility = View.GONE
            binding.bottomContainer.visibility = View.GONE
            binding.navBar.setRightItem(TextNavItem())
            viewModel.fetchPageData()
        }
        // Shows the same result page as UNLINK_SUCCESS when the unlink is reported by event
        // instead of by state.
        observeEvent<OfficialUnLinkEvent> {
            Logger.info("NewOfficialAccountActivity", "observeEvent OfficialUnLinkEvent")
            trackPageShow("unlink_official_account_success_page", "page")
            showResultPage(
                getString(R.string.TT_linkaccount_creationapp8),
                String.format(getString(R.string.TT_linkaccount_creationapp9), unlinkTipCount),
                null,
                R.drawable.ic_unlink_success
            )
        }
        observeEvent<GneCheckEvent> {
            // Only a passed check opens the link-type sheet; otherwise an informational dialog is
            // shown and nothing else happens.
            if (GneCheckEvent.isPassed()) {
                showLinkTypeSheet(
                    getString(R.string.TT_linkaccount_creationapp1),
                    getString(R.string.landingpage_linkcreate1),
                    accountBindInstruction?.createTips ?: emptyList(),
                    getString(R.string.landingpage_linkestablish1),
                    accountBindInstruction?.establishTips ?: emptyList()
                )
            } else {
                MuxAlertDialog(
                    title = getString(R.string.gne_check_dialog_title),
                    content = getString(R.string.gne_check_dialog_content),
                    actionButtonModels = listOf(
                        DialogAction(
                            resources.getString(R.string.common_dialog_btn_got_it),
                            { true },
                            true,
                            R.color.dialog_button_color
                        )
                    )
                ).show(supportFragmentManager, "GneCheckDialog")
            }
        }
    }

    companion object {
        /**
         * Shared by every instance of this activity and kept for the life of the process, so the
         * values outlive a single page.
         */
        var accountBindInstruction: AccountBindInstruction? = null

        // Data handed over before the page opens; consumed once on INIT.
        var pendingShopCreatorData: GetShopCreatorData? = null
    }
}
