/*
 * Hands back the DistrictPickerViewModel class it was constructed with on every invoke.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.reflect.KClass

internal class KClassHolderProvider(private val kClass: KClass<DistrictPickerViewModel>) : Function0<KClass<DistrictPickerViewModel>> by {kClass}
