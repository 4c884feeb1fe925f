package app.zoom;

import android.graphics.RectF;

import androidx.annotation.Nullable;

/**
 * Receives bounds with a progress value; bounds may be null and must be checked.
 */
public interface RectProgressListener {

    /**
     * 回调 Bounds 及其进度
     *
     * @param bounds   Bounds, 可能为 null
     * @param progress 进度值
     */
    void onBoundsProgress(@Nullable RectF bounds, float progress);
}
