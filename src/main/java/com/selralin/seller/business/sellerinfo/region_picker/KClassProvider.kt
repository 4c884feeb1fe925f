/*
 * Returns the DistrictPickerViewModel class given at construction, unchanged, each time it is
 * invoked.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.reflect.KClass

internal class KClassProvider(private val kClass: KClass<DistrictPickerViewModel>) :
    Function0<KClass<DistrictPickerViewModel>> by {kClass}
