/*
 * Records per-Surface associations for the player: a RenderSurface listener, a SurfaceHolder, a
 * SurfaceView, a TextureView and a last-native-render flag. Each association lives in its own map,
 * so callers set, read and remove each one separately. Every map holds weak keys, so entries
 * disappear on their own once a Surface is garbage-collected, and removal is only needed to drop
 * an association earlier.
 */
package player.surface

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import com.ss.android.ugc.aweme.player.sdk.api.RenderSurface
import java.util.Collections
import java.util.WeakHashMap

object SurfaceBindings {
    /**
     * These first three maps are plain WeakHashMaps, with no synchronization of their own.
     */
    private val surfaceListeners2: WeakHashMap<Surface, RenderSurface> = WeakHashMap()

    private val surfaceListeners: WeakHashMap<Surface, SurfaceHolder> = WeakHashMap()

    private val lastNativeRenderFlags: WeakHashMap<Surface, Boolean> = WeakHashMap()

    /**
     * Wrapped with Collections.synchronizedMap, so single reads and writes are locked; the key
     * type allows null.
     */
    private val surfaceToSurfaceViewMap: MutableMap<Surface?, SurfaceView> =
        Collections.synchronizedMap(WeakHashMap())

    private val textureViews: MutableMap<Surface?, TextureView> =
        Collections.synchronizedMap(WeakHashMap())

    fun setListener(surface: Surface, listener: RenderSurface) {
        surfaceListeners2[surface] = listener
    }

    fun setLastNativeRender(surface: Surface, isLastNativeRender: Boolean) {
        lastNativeRenderFlags[surface] = isLastNativeRender
    }

    fun setSurfaceHolder(surface: Surface, surfaceHolder: SurfaceHolder) {
        surfaceListeners[surface] = surfaceHolder
    }

    /**
     * A null surfaceView is ignored, but a null surface is still stored as a key.
     */
    fun setSurfaceView(surfaceView: SurfaceView?, surface: Surface?) {
        if (surfaceView != null) {
            surfaceToSurfaceViewMap[surface] = surfaceView
        }
    }

    fun getListener(surface: Surface): RenderSurface? {
        return surfaceListeners2[surface]
    }

    /**
     * Returns null when no flag was ever set, which is distinct from false.
     */
    fun getLastNativeRender(surface: Surface): Boolean? {
        return lastNativeRenderFlags[surface]
    }

    fun getSurfaceHolder(surface: Surface): SurfaceHolder? {
        return surfaceListeners[surface]
    }

    /**
     * A null surface returns null without a lookup, so a value stored under a null key is never
     * returned here.
     */
    fun getSurfaceView(surface: Surface?): SurfaceView? {
        return if (surface != null) {
            surfaceToSurfaceViewMap[surface]
        } else {
            null
        }
    }

    fun getTextureView(surface: Surface?): TextureView? {
        return if (surface != null) {
            textureViews[surface]
        } else {
            null
        }
    }

    fun removeListener(surface: Surface) {
        surfaceListeners2.remove(surface)
    }

    fun removeLastNativeRender(surface: Surface) {
        lastNativeRenderFlags.remove(surface)
    }

    fun removeSurfaceHolder(surface: Surface) {
        surfaceListeners.remove(surface)
    }

    /**
     * A null surface is ignored, so an entry stored under a null key stays until it is collected.
     */
    fun removeSurfaceView(surface: Surface?) {
        if (surface != null) {
            surfaceToSurfaceViewMap.remove(surface)
        }
    }
}
