package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

/**
 * Holds the kit config and API; init supplies the config.
 */
public interface MediaBox {
  void init(Context context, IObvaTia config);

  SimKitApi getSimKitApi();

  @Deprecated
  IObvaTia getConfig();
}
