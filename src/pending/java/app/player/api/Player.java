/*
 * Pooled media player contract that extends PoolItem and uses MediaPlayer listener types: listener
 * setters, a data source with headers, a surface, prepare, start, pause, stop, reset and release.
 * MediaEngineFactory creates one for a PlayerContext, either through EngineRegistry or by
 * reflectively constructing TTKPlayerV2 around a MediaPlayerWrapper.
 */
package app.player.api;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideo.MediaPlayerWrapper;
import com.ss.ttvideo.TTKPlayerV2;
import com.ss.ttvideo.module.PlayerContext;

import lf1.MediaPlayerBase;
import pf1.EngineSelector;
import pf1.PoolItem;
import qf1.EngineRegistry;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Map;

public interface Player extends PoolItem {
    void reset();
    void pause();
    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener);
    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);
    void setOnInfoListener(MediaPlayer.OnInfoListener listener);
    void stop();
    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
    void setOnSARChangedListener(MediaPlayer.onSARChangedListener listener);
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException;
    void start();
    void setOnErrorListener(MediaPlayer.OnErrorListener listener);
    void release();
    void prepare();
    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);
    void setSurface(Surface surface);
    public static class MediaEngineFactory {
        public static Player create(PlayerContext ctx) {
            // When EngineSelector picks the new engine for this context, EngineRegistry builds the
            // player, and the wrapper and reflection below are skipped.
            if (EngineSelector.useNewEngine(ctx)) {
                return EngineRegistry.getInstance().create(ctx);
            }
            // Built before the try, so an exception here reaches the caller unwrapped.
            MediaPlayerBase base = new MediaPlayerWrapper.Builder().setContext(ctx.getContext()).build();
            try {
                // The constructor is looked up once and kept in the static field; later calls skip
                // the lookup.
                if (constructorCache == null) {
                    constructorCache = TTKPlayerV2.class.getConstructor(PlayerContext.class, MediaPlayerBase.class);
                }
                // The cast sits inside the try, so a ClassCastException is rethrown the same way
                // as a failed lookup or construction.
                return (Player) constructorCache.newInstance(ctx, base);
            } catch (Exception ex) {
                // Only the original exception's message is carried into the new RuntimeException.
                throw new RuntimeException("create player failed: " + ex.getMessage());
            }
        }
        private static Constructor<?> constructorCache;
    }
}
