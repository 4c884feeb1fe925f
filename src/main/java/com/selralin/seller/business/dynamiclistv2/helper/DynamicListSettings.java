/*
 * Declares the settings contract stored under "tts_im_emoticons", which exposes a single model
 * getter. The nested Companion gives static access to the implementation that SettingsManager
 * registers for this interface.
 */
package com.selralin.seller.business.dynamiclistv2.helper;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import kotlin.jvm.internal.Intrinsics;

@Settings(storageKey = "tts_im_emoticons")
public interface DynamicListSettings extends ISettings {
  Companion Companion = DynamicListSettings.Companion.instance;

  // Static access point to the registered settings instance.
  static final class Companion {
    static final Companion instance = new Companion();

    private Companion() {
    }

    public final DynamicListSettings getInstance() {
      // checkNotNullExpressionValue throws if obtain returns null, so getInstance never returns
      // null.
      Object o = SettingsManager.obtain(DynamicListSettings.class);
      Intrinsics.checkNotNullExpressionValue(o, "obtain(DynamicListSettings::class.java)");
      return ((DynamicListSettings) o);
     }
  }

  DynamicListSettingsModel getConfig();
}
