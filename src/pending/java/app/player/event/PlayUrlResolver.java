/*
 * Maps a CacheEvictor, play parameters and a play type to a URL string.
 */
package app.player.event;

import playback.CacheEvictor;

import java.util.Map;

public interface PlayUrlResolver {
    
    String resolveUrl(CacheEvictor contextWrapper, Map<String, String> playParams, int playType);
}
