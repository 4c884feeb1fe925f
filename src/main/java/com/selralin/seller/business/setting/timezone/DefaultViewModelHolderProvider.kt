/*
 * Creates a new ViewModelBinder for TimeZoneState on each call, so no two calls return the same
 * state store instance.
 */
package com.selralin.seller.business.setting.timezone

import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import app.bindings.ViewModelBinder
import app.timezone.TimeZoneState

internal object DefaultViewModelHolderProvider : Function0<StateStore<TimeZoneState>> {
  override fun invoke(): StateStore<TimeZoneState> {
    return ViewModelBinder<TimeZoneState>()
  }
}
