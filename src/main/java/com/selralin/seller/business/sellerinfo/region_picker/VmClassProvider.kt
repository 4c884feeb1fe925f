/*
 * Returns the DistrictPickerViewModel class it was given, unchanged on every call, for use in view
 * model creation.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.reflect.KClass

class VmClassProvider(private val clazz: KClass<DistrictPickerViewModel>) : () -> KClass<DistrictPickerViewModel> {
  override fun invoke(): KClass<DistrictPickerViewModel> {
    return this.clazz
  }
}
