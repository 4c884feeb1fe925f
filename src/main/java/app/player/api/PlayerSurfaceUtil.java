/*
 * Static helpers behind PlayerViewHost's defaults; each ignores the host, giving a null surface
 * and renderer, true for attached and false for detached.
 */
package app.player.api;

import android.view.Surface;

import wd1.Renderer;

public final class PlayerSurfaceUtil {
    public static Surface getSurfaceOrNull(PlayerViewHost host) {
        return null;
    }
    public static boolean isViewAttached(PlayerViewHost host) {
        return true;
    }
    public static boolean isViewDetached(PlayerViewHost host) {
        return false;
    }
    public static Renderer getRendererOrNull(PlayerViewHost host) {
        return null;
    }
}
