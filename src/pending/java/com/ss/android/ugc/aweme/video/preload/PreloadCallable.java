/*
 * Deferred preload call for DVideoPreloadManager, packaged as a Kotlin Function0. The constructor
 * captures every argument except PreloadParams. invoke then hands them to the static
 * preloadInternal in the same order, passing null where the params belong, and returns its result.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.NonNull;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PreloadCallable implements Function0 {
    @NonNull
    public final DVideoPreloadManager manager;
    @NonNull
    public final PlayerConfig request;
    public final int playerType;
    @NonNull
    public final ResourceScene listener;
    public final List preloadItems;
    public final int startIndex;
    public final List urlList;
    public final int h;

    /**
     * The PreloadParams argument is not stored, so whatever is supplied here never reaches
     * preloadInternal.
     */
    public PreloadCallable(final int playerType, @NonNull final DVideoPreloadManager videoPreloadManagerAsync, @NonNull final PlayerConfig playerConfig, @NonNull final ResourceScene resourceScene, final IPreloadManager.PreloadParams preloadParams, final List list, final int startIndex, final List list2, final int h) {
        this.playerType = playerType;
        this.manager = videoPreloadManagerAsync;
        this.request = playerConfig;
        this.listener = resourceScene;
        this.preloadItems = list;
        this.startIndex = startIndex;
        this.urlList = list2;
        this.h = h;
    }

    @Override
    public final Object invoke() {
        return DVideoPreloadManager.preloadInternal(this.playerType, this.manager, this.request, this.listener, null, this.preloadItems, this.startIndex, this.urlList, this.h);
    }
}
