/*
 * Engine factory that adds engine reuse, an engine type, a priority query and extra parameters on
 * top of createEngine.
 */
package app.player.event;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;

import playback.CacheEvictor;

import java.util.Map;

public interface ExtendedEngineFactory extends VideoEngineFactory {

    int getEngineType();

    TTVideoEngine reuseEngine(Context context, TTVideoEngine engine, CacheEvictor contextWrapper, PlaySettings playSettings);

    int getPriority(CacheEvictor contextWrapper);

    /**
     * Returns a raw Map, so its keys and values are untyped for callers.
     */
    Map getExtraParams();
}
