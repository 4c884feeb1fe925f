/*
 * Delegates to DeliveryState::loadingState, giving a named property reference that selects the
 * nullable loading state.
 */
package com.selralin.seller.business.setting.delivery

import app.loadstate.LoadState as DeliveryLoadingState
import app.delivery.DeliveryState
import kotlin.reflect.KProperty1

object LoadingStateAccessor : KProperty1<DeliveryState, DeliveryLoadingState?> by DeliveryState::loadingState
