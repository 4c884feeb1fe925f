/*
 * Binds one voucher entry to its row view and turns taps into either a selection result for the
 * hosting screen or navigation to a detail page. i0 inflates the view binding, and f0 runs on each
 * bind: it reads the VoucherDetail from the item, fills the labelled text fields, records a show
 * event, and installs fresh click listeners that capture that detail. The send button returns the
 * batch id through the Activity result and closes the screen, while a tap on the row builds a
 * detail URL from the IM config and opens it through RouteNavigator.
 */
package com.selralin.seller.business.chatting.voucher.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import voucheritem.VoucherListItem as VoucherItem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatVoucherListCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.settings.IMSetting
import app.res.ExtraResourceIds
import app.res.StringResources
import router.RouteNavigator
import app.chat.model2.VoucherTimeType as VoucherUsableTimeType
import im.cs.data.VoucherDetail
import java.util.Date
import app.chat.setting.formatDate
import app.voucher.list.VoucherTracker

class VoucherListItemCell : PowerCell<VoucherItem>() {

    /**
     * Set in i0 and read by bindUI, so i0 must have run before f0 binds any item.
     */
    lateinit var binding: ChatVoucherListCellBinding

    override fun i0(parent: ViewGroup): View {
        binding = ChatVoucherListCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun f0(powerItem: VoucherItem) {
        super.f0(powerItem)
        val model = powerItem.voucherDetail()

        bindUI(model = model, context = binding.csRoot.context)

        // This fires on every bind, so a recycled row bound again sends another show event; a
        // missing or non-numeric trace id is passed as null.
        VoucherTracker.trackPageShow(model.voucherBatchId().orEmpty(), model.traceId()?.toIntOrNull())
    }

    private fun bindUI(model: VoucherDetail, context: Context) {
        binding.seventhText.text = model.title()
        binding.sixthText.text = model.subtitle()

        binding.thirdText.text = model.description()

        binding.fourthText.text = context.getString(StringResources.primaryLabel) + ":"
        binding.fifthText.text = model.primaryValue()

        binding.firstText.text = context.getString(StringResources.secondaryLabel) + ":"
        binding.secondText.text = model.secondaryValue()

        binding.eighthText.text = context.getString(StringResources.usableTimeLabel) + ":"
        // Both branches write to ninthText, and any other type clears whatever text an earlier
        // binding put there.
        val type = model.usableTimeType()?.value
        if (type == VoucherUsableTimeType.VoucherUsableTimeType_PERIOD.value) {
            // Times are in seconds and are multiplied by 1000 for Date, which takes milliseconds;
            // a missing time becomes 0, the epoch.
            val formattedStartTime = formatDate(Date((model.usableStartTime() ?: 0L) * 1000L))
            val formattedEndTime = formatDate(Date((model.usableEndTime() ?: 0L) * 1000L))
            binding.ninthText.text = "$formattedStartTime - $formattedEndTime"
        } else if (type == VoucherUsableTimeType.VoucherUsableTimeType_DURATION.value) {
            // The same number picks the plural form and fills the placeholder, so "7" gives the
            // form for 7 with 7 in it; a missing or non-numeric value gives 0.
            val validPeriod = model.usableDuration()?.toIntOrNull() ?: 0
            binding.ninthText.text = context.resources.getQuantityString(ExtraResourceIds.usableDuration, validPeriod, validPeriod)
        } else {
            binding.ninthText.text = ""
        }

        // New listeners replace the old ones on each bind, so a recycled view acts on the voucher
        // it now shows, not the one it was first bound to.
        binding.btnSend.setOnClickListener(VoucherSelectListener(300L, model))
        binding.csRoot.setOnClickListener(VoucherChatListener(300, model))
    }

    class VoucherSelectListener(delayInterval: Long, private val detail: VoucherDetail) :
        DebouncedClickListener(delayInterval) {

        override fun onDebouncedClick(view: View?) {
            view?.apply {
                VoucherTracker.trackSendClick(detail.voucherBatchId().orEmpty(), detail.traceId()?.toIntOrNull())
                // Only a view whose context is the Activity itself sends result code 1024 and
                // finishes it; any other context just records the click.
                if (context is Activity) {
                    val data = Intent()
                    data.putExtra("voucher_batch_id", detail.voucherBatchId())
                    (context as Activity).setResult(1024, data)
                    (context as Activity).finish()
                }
            }
        }
    }

    class VoucherChatListener(delayInterval: Long, private val detail: VoucherDetail) :
        DebouncedClickListener(delayInterval) {

        override fun onDebouncedClick(view: View?) {
            view?.apply {
                VoucherTracker.trackDetailClick(detail.voucherBatchId().orEmpty(), detail.traceId()?.toIntOrNull())
                // The batch id is appended straight to the configured prefix; a null id is written
                // as the text "null".
                val url = "${IMSetting.getIMConfig2().voucherDetailUrl}${detail.voucherBatchId()}"
                RouteNavigator.open(
                    context, url,
                )
            }
        }
    }
}
