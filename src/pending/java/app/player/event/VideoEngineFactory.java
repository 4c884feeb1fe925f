/*
 * Creates a TTVideoEngine from a Context, play type, CacheEvictor and settings; its only method is
 * deprecated.
 */
package app.player.event;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;

import playback.CacheEvictor;

public interface VideoEngineFactory {

    @Deprecated
    TTVideoEngine createEngine(Context context, int playType, CacheEvictor contextWrapper, PlaySettings playSettings);
}
