/*
 * Static helpers that take an IPortraitService as their first argument. As written, reportPortrait
 * ignores its inputs, and both getters return null for any arguments, including a null service, so
 * callers must handle null.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public final class PortraitServiceKt {
  public static void reportPortrait(IPortraitService iPortraitService, @NonNull String featureKey,
                                    @NonNull List userPortraitFeatureNames) {
  }

  @Nullable
  public static Map getPortraitMap(IPortraitService iPortraitService, String insType) {
    return null;
  }

  @Nullable
  public static String getPortraitString(IPortraitService iPortraitService,
                                         @NonNull String insType) {
    return null;
  }
}
