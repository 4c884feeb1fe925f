/*
 * Bundles a media source, a visibility flag and a priority for rendering. An optional FrameLayout
 * container is held alongside them.
 */
package app.render;

import android.widget.FrameLayout;

import app.player.api.MediaSourceInfo;

public class RenderItem {

    public RenderItem(MediaSourceInfo info, boolean visible, int priority) {
        this.info = info;
        this.visible = visible;
        this.priority = priority;
    }

    public MediaSourceInfo getInfo() {
        return info;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Stays null unless a caller assigns it, because the constructor does not set it.
     */
    public FrameLayout container = null;
    public MediaSourceInfo info = null;
    public boolean visible = false;
    public int priority;
}
