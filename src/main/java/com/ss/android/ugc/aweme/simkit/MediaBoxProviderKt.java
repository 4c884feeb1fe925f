/*
 * Looks up the MediaBox implementation in ServiceRegistry by its class-name key and casts the
 * result to MediaBox.
 */
package com.ss.android.ugc.aweme.simkit;

import app.registry.ServiceRegistry;

public final class MediaBoxProviderKt {

  public static MediaBox getMediaBox() {
    return (MediaBox) ServiceRegistry.first("com.ss.android.ugc.aweme.simkit.impl.MediaBox");
  }
}
