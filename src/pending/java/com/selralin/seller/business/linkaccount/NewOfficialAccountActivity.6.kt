package com.selralin.seller.business.linkaccount

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.icon.buildIcon
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavIconItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavTitleItem
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.android.magellan.pulse.navigation.PulseNavBar
import com.bytedance.i18n.android.magellan.pulse.navigation.item.PulseNavIconItem
import com.bytedance.i18n.android.magellan.pulse.navigation.item.PulseNavItem
import com.bytedance.i18n.android.magellan.pulse.navigation.item.PulseNavTitleItem
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityNewBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOtpPulseSheetBinding
import com.bytedance.i18n.magellan.infra.event_sender.sendShowEvent
import com.bytedance.i18n.magellan.infra.region.format.RegionDateFormatter
import com.bytedance.i18n.magellan.infra.utillib.collection.CollectionChecker
import com.selralin.seller.business.linkaccount.util.addSheetButtons
import com.selralin.seller.business.linkaccount.util.buildRichText
import com.selralin.seller.business.linkaccount.util.createSheetButton
import com.selralin.seller.business.linkaccount.viewmodel.BannerData
import seller.AccountBindInstruction
import seller.GetShopCreatorData
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

class NewOfficialAccountActivity : AbsActivity(), IVMSubscriber, ReportablePage {

    companion object {
        private var accountBindInstruction: AccountBindInstruction? = null
        private var shopCreatorData: GetShopCreatorData? = null
    }

    lateinit var chooseLinkTypeBinding: LinkAccountLinkEstablishedAccountSheetBinding
    private lateinit var binding: LinkAccountOfficialMainActivityNewBinding
    private var sheet: PulseSheet? = null
    private var chooseTypeSheet: PulseSheet? = null
    private var bottomSheet: PulseSheet? = null

    private val viewModelLazy: AssemViewModelLazy

    private fun showOtpSheet(textUsername: String, textOtp: String) {
        // The reference is created empty so the button lambdas and cancel handler can be built
        // before the sheet exists; it is filled only after createSheet returns, and a click before
        // then finds null and dismisses nothing.
        val sheet = AtomicReference<PulseSheet?>()
        val pulseTitle = PulseNavTitleItem()
            .text(getString(R.string.otp_sheet_title))
        // Built but not passed to the sheet.
        val pulseLeft: PulseNavItem = PulseNavIconItem()
            .icon(buildIcon(OtpSheetStyle))
            .onClick(OtpSheetCancelHandler(sheet, this))
        val pulseButtons = mutableListOf<M4BButton>().apply {
            add(
                createSheetButton(
                    false,
                    getString(R.string.TT_linkaccount_creationapp4),
                    {
                        trackButtonClick("refresh_org_account_otp")
                        // Dismissing with state loss allowed avoids an exception if the click
                        // lands after the activity has saved its state; clearing the reference
                        // afterwards makes a second click a no-op.
                        sheet.get()?.dismissAllowingStateLoss()
                        sheet.set(null)
                        // The current sheet is closed before asking for a new OTP, so the
                        // refreshed result can open a fresh sheet rather than stacking on the old
                        // one.
                        viewModel.refreshOtp()
                        true
                    },
                    this@NewOfficialAccountActivity,
                    null
                )
            )
            add(
                createSheetButton(
                    true,
                    getString(R.string.app_im_chats_endsession),
                    {
                        trackButtonClick("close_org_account_otp_page")
                        sheet.get()?.dismissAllowingStateLoss()
                        sheet.set(null)
                        true
                    },
                    this@NewOfficialAccountActivity,
                    null
                )
            )
        }
        val view = LayoutInflater.from(this).inflate(R.layout.link_account_otp_pulse_sheet, null, false)
        val cBinding = LinkAccountOtpPulseSheetBinding
            .bind(view).apply {
                username.run {
                    text = textUsername
                    // Each text view is sized to the measured pixel width of its own text, rounded
                    // to the nearest pixel, so the copy button sits right after the value; a width
                    // of 0 results for an empty string.
                    val width = paint.measureText(textUsername)
                    layoutParams.width = width.roundToInt()
                }
                otp.run {
                    text = textOtp
                    val width = paint.measureText(textOtp)
                    layoutParams.width = width.roundToInt()
                }
                contentContainer.run {
                    visibility = View.VISIBLE
                    text =
                        "Enter the username and One-time password to login this account on TikTok. The One-time password will expire in 5 minutes."
                }
                clipUsernameButton.setOnClickListener(
                    CopyUsernameClickListener(300L, this@NewOfficialAccountActivity, textUsername)
                )
                clipOtpButton.setOnClickListener(
                    CopyOtpClickListener(300L, this@NewOfficialAccountActivity, textOtp)
                )
                otpContainer.visibility = View.VISIBLE
                actionContainer.run {
                    visibility = View.VISIBLE
                    addSheetButtons(this, pulseButtons)
                }
            }
        // pulseLeft is not passed here, so the sheet has no start item and only the end close icon
        // from createSheet.
        sheet.set(createSheet(view, pulseTitle, null))
        trackPageShow("org_account_otp_page", "page")
    }

    private fun createSheet(
        cBinding: View,
        title: PulseNavTitleItem?,
        left: PulseNavItem?,
        roundCorner: Boolean = false,
        spacing: Int = 20,
        tag: String = "shopNameDialog",
        keyBoard: Boolean? = null,
        loadMoreThreshold: Int = 1,
        showFrom: String? = null,
        onDismiss: () -> Boolean = { false },
        sheetTag: String? = null,
        disableForceClose: Boolean = false,
        onCancelHandler: () -> Boolean = { false }
    ): PulseSheet {
        // The close icon's handler needs the sheet before it is built, so it reads it later
        // through this reference; the reference is set before show, so a tap always finds the
        // sheet.
        val sheetRef = AtomicReference<PulseSheet?>()
        val navBar = PulseNavBar.Builder().endItem(
            PulseNavIconItem().icon(buildIcon(SheetStyle(spacing)))
                .onClick(SheetCancelHandler(sheetRef, disableForceClose, this))
        ).apply {
            // Start and title items are added only when given; a null leaves that slot empty on
            // the nav bar.
            left?.run { startItem(this) }
            title?.run { titleItem(this) }
        }
        sheetRef.set(
            PulseSheet.Builder().contentView(cBinding).roundCorner(roundCorner)
                .loadMoreThreshold(loadMoreThreshold).cancelable(true).cancelOnTouchOutside(true)
                .navBar(navBar)
                .tracking(showFrom, sheetTag, onDismiss, onCancelHandler)
                .dismissHandler(SheetDismissHandler(disableForceClose, this))
                .onDismissListener { onDialogDismiss(it) }
                .build()
        )
        val pulseSheet = sheetRef.get()!!
        // show is called with tag, which defaults to "shopNameDialog" for every caller that omits
        // it, including the OTP sheet.
        pulseSheet.show(supportFragmentManager, tag)
        return sheetRef.get()!!
    }

    fun resetSheets() {
        VerifyOrgAccountService.reset()
        sheet = null
        chooseTypeSheet = null
    }

    fun toPx(context: Context, dpi: Int): Int {
        // Converts dp to px rounding half up by adding 0.5 before truncation: 20 dp at density
        // 2.625 gives 52.5 + 0.5 = 53 px.
        return (dpi * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun showBanner(cList: List<BannerData>?) {
        // A null or empty list leaves the banner untouched, so no loop is started with nothing to
        // show.
        if (cList != null && cList.size > 0) {
            binding.bannerView.run {
                setDataList(cList)
                startLoop()
            }
        }
    }

    private fun formatDate(time: Long): String {
        val dateCalendar = Calendar.getInstance().apply {
            // time is in seconds; multiplying by 1000 gives the milliseconds Calendar expects, so
            // 1_700_000_000 becomes 1_700_000_000_000. The Int literal 1000 times a Long yields a
            // Long, so the product does not overflow at Int range.
            timeInMillis = 1000 * time
        }
        return RegionDateFormatter.format(dateCalendar)
    }

    private fun showCreatorData(creatorData: GetShopCreatorData) {
        // Only the first shop creator is used; with none, the username falls back to an empty
        // string and the avatar to null.
        val shopCreator = creatorData.shopCreators.firstOrNull()
        OfficialUpdateActivity.start(
            this,
            creatorData.officialUpdateTips,
            shopCreator?.creator?.userName ?: "",
            creatorData.userInfo?.nickname ?: getString(R.string.setting_undefined),
            shopCreator?.creator?.avatarUrl
        )
    }

    private fun showUnlinkSheet(isOfficial: Boolean, data: GetShopCreatorData) {
        val muxSheet = AtomicReference<MuxSheet?>()
        val view: View
        if (isOfficial) {
            sendShowEvent(this, "popup", UnlinkCheckTrackParams)
            val cBinding = LinkAccountConfirmUnlinkBinding.inflate(layoutInflater)
            view = cBinding.root
            cBinding.unlinkTip1.setText(
                String.format(
                    "1. " + getString(R.string.unlink_confirm_item1), *arrayOfNulls<Any>(0)
                )
            )
            cBinding.unlinkTip2.setText(
                String.format(
                    "2. " + getString(R.string.unlink_confirm_item2), *arrayOfNulls<Any>(0)
                )
            )
            cBinding.unlinkTip3.setText(
                String.format(
                    "3. " + getString(R.string.unlink_confirm_item3), *arrayOfNulls<Any>(0)
                )
            )
            cBinding.unlinkTip4.setText(
                String.format(
                    "4. " + getString(R.string.unlink_confirm_item4), *arrayOfNulls<Any>(0)
                )
            )
            cBinding.unlinkTip5.setText(
                String.format(
                    "5. " + getString(R.string.unlink_confirm_item5), *arrayOfNulls<Any>(0)
                )
            )
            val tips = data.shopCreators.firstOrNull()?.unlinkTips
            if (tips != null) {
                // Extra tips are bound only when the list is non-empty; an empty list hides the
                // extra section, while a null list skips both and leaves the layout as inflated.
                CollectionChecker.ifNotEmpty(tips, UnlinkTipsBinder(cBinding))?.orElse(
                    HideUnlinkExtraAction(
                        cBinding
                    )
                )
            }
            cBinding.unlinkBtn.setOnClickListener(
                UnlinkConfirmClickListener(
                    300L,
                    muxSheet,
                    this,
                    data
                )
            )
            cBinding.cancelBtn.setOnClickListener(CancelClickListener(300L, muxSheet, this))
        } else {
            sendShowEvent(this, "popup", BottomSheetTrackParams)
            // var is not reassigned; a missing creator or tip list falls back to an empty list and
            // takes the generic condition text.
            var tips = data.shopCreators.firstOrNull()?.unlinkTips ?: emptyList()
            val sb = SpannableStringBuilder()
            if (tips.isEmpty()) {
                // With no required count from the server, 3 is used as the total shown in the
                // message.
                val requireSum = data.remainConditionData?.requiredCount ?: 3
                sb.append(
                    String.format(
                        resources.getString(R.string.condition_not_meet_popup_desc_app),
                        requireSum,
                        getRemainConditionCount(data)
                    )
                )
            } else {
                var i = 0
                for (tip in tips) {
                    sb.append(buildRichText(tip))
                    // A newline goes between tips but not after the last, so three tips give two
                    // line breaks and no trailing blank line.
                    if (i != tips.size - 1) {
                        sb.append("\n")
                    }
                    i++
                }
            }
            view = MuxTextView(this).apply {
                setMuxFont(51)
                text = sb
                // The link movement method is needed for links built by buildRichText to respond
                // to taps.
                movementMethod = MuxLinkMovementMethod
                // Padding uses the system display metrics, not this activity's resources: unit 1
                // is dip, so 12, 16, 12 and 50 dp become left, top, right and bottom pixels; at
                // density 2 that is 24, 32, 24, 100.
                setPadding(
                    TypedValue.applyDimension(1, 12f, Resources.getSystem().displayMetrics)
                        .roundToInt(),
                    TypedValue.applyDimension(1, 16f, Resources.getSystem().displayMetrics)
                        .roundToInt(),
                    TypedValue.applyDimension(1, 12f, Resources.getSystem().displayMetrics)
                        .roundToInt(),
                    TypedValue.applyDimension(1, 50f, Resources.getSystem().displayMetrics)
                        .roundToInt()
                )
            }
        }
        // The close icon handler gets the same reference as the buttons, so every dismiss path
        // acts on the sheet set here.
        muxSheet.set(
            MuxSheet.Builder()
                .contentView(view)
                .draggable(true)
                .heightMode(1)
                .navBar(
                    MuxNavBar.Builder().compact(true).title(
                        NavTitleItem().text(
                            resources.getString(R.string.unlink_popup_title)
                        )
                    ).endItem(
                        NavIconItem()
                            .icon(buildIcon(UnlinkDialogStyle))
                            .onClick(UnlinkDismissHandler(muxSheet))
                    )
                )
                .build()
        )
        // Safe-call is used even though the reference was just set, matching the nullable type;
        // the tag "ConfirmUnlinkDialog" is shared by both branches.
        muxSheet.get()?.show(supportFragmentManager, "ConfirmUnlinkDialog")
    }
}
