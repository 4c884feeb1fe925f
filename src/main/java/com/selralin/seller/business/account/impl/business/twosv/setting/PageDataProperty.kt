/*
 * Getter object reading a state's pageData as an untyped async result.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import assem.viewmodel.AsyncResult as Async

internal object PageDataProperty {
  public operator fun get(receiver: TwoSVSettingState): Async<*> = receiver.pageData
}
