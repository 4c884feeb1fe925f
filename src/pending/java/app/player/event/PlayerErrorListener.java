/*
 * Reports warnings, buffering progress, engine errors and info messages, each tagged with the
 * player view and its CacheEvictor.
 */
package app.player.event;

import playback.CacheEvictor;

public interface PlayerErrorListener {
    
    void onWarning(KitView view, CacheEvictor contextWrapper, int componentType, String errorMsg);
    
    /**
     * Takes two ints, buffered and total, unlike onBufferingUpdate in PlayerStateCallback, which
     * takes one percent.
     */
    void onBufferPercent(KitView view, CacheEvictor contextWrapper, int buffered, int total);
    
    void onEngineError(KitView view, CacheEvictor contextWrapper, String errorMsg, com.ss.ttvideoengine.utils.Error error);
    
    void onInfoMessage(KitView view, CacheEvictor contextWrapper, int infoType, String message);
}
