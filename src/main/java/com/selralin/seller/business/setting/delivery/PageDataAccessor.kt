/*
 * Delegates to DeliveryState::pageData, giving a named property reference that selects the
 * nullable page data.
 */
package com.selralin.seller.business.setting.delivery

import app.delivery.DeliveryState
import kotlin.reflect.KProperty1
import logistics.GetSellerSubscribableForAppData

object PageDataAccessor : KProperty1<DeliveryState, GetSellerSubscribableForAppData?> by DeliveryState::pageData
