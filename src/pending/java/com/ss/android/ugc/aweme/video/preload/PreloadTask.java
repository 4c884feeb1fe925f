/*
 * Runnable that performs one deferred preload for VideoPreloadManagerAsync. The constructor
 * captures every argument except PreloadParams. run forwards them to the static preloadInternal
 * with null in the params position. The manager comes first in that call, unlike PreloadCallable,
 * where the player type leads.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.NonNull;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.List;

public final class PreloadTask implements Runnable {
    @NonNull
    public final VideoPreloadManagerAsync manager;
    @NonNull
    public final PlayerConfig request;
    public final int playerType;
    @NonNull
    public final ResourceScene listener;
    public final List preloadItems;
    public final int startIndex;
    public final List urlList;
    public final int preloadSize;

    /**
     * The PreloadParams argument is dropped, so it has no effect on the preload that run performs.
     */
    public PreloadTask(@NonNull final VideoPreloadManagerAsync videoPreloadManagerAsync, @NonNull final PlayerConfig playerConfig, final int playerType, @NonNull final ResourceScene resourceScene, final IPreloadManager.PreloadParams preloadParams, final List list, final int startIndex, final List list2, final int preloadSize) {
        this.manager = videoPreloadManagerAsync;
        this.request = playerConfig;
        this.playerType = playerType;
        this.listener = resourceScene;
        this.preloadItems = list;
        this.startIndex = startIndex;
        this.urlList = list2;
        this.preloadSize = preloadSize;
    }

    @Override
    public final void run() {
        VideoPreloadManagerAsync.preloadInternal(this.manager, this.request, this.playerType, this.listener, null, this.preloadItems, this.startIndex, this.urlList, this.preloadSize);
    }
}
