/*
 * On a debounced click, opens DeliveryProviderActivity for one logistics service. It passes the
 * service's display name, its providers as a parcelable ArrayList and, when present, the first
 * subscribed provider's pickup types. The extra keys match those DeliveryProviderActivity reads
 * back.
 */
package com.selralin.seller.business.setting.delivery

import android.content.Intent
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.setting.delivery.provider.DeliveryProviderActivity
import java.io.Serializable
import logistics.data.LogisticsService
import logistics.data.ProviderLogisticsCapacityDesc

class ProviderNavClickListener(
    delayInterval: Long,
    private val activity: DeliveryActivity,
    private val service: LogisticsService,
    private val useAllProviders: Boolean
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        view?.let {
            val intent = Intent(activity, DeliveryProviderActivity::class.java)
            intent.putExtra(DeliveryProviderActivity.KEY_TITLE, service.displayStarling4bServiceName)
            // With useAllProviders, each provider is copied with displayStarling emptied.
            // Otherwise an existing ArrayList is passed as-is, and any other list is copied,
            // because putParcelableArrayListExtra needs an ArrayList.
            val providers = if (useAllProviders) {
                ArrayList(service.providerLogisticsCapacityDesc.map { it.copy(displayStarling = emptyList()) })
            } else if (service.providerLogisticsCapacityDesc is ArrayList) {
                service.providerLogisticsCapacityDesc as ArrayList<ProviderLogisticsCapacityDesc>
            } else {
                ArrayList(service.providerLogisticsCapacityDesc)
            }
            intent.putParcelableArrayListExtra(DeliveryProviderActivity.KEY_PROVIDER_LIST, providers)
            // The extra is left out when any link in this chain is null or there are no subscribed
            // providers. The receiver then gets null.
            service.serviceDetails?.subscribedProviders?.firstOrNull()?.pickupTypesWithStarling?.let {
                intent.putExtra(DeliveryProviderActivity.KEY_PICKUP_TYPE, it as Serializable)
            }

            activity.startActivity(intent)
        }
    }
}
