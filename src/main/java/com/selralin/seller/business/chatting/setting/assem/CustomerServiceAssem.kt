/*
 * Shows or hides the customer service title and form group based on the shop's customer service
 * config. Once onViewCreated has found the views, it subscribes to initPersonalInformationData on
 * the activity-scoped ChatSettingViewModel, and each emitted value runs updateVisibility. Both
 * lateinit views must be bound before that subscription fires, because updateVisibility writes to
 * both of them.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.view.View
import com.bytedance.assem.arch.viewModel.assemViewModel
import chatres.R
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import logging.Logger2 as Logger
import app.state3.ChatSettingState as ShopSettings
import com.bytedance.assem.arch.viewModel.VMScope

class CustomerServiceAssem : UIContentAssem() {

    private lateinit var customerServiceTitle: MuxTextView
    private lateinit var customerServiceContainer: MuxFormGroup

    private val viewModel by assemViewModel<ChatSettingViewModel>(scope = VMScope.Activity)
    override fun onViewCreated(rootView: View) {
        customerServiceTitle = rootView.requireViewById(R.id.customer_service_title)
        customerServiceContainer = rootView.requireViewById(R.id.customer_service_container)

        selectSubscribe(viewModel, ShopSettings::initPersonalInformationData) { data ->
            updateVisibility(data)
        }
    }

    private fun updateVisibility(
        initData: GetShopAndCustomerServiceConfigResponseData?
    ) {
        // Hiding both views first means that a null response, or statuses that are all outside 1
        // and 2, leave the section hidden even if it was shown before.
        customerServiceTitle.visibility = View.GONE
        customerServiceContainer.visibility = View.GONE

        if (initData == null) {
            return
        }
        val controlMap = initData.customerServiceConfig?.rightControlMap
        // A missing map or key counts as status 1, so a config with no rightControlMap shows the
        // section. For example, statuses 0, 0 and 3 with no autoResp key still show it.
        val greetingStatus =
            controlMap?.get("chatGreeting") ?: 1
        val faqStatus =
            controlMap?.get("faqCard") ?: 1
        val recommendedStatus =
            controlMap?.get("recommendedAnswer")
                ?: 1
        val autoResponseStatus =
            controlMap?.get("autoResp")
                ?: 1
        Logger.log("ChatSettingActivity", "greetingStatus = $greetingStatus, faqStatus = $faqStatus, recommendStatus = $recommendedStatus, autoResponseStatus = $autoResponseStatus")

        // The section is shown as soon as one of the features has status 1 or 2.
        fun isAvailable(status: Int) =
            status == 1 || status == 2
        if (isAvailable(greetingStatus) || isAvailable(recommendedStatus)
            || isAvailable(faqStatus) || isAvailable(autoResponseStatus)
        ) {
            customerServiceTitle.visibility = View.VISIBLE
            customerServiceContainer.visibility = View.VISIBLE
        }
    }
}
