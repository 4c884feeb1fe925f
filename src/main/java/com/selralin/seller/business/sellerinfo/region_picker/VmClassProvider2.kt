/*
 * Hands back the stored DistrictPickerViewModel class unchanged each time it is invoked, for use
 * in view model creation.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.reflect.KClass

class VmClassProvider2(private val clazz: KClass<DistrictPickerViewModel>) : () -> KClass<DistrictPickerViewModel> {
  override fun invoke(): KClass<DistrictPickerViewModel> {
    return this.clazz
  }
}
