/*
 * The view side a player draws into: implementers supply only the FrameLayout container, while the
 * renderer, attachment, surface-validity and surface queries default to PlayerSurfaceUtil helpers.
 */
package app.player.api;

import android.view.Surface;
import android.widget.FrameLayout;

import wd1.Renderer;

public interface PlayerViewHost {
    default Renderer getRenderer() {
        return PlayerSurfaceUtil.getRendererOrNull(this);
    }
    default boolean isAttached() {
        return PlayerSurfaceUtil.isViewAttached(this);
    }
    default boolean isSurfaceValid() {
        return PlayerSurfaceUtil.isViewDetached(this);
    }
    default Surface getSurface() {
        return PlayerSurfaceUtil.getSurfaceOrNull(this);
    }
    FrameLayout getContainer();
}
