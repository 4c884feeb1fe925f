/*
 * Delegates to DeliveryState::invoiceGenerationData, giving a named, reusable property reference
 * for selecting that nullable field.
 */
package com.selralin.seller.business.setting.delivery

import app.delivery.DeliveryState
import kotlin.reflect.KProperty1
import logistics.data.InvoiceGenerationType

object InvoiceGenerationDataAccessor :
    KProperty1<DeliveryState, InvoiceGenerationType?> by DeliveryState::invoiceGenerationData
