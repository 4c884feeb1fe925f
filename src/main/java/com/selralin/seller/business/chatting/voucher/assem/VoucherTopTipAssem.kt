/*
 * Shows or hides a tip view above the voucher list, driven by the list state of the shared
 * VoucherViewModel. After each successful refresh, an empty list hides the view. A non-empty or
 * not-yet-loaded list shows the view only if it was gone, and fills in its text at that moment. If
 * the pigeon service supports the CREATE_NOW scene, the text is a label plus a clickable
 * description that records a tracker event and opens the voucher management URL from IM config;
 * otherwise it is a single plain string.
 */
package com.selralin.seller.business.chatting.voucher.assem

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.selralin.seller.business.chatting.settings.IMSetting
import com.selralin.seller.business.chatting.voucher.VoucherViewModel
import app.chat.setting.BuyerAppUtils
import app.registry.ServiceRegistry
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.chat.ChatToolType
import res.R
import router.RouteNavigator
import app.span.FontSpan
import app.voucher.list.VoucherListState
import app.voucher.list.VoucherTracker

class VoucherTopTipAssem : UIContentAssem() {

    /**
     * Scoped to the activity, so this tip reads the same list state that other components in the
     * activity load and refresh.
     */
    private val viewModel: VoucherViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onViewCreated(view: View) {
        selectSubscribe(
            viewModel,
            VoucherListState::refreshState,
        ) {
            // Only react once the list refresh has succeeded
            if (it is SuccessState) {
                selectState(viewModel) { voucherList ->
                    val vouchers = voucherList.listState.listItemState
                    // A null item list does not hide the view; only an empty one does.
                    if (vouchers != null && vouchers.isEmpty()) {
                        view.hide()
                    } else if (view.visibility == View.GONE) {
                        view.show()
                        val pigeonService = ServiceRegistry.getService(
                            IPigeonInfoService::class.java,
                            "com/selralin/seller/business/pigeon/service/IPigeonInfoService",
                        )
                        if (pigeonService.supportedSceneIds.contains(ChatToolType.CREATE_NOW.code)) {
                            showCreateNowTip(view)
                        } else {
                            (view as? AppCompatTextView)?.text =
                                context.getString(R.string.MSIM_Chatlist_Creatcoupon_Popup_Nowhere_Desc)
                        }
                    }
                }
            }
        }
    }

    private fun showCreateNowTip(view: View) {
        // One platform check picks both the leading label and the linked description.
        val isNoticeShow = BuyerAppUtils.isPlatformSupported()
        val str1 = if (isNoticeShow) {
            R.string.MSIM_Chatlist_Creatcoupon_Popup_CreateCoupon_Button
        } else {
            R.string.MSIM_Coupon_Management_Copy_Promotion_Confirm_Btn
        }
        val str2 = if (isNoticeShow) {
            R.string.MSIM_Chatlist_Creatcoupon_Popup_Service_Desc
        } else {
            R.string.MSIM_Coupon_CreatBuyoneget_Copy_Popup_Text
        }
        val sb = StringBuilder()
        sb.append(context.getString(str1))
        sb.append(" ")
        val strA = context.getString(str2)
        // Offsets cover only the description. If the label has 10 chars, start is 11 after the
        // space, and endStart is 11 plus the description length.
        var start = sb.length
        sb.append(strA)
        var endStart = sb.length

        val spanStr = SpannableString(sb)
        val linkSpan = ServiceLinkSpan()
        spanStr.setSpan(linkSpan, start, endStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Falls back to a fixed ARGB value when context is null.
        val color = context?.run {
            MuxResourceUtils.resolveColor(this, R.color.link_color)
        } ?: 0xFF009995.toInt()
        spanStr.setSpan(ForegroundColorSpan(color), start, endStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanStr.setSpan(FontSpan(62), start, endStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        (view as? AppCompatTextView)?.text = spanStr
        (view as? AppCompatTextView)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private class ServiceLinkSpan : ClickableSpan() {
        /**
         * The URL is read from IM config at click time, not when the span is created.
         */
        override fun onClick(widget: View) {
            VoucherTracker.trackManagerClick()
            RouteNavigator.open(IMSetting.getIMConfig2().voucherManagementUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Skipping super drops the default link color and underline; the visible color comes
            // from the ForegroundColorSpan instead.
            ds.isUnderlineText = false
        }
    }
}
