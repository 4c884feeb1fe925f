package app.zoom;

import android.graphics.RectF;

import androidx.annotation.Nullable;

/**
 * Receives bounds changes; bounds may be null, so implementations must check it.
 */
public interface RectListener {

    /**
     * 回调 Bounds
     *
     * @param bounds Bounds, 可能为 null
     */
    void onBoundsChanged(@Nullable RectF bounds);
}
