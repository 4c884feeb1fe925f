package com.selralin.seller.business.account.impl.business.twosv.setting

import com.bytedance.assem.arch.extensions.Async

/**
 * Reads the update operation state from the settings state as untyped Async.
 */
internal object UpdateStateProperty {
  public operator fun get(self: TwoSVSettingState): Async<*> = self.updateState
}
