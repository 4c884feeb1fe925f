/*
 * Declares a local setting kept under the AccountV2_AB key, with a Boolean value and two Boolean
 * arms, v1 and v2.
 */
package com.selralin.seller.business.account.impl.v2

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ILocalSettings

@SettingsStorageKey(storageKey = "AccountV2_AB")
public interface AccountV2ABSettings : ILocalSettings {
  public val value: Boolean

  public fun v1(): Boolean

  public fun v2(): Boolean
}
