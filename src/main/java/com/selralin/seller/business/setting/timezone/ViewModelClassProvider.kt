/*
 * Works like the time zone class provider: each call returns the TimeZoneViewModel class it was
 * constructed with.
 */
package com.selralin.seller.business.setting.timezone

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

internal class ViewModelClassProvider(private val viewModelClass: KClass<TimeZoneViewModel>) : Function0<KClass<TimeZoneViewModel>> {
  override fun invoke(): KClass<TimeZoneViewModel> {
    return viewModelClass
  }
}
