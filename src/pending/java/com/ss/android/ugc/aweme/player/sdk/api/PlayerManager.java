/*
 * Manager contract with init and release calls around creating, preparing and preloading players
 * configured by ApiFactory.ImageOptions; prepare and preload take identical parameter lists.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.playerkit.model.ApiFactory;

public interface PlayerManager {
    void initManager();

    void releaseManager();

    Player createPlayer(ApiFactory.ImageOptions options);

    void preparePlayer(String content, long params, ApiFactory.ImageOptions options, boolean flag, int count);

    void preloadPlayer(String content, long params, ApiFactory.ImageOptions options, boolean flag, int count);
}
