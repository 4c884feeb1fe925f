package app.player.api;

import android.view.Surface;
import android.widget.FrameLayout;

import wd1.Renderer;

/**
 * Bundles the container, surface and renderer together with flags for attachment and surface
 * validity.
 */
public interface PlayerViewHost {
    Renderer getRenderer();
    boolean isAttached();
    boolean isSurfaceValid();
    Surface getSurface();
    FrameLayout getContainer();
}
