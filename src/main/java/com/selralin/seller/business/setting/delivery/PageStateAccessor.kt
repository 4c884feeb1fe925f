/*
 * Delegates to DeliveryState::pageState, giving a named property reference that selects the
 * nullable page state.
 */
package com.selralin.seller.business.setting.delivery

import app.delivery.FetchState as DeliveryPageStata
import app.delivery.DeliveryState
import kotlin.reflect.KProperty1

object PageStateAccessor : KProperty1<DeliveryState, DeliveryPageStata?> by DeliveryState::pageState
