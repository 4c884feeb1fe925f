/*
 * Shows a country picker with calling codes, limited to the regions the caller asks for, and sends
 * the outcome back through the bridge callback. Each call ends in a single success reply. With no
 * fragment activity the reply holds an empty "region". On cancel the reply is an empty map. On a
 * pick it holds "result" with the chosen country's JSON.
 */
package account

import androidx.fragment.app.FragmentActivity
import app.account.country.CountryCode
import app.activity.ActivityTracker
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod

class OpenCallingCodeSheetMethod : BaseStorageMethod() {
    override val name = "x.openCallingCodeSheet"

    override fun handleCall(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        // A missing "region_list" becomes an empty list, so the filter below keeps no countries
        // and the picker opens empty.
        val regionList = params.getArray("region_list")?.toList()?.map { it.toString() } ?: emptyList()
        val allCountryList = CountryCode.all
        // Countries are matched by countryCode2. A region listed twice still yields its country
        // only once, because the filter walks CountryCode.all.
        val filteredCountryList = allCountryList.filter { regionList.contains(it.countryCode2) }
        val activity = ActivityTracker.currentActivity()
        // The picker needs a FragmentActivity; without one the call is answered at once instead of
        // waiting on a picker that can't be shown.
        if (activity !is FragmentActivity) {
            sendSuccess(callback, mapOf("region" to ""))
            return
        }
        val onClose: () -> Unit = { closeWithEmpty(callback) }
        val onSuccess: (CountryCode) -> Unit = { closeWithSelection(callback, it) }
        ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService")
            .showCountryPicker(
                activity,
                showCallCode = true,
                title = null,
                countryList = filteredCountryList.toMutableList(),
                onCancel = onClose,
                onSelect = onSuccess,
            )
    }

    private fun closeWithEmpty(callback: BridgeCallback) {
        sendSuccess(callback, mutableMapOf<String, Any?>())
    }

    private fun closeWithSelection(callback: BridgeCallback, select: CountryCode) {
        sendSuccess(callback, mutableMapOf("result" to select.toJson()))
    }
}
