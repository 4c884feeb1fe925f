/*
 * Delegates to ProviderState::providers, giving the non-null provider list that
 * DeliveryProviderActivity subscribes to.
 */
package com.selralin.seller.business.setting.delivery.provider

import kotlin.reflect.KProperty1
import logistics.data.ProviderLogisticsCapacityDesc
import logistics.provider.ProviderState

object ProvidersAccessor : KProperty1<ProviderState, List<ProviderLogisticsCapacityDesc>> by ProviderState::providers
