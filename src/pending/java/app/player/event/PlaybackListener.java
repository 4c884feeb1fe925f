/*
 * Callbacks for network changes and for player start and stop, plus a boolean hook asked before
 * play.
 */
package app.player.event;

import playback.CacheEvictor;

public interface PlaybackListener {
    
    void onNetworkChanged(boolean isAvailable, int wifiState);
    
    void onPlayerStart(KitView view, CacheEvictor contextWrapper, PlaySettings playSettings, boolean isPreloading, int engineType, boolean isCached, boolean isLooping);
    
    void onPlayerStop(KitView view, CacheEvictor contextWrapper, boolean isPreloading, int engineType, boolean isCached, boolean isLooping);
    
    /**
     * The no-op implementation in PlayerEventListener returns false here.
     */
    boolean shouldInterceptPlay(KitView view, CacheEvictor contextWrapper, boolean isPreloading, int engineType, boolean isCached);
}
