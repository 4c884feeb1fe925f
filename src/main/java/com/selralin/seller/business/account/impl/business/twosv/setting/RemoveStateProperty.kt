/*
 * Getter object exposing a state's removeState as an untyped async result.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import assem.viewmodel.AsyncResult as Async

internal object RemoveStateProperty {
  public operator fun get(receiver: TwoSVSettingState): Async<*> = receiver.removeState
}
