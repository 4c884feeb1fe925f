/*
 * Debounced click handler that clears the type field's error and opens the account service's
 * country picker. The picker offers the fragment's shop regions.
 */
package com.selralin.seller.business.feedback.email_ticket

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.service.IAccountService as AccountService
import res.StringRes
import app.registry.ServiceRegistry
class VerifyAccountClickListener(
    delay: Long,
    private val fragment: EmailTicketFragment
) : DebouncedClickListener(delay) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            val binding = fragment.binding
            binding.typeField.hideErrorAndDivider()
            // The account service is looked up from the registry on each click.
            ServiceRegistry.first(
                AccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).showCountryPicker(
                fragment.requireActivity(), false, title = fragment.getString(StringRes.selectRegionTitle),
                countryList = fragment.shopRegions,
                onCancel = {},
                onSelect = SelectionHandler(fragment)
            )
        }
    }
}
