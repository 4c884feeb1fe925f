/*
 * Getter object exposing a state's updateState as an untyped async result.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import assem.viewmodel.AsyncResult as Async

internal object UpdateStateProperty {
  public operator fun get(self: TwoSVSettingState): Async<*> = self.updateState
}
