package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import mediacache.CacheItem;
import mediacache.PreloadStatus;
import urlselect.PlayResult;

/**
 * Holds the kit config and API; init supplies the config.
 */
public interface MediaBox {
  void init(Context context, IObvaTia config);

  SimKitApi getSimKitApi();

  @Deprecated
  IObvaTia getConfig();

  /** The kit's own services, which the config built for it answers from. */
  Service getService();

  interface Service {
    PreloadHelper getPreloadHelper();

    int getPlayerFlag();

    abr.BitrateSelector getBitrateSelector();
  }

  /** What the kit's preloader knows about a video's cache. */
  interface PreloadHelper {
    PreloadStatus getPreloadStatus(String url, CacheItem item, int from);

    PlayResult selectPlayUrl(PlayerConfig config, CacheItem item, boolean isHls, int oe);

    boolean isCached(PlayerConfig config);

    boolean hasEnoughCache(PlayerConfig config, int size);
  }
}
